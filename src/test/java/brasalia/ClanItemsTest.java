/*
 * Drives the game host through scripted play commands and checks both the text each script returns
 * and the live state of the named entities. The tests cover the building gadget, the blood
 * contract, the PvP lock and the shadow switch. Players are created with join and then looked up
 * by name through host().entity.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class ClanItemsTest {
    /**
     * The cast fails if the named entity is not a LivingEntity.
     */
    private static LivingEntity living(String name) {
        return (LivingEntity) host().entity(name);
    }

    @Test
    void theBuildingGadgetGivesHasteAndReachWhileCarried() {
        play("join Gus", "give Gus minecraft:stick", "give Gus brasalia:buildinggadget", "tick 3");
        String status = play("status Gus");
        // While the gadget is carried, the player gets hidden haste for 30 ticks and a block reach
        // of 10.0. Exactly one modifier must be present, so reapplying it on later ticks must not
        // stack copies.
        assertTrue(status.contains("minecraft:haste 30t amp 1 hidden"), status);
        assertEquals(10.0, living("Gus").getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), 1.0E-9);
        assertEquals(1, living("Gus").getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getModifiers().size());
        // After clearing the inventory, 30 ticks let the haste run out, and the reach falls back
        // to the base 4.5.
        play("clear Gus", "tick 30");
        assertEquals(4.5, living("Gus").getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), 1.0E-9);
        assertTrue(play("status Gus").contains("effects []"));
    }

    @Test
    void aBloodContractIsOfferedAcceptedSharedAndEnded() {
        play("join Ann", "join Ben", "join Cy", "give Ann brasalia:bloodcontract 2");
        assertTrue(play("cmd Ben brasalia bloodcontract accept").contains("[Ben] Du hast kein offenes Blutpakt-Angebot."));
        String offer = play("interact Ann Ben");
        assertTrue(offer.contains("[Ann] Du hast Ben einen Blutpakt angeboten.")
                && offer.contains("[Ben] Ann bietet dir einen Blutpakt an. [ANNEHMEN] {click: /brasalia bloodcontract accept}"), offer);
        // At x 20, Ben is past the 16-block limit named in the refusal; at x 3, the offer can go
        // through.
        assertTrue(play("tp Ben 20 64 0.5", "cmd Ben brasalia bloodcontract accept").contains("höchstens 16 Blöcke"));
        play("tp Ben 3 64 0.5", "interact Ann Ben");
        // 601 ticks after the offer, it no longer stands.
        assertTrue(play("tick 601", "cmd Ben brasalia bloodcontract accept").contains("Du hast kein offenes Blutpakt-Angebot."));
        play("interact Ann Ben", "leave Ann");
        assertTrue(play("cmd Ben brasalia bloodcontract accept").contains("Der andere Spieler ist nicht mehr online."));
        // The offer fails once the proposer no longer holds a blood contract, even though he is
        // online again.
        play("join Ann", "interact Ann Ben", "clear Ann");
        assertTrue(play("cmd Ben brasalia bloodcontract accept").contains("besitzt keinen Blutvertrag mehr."));

        play("give Ann brasalia:bloodcontract 2", "interact Ann Ben");
        String sealed = play("cmd Ben brasalia bloodcontract accept", "tick 1");
        assertTrue(sealed.contains("[Ann] Der Blutpakt wurde geschlossen.") && sealed.contains("[Ben] Der Blutpakt wurde geschlossen."), sealed);
        // Two contracts were given, and accepting uses up exactly one.
        assertEquals(1, ((ServerPlayer) host().entity("Ann")).getInventory().getItem(0).getCount());
        // While the two are close, Ben's speed is 0.11 instead of the base 0.1; at x 40, it drops
        // back to 0.1.
        assertEquals(0.11, living("Ben").getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        assertTrue(play("interact Ann Cy").contains("There is already a contract active."));

        // From 20 health each, Ben ends at 14 and Ann at 18, so Cy's 8 points are split 6 to 2
        // between them.
        play("attack Cy Ben 8");
        assertEquals(14.0F, living("Ben").getHealth());
        assertEquals(18.0F, living("Ann").getHealth());
        play("tp Ben 40 64 0.5", "tick 1");
        assertEquals(0.1, living("Ben").getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        // The pact ends by itself after 12000 more ticks, and both players are told.
        String end = play("tick 12000");
        assertTrue(end.contains("[Ann] Der Blutpakt ist beendet.") && end.contains("[Ben] Der Blutpakt ist beendet."), end);
    }

    @Test
    void thePvpLockStopsDamageBetweenPlayersOnly() {
        play("join Lia", "join Max", "spawn minecraft:zombie Zo 2 64 2", "give Max brasalia:pvp_lock", "give Max minecraft:stick");
        assertTrue(play("attack Lia Max 2").contains("did not land"));
        assertTrue(play("attack Max Lia 2").contains("did not land"));
        // The zombie held in arrow serves as the thrown projectile, with Lia as its owner, so
        // damage from another player that arrives indirectly is blocked too.
        Entity arrow = host().entity("Zo");
        assertFalse(living("Max").hurt(living("Max").damageSources().thrown(arrow, host().entity("Lia")), 2));
        // Damage from a mob still lands on the lock's holder.
        assertFalse(play("attack Zo Max 2").contains("did not land"));
        // Damage credited to Max himself still goes through.
        assertTrue(living("Max").hurt(living("Max").damageSources().playerAttack((ServerPlayer) host().entity("Max")), 2));
        play("clear Max");
        // With the lock cleared, player damage lands again.
        assertFalse(play("attack Lia Max 2").contains("did not land"));
    }

    @Test
    void theShadowSwitchSwapsWithTheNearestPlayerOrJumps() {
        // Uli is 5 blocks from Sam and Tia is 10, so the swap must pick Uli.
        play("join Sam", "join Tia", "join Uli", "tp Sam 1000.5 64 0.5", "tp Tia 1010.5 64 0.5", "tp Uli 1005.5 64 0.5", "give Sam brasalia:shadow_switch 3");
        String swap = play("use Sam");
        // The smoke appears at Sam's old spot, 1.3 above his feet.
        assertTrue(swap.contains("(particles minecraft:large_smoke x90 at 1000.5 65.3 0.5)") && swap.contains("(sound minecraft:entity.enderman.teleport at 1000.5"), swap);
        assertEquals(1005.5, host().entity("Sam").getX());
        assertEquals(1000.5, host().entity("Uli").getX());
        assertTrue(play("status Sam").contains("minecraft:invisibility 200t amp 0 hidden"));
        // One of the three switches is used up.
        assertEquals(2, ((ServerPlayer) host().entity("Sam")).getMainHandItem().getCount());

        // With no other player nearby, Sam jumps instead, to a spot within 20 blocks horizontally
        // at the same height.
        play("tp Sam 2000.5 64 0.5", "use Sam");
        Entity sam = host().entity("Sam");
        assertTrue(Math.hypot(sam.getX() - 2000.5, sam.getZ() - 0.5) <= 20.0 && sam.getY() == 64.0, sam.position().toString());
        // A solid stone block surrounds a two-high air pocket at Sam's spot, leaving nowhere to
        // land.
        play("fill 2980 56 -30 3020 72 30 minecraft:stone", "fill 3000 64 0 3000 65 0 minecraft:air", "tp Sam 3000.5 64 0.5");
        assertTrue(play("use Sam").contains("[Sam actionbar] Es konnte keine sichere Position gefunden werden."));
        // A failed jump keeps the item: the count stays at 1 after the earlier swap and jump.
        assertEquals(1, ((ServerPlayer) host().entity("Sam")).getMainHandItem().getCount());
    }
}
