/*
 * Covers the soul anchor, the demon sword, the world pickaxe and drawing a blood bottle. Each test
 * scripts players through play and checks the returned text together with health, effects, items
 * and block states.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CombatItemsTest {
    /**
     * The cast fails if the name does not belong to a player.
     */
    private static ServerPlayer player(String name) {
        return (ServerPlayer) host().entity(name);
    }

    @Test
    void theSoulAnchorRescuesOnceFromDeathAtItsBoundSpot() {
        // The rotation given here, 90 and 10, is part of the bound spot, so it comes back on
        // rescue.
        play("join Player", "give Player brasalia:soulanchor", "tp Player 10.5 64 10.5 90 10");
        String bind = play("use Player");
        assertTrue(bind.contains("[Player actionbar] Deine Seele wurde für 10 Minuten verankert.") && bind.contains("(particles minecraft:soul x35"), bind);
        // 40 ticks after binding, 598 of the 600 seconds remain, and a second use reports the time
        // left instead of binding again.
        assertTrue(play("tick 40", "use Player").contains("[Player actionbar] Der Seelenanker ist noch 598 Sekunden gebunden."));
        ServerPlayer player = player("Player");
        assertEquals(1, player.getMainHandItem().getDamageValue());

        // Sending the player to the Nether, falling and on fire lets the rescue be checked for
        // dimension, motion and fire reset.
        player.teleportTo(host().server.getLevel(Level.NETHER), 3, 70, 3, Set.of(), 0, 0);
        player.setDeltaMovement(0, -1, 0);
        player.setRemainingFireTicks(100);
        // The 30 damage would kill the player. Instead the anchor plays its activation, gives
        // weakness, and returns the player to the bound overworld spot with zero motion and 8
        // health.
        String rescue = play("hurt Player 30", "status Player");
        assertTrue(rescue.contains("(item activation animation: brasalia:soulanchor x1)") && rescue.contains("minecraft:weakness 300t amp 1"), rescue);
        assertTrue(rescue.contains("at 10.5 64.0 10.5 rot 90.0 10.0 in minecraft:overworld") && rescue.contains("motion 0.0 0.0 0.0"), rescue);
        assertEquals(8.0F, player.getHealth());
        assertEquals(0, player.getRemainingFireTicks());
        // The rescue works only once; the next lethal hit kills.
        assertTrue(play("hurt Player 30").contains("[chat] Player died"));

        // 12000 ticks is longer than the 10-minute binding; with damage set to 20, using the
        // anchor leaves brasalia:anchor in the hand.
        play("respawn Player", "give Player brasalia:soulanchor", "tick 12000");
        player.getMainHandItem().setDamageValue(20);
        play("use Player");
        assertTrue(player.getMainHandItem().is(net.minecraft.core.registries.BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse("brasalia:anchor"))));
    }

    @Test
    void theDemonSwordMarksBurstsAndRewardsKills() {
        // Ada starts at 15 health after the 5-point hurt.
        play("join Ada", "join Bo", "give Ada brasalia:demonsword", "tp Ada 50.5 64 0.5", "tp Bo 51.5 64 0.5", "hurt Ada 5");
        play("attack Ada Bo");
        // One sword hit takes Bo from 20 to 12.
        assertEquals(12.0F, player("Bo").getHealth());
        play("tick 130", "attack Ada Bo 1", "tick 100", "attack Ada Bo 1");
        // The spaced hits before the burst do not weaken Bo yet.
        assertFalse(player("Bo").hasEffect(net.minecraft.world.effect.MobEffects.WEAKNESS));
        String burst = play("tick 100", "attack Ada Bo 1");
        assertTrue(burst.contains("(sound minecraft:block.respawn_anchor.deplete"), burst);
        // The burst hit drops Bo to 5 and heals Ada from 15 to 17, and only then is weakness
        // applied.
        assertEquals(5.0F, player("Bo").getHealth());
        assertEquals(17.0F, player("Ada").getHealth());
        assertTrue(player("Bo").hasEffect(net.minecraft.world.effect.MobEffects.WEAKNESS));
        // Hits one tick apart produce no output mentioning soul.
        assertFalse(play("tick 1", "attack Ada Bo 1", "tick 1", "attack Ada Bo 1").contains("soul"));

        // Killing the pig gives no strength; killing the zombie gives both strength and speed.
        play("spawn minecraft:pig Pig 52 64 0", "attack Ada Pig 20");
        assertFalse(player("Ada").hasEffect(net.minecraft.world.effect.MobEffects.DAMAGE_BOOST));
        play("spawn minecraft:zombie Zed 52 64 0", "attack Ada Zed 30");
        assertTrue(player("Ada").hasEffect(net.minecraft.world.effect.MobEffects.DAMAGE_BOOST) && player("Ada").hasEffect(net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED));
    }

    @Test
    void theWorldPickaxeMinesAFiveByFiveSquareOfPickaxeBlocks() {
        // Looking straight down at 200 63 0, the 5x5 layer holds 25 blocks. Bedrock, dirt and air
        // each take one spot, which leaves 22 stone to break.
        play("join Mia", "give Mia brasalia:world_picke", "tp Mia 200.5 64 0.5 0 90", "setblock 199 63 -1 minecraft:bedrock", "setblock 201 63 1 minecraft:dirt",
                "setblock 202 63 2 minecraft:air");
        String area = play("break Mia 200 63 0");
        assertEquals(22, area.split("broke minecraft:stone").length - 1, area);
        Level level = host().server.overworld();
        assertTrue(level.getBlockState(new net.minecraft.core.BlockPos(199, 63, -1)).getBlock().toString().equals("minecraft:bedrock"));
        assertTrue(level.getBlockState(new net.minecraft.core.BlockPos(201, 63, 1)).getBlock().toString().equals("minecraft:dirt"));
        // Facing along +z, breaking 200 65 12 clears x 198 to 202 and y 63 to 67 at z 12, which is
        // 25 blocks. 202 67 13 lies behind that face and 203 65 12 lies outside it, so both stay.
        play("tp Mia 200.5 64 10.5 0 0", "fill 197 62 12 203 68 13 minecraft:stone");
        assertEquals(25, play("break Mia 200 65 12").split("broke minecraft:stone").length - 1);
        assertFalse(level.getBlockState(new net.minecraft.core.BlockPos(202, 67, 13)).isAir() || level.getBlockState(new net.minecraft.core.BlockPos(203, 65, 12)).isAir());
        // While sneaking, only the target block breaks.
        play("key sneak down", "tick 1", "tp Mia 200.5 63 20.5 0 90");
        assertEquals(1, play("break Mia 200 62 20").split("broke").length - 1);
    }

    @Test
    void aBloodBottleIsDrawnFromAnotherPlayer() {
        // Slot 40 is the offhand, so the two bottles end up there while the sword stays in the
        // main hand.
        play("join Vlad", "join Eve", "give Vlad minecraft:iron_sword", "give Vlad minecraft:glass_bottle 2", "tp Eve 1 64 0.5");
        ServerPlayer vlad = player("Vlad");
        vlad.getInventory().setItem(40, vlad.getInventory().getItem(1));
        vlad.getInventory().setItem(1, ItemStack.EMPTY);
        String drawn = play("interact Vlad Eve", "status Vlad");
        assertTrue(drawn.contains("brasalia:blood_bottle x1") && drawn.contains("advancements {brasalia:du_monster=[created_blood]}"), drawn);
        // Drawing blood costs Eve 2 health, from 20 to 18, and uses one of the two bottles.
        assertEquals(18.0F, ((LivingEntity) host().entity("Eve")).getHealth());
        assertEquals(1, vlad.getOffhandItem().getCount());

        play("give Eve brasalia:pvp_lock");
        assertTrue(play("interact Vlad Eve").contains("[Vlad] Die Blutentnahme ist fehlgeschlagen."));
        // From 18, hurting 16 leaves Eve at 2, too low for a draw; the failed draws keep the
        // bottle.
        play("clear Eve", "hurt Eve 16");
        assertTrue(play("interact Vlad Eve").contains("[Vlad] Dieser Spieler hat nicht genug Leben für eine Blutentnahme."));
        assertEquals(1, vlad.getOffhandItem().getCount());
    }
}
