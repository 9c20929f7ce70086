/*
 * Tests the voidcall item, which turns a player into an Enderman-like form. The tests check the
 * changed attributes and health, the client-side state, the Enderman model drawn in the player's
 * place, and a slot and controls that are locked while the form lasts. The form ends after 600
 * ticks with a cooldown that survives a rejoin. Using the item again in form makes the local
 * client blink ahead; rejoining restores the form, and respawning ends it. The item is used up
 * even if it was moved out of its slot.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasalia.client.VoidCallClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class VoidCallTest {
    private static ServerPlayer player(String name) {
        return (ServerPlayer) host().entity(name);
    }

    @Test
    void theFormGivesTheEndermanAttributesTellsTheClientsAndEndsWithItsCooldown() {
        // Bob is hurt first, so the health of 40 after use shows that health is set to the form's
        // value rather than kept at 15.
        play("join Player", "join Bob", "give Bob brasalia:voidcall 2", "give Bob minecraft:stick", "hurt Bob 5");
        String start = play("use Bob");
        assertTrue(start.contains("(particles minecraft:portal x80") && start.contains("(sound minecraft:entity.enderman.teleport"), start);
        ServerPlayer bob = player("Bob");
        assertEquals(1.6667, bob.getAttributeValue(Attributes.SCALE), 1.0E-9);
        assertEquals(1.0, bob.getAttributeValue(Attributes.STEP_HEIGHT), 1.0E-9);
        assertEquals(7.0, bob.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
        assertEquals(0.3, bob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        assertEquals(40.0F, bob.getHealth());
        assertTrue(VoidCallClientState.isTransformed(bob.getUUID()));
        // A second use while transformed fails.
        assertTrue(play("use Bob").contains("used brasalia:voidcall: FAIL"));

        String look = play("frame");
        assertTrue(look.contains("(draw minecraft:enderman") && look.contains("named \"Bob\"") && !look.contains("(draw player Bob"), look);

        // Selecting slot 1 on the server is undone within one tick, and tossing is cancelled.
        bob.getInventory().selected = 1;
        play("tick 1");
        assertEquals(0, bob.getInventory().selected);
        assertTrue(play("toss Bob").contains("toss was cancelled"));

        // Counting the earlier tick 1, the form ends 600 ticks after it started; one of the two
        // voidcalls is spent and health returns to 20 of 20.
        String end = play("tick 599", "frame");
        assertTrue(end.contains("transformed=false") && end.contains("(particles minecraft:reverse_portal x60") && end.contains("(draw player Bob"), end);
        assertFalse(VoidCallClientState.isTransformed(bob.getUUID()));
        assertEquals(1, bob.getInventory().getItem(0).getCount());
        assertEquals(20.0F, bob.getMaxHealth());
        assertEquals(20.0F, bob.getHealth());
        assertTrue(bob.getCooldowns().getCooldownPercent(bob.getInventory().getItem(0).getItem(), 0) > 0.99F);
        // The voidcall cooldown is still listed after 100 more ticks and a leave and rejoin.
        assertTrue(play("tick 100", "leave Bob", "join Bob", "status Bob").contains("cooldowns {brasalia:voidcall=3500}"));
    }

    @Test
    void theLocalClientBlinksInsteadOfUsingAndItsControlsAreLocked() {
        play("leave Player", "join Player", "clear Player", "tp Player 100.5 64 0.5 0 0", "give Player brasalia:voidcall");
        // The first use transforms Player, and the stone column at z 10 stands in the path of the
        // later blink.
        play("fill 100 64 10 100 68 10 minecraft:stone", "use Player");
        ServerPlayer player = player("Player");
        String blink = play("use Player");
        assertTrue(blink.contains("use key taken by a handler") && blink.contains("(particles minecraft:portal x35"), blink);
        // The blink leaves Player at z 9.25, short of the stone, and starts a cooldown.
        assertEquals(9.25, player.getZ(), 1.0E-9);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem().getItem()));
        // After only 59 ticks the blink is still refused, so z stays 0.5.
        play("tp Player 100.5 64 0.5 0 0", "tick 59", "use Player");
        assertEquals(0.5, player.getZ(), 1.0E-9);
        play("tick 1", "tp Player 100.5 64 0.5 180 0", "use Player");
        // One tick later, facing yaw 180, the blink goes through open space from z 0.5 to -15.5, a
        // distance of 16.
        assertEquals(-15.5, player.getZ(), 1.0E-9);

        // While in form, scrolling is cancelled, the inventory screen does not open, and neither
        // the hotbar key nor drop acts.
        String locks = play("scroll", "inventory", "key hotbar3 down", "key drop down", "tick 1", "key hotbar3 up", "key drop up", "tick 1");
        assertTrue(locks.contains("(scroll cancelled") && locks.contains("(screen Inventory was not opened)"), locks);
        assertFalse(locks.contains("hotbar slot") || locks.contains("toss"), locks);
        // Forcing slot 2 on both client and server is undone on the next tick: the server selects
        // the slot back and the client ends on 0.
        Session.call(() -> {
            Minecraft.getInstance().player.getInventory().selected = 2;
            player("Player").getInventory().selected = 2;
        });
        assertTrue(play("tick 1").contains("(hotbar slot 1 selected by the server)"));
        assertEquals(0, Minecraft.getInstance().player.getInventory().selected);

        // Leaving clears the client's transformed state, and rejoining restores both that state
        // and the scale.
        play("leave Player");
        assertFalse(VoidCallClientState.isTransformed(player.getUUID()));
        play("join Player");
        ServerPlayer back = player("Player");
        assertTrue(VoidCallClientState.isTransformed(back.getUUID()));
        assertEquals(1.6667, back.getAttributeValue(Attributes.SCALE), 1.0E-9);

        // Respawning ends the form and keeps the one voidcall, but using it is refused because the
        // cooldown is still listed and scale stays 1.0.
        play("respawn Player");
        assertFalse(VoidCallClientState.isTransformed(back.getUUID()));
        assertEquals(1, back.getInventory().getItem(0).getCount());
        String refused = play("use Player", "status Player");
        assertTrue(refused.contains("scale = 1.0 ") && refused.contains("cooldowns {brasalia:voidcall="), refused);
    }

    @Test
    void aVoidCallMovedOutOfTheLockedSlotIsStillUsedUp() {
        play("join Cid", "give Cid brasalia:voidcall", "use Cid");
        Inventory inventory = player("Cid").getInventory();
        Session.call(() -> {
            // The stack is moved from locked slot 0 into slot 40 while the form lasts; when the
            // form ends 600 ticks later, that slot must be empty as well.
            inventory.setItem(40, inventory.getItem(0));
            inventory.setItem(0, ItemStack.EMPTY);
        });
        play("tick 600");
        assertTrue(inventory.getItem(40).isEmpty());
    }
}
