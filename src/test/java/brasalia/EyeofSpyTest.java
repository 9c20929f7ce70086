/*
 * Drives the Eye of Spy item through scripted lines on the shared host, then checks the eye
 * entity, the client camera and the printed output. The first test places the eye, steers it with
 * keys and the mouse, and checks that the player's body stays put and that the eye's movement is
 * bounded. The second covers the distance limits, ownership after a save and load, pickup by
 * sneaking, and removal by kill. Both find the eye through eye(), so they depend on the player
 * named Player owning it.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasalia.entitys.ModEntitys;
import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

class EyeofSpyTest {
    /**
     * Looks the eye up by Player's current UUID on the server, so a null result is what the tests
     * take as proof that no owned eye is left.
     */
    private static EyeofSpyEntity eye() {
        return EyeofSpyEntity.findOwnedEye(host().server, host().entity("Player").getUUID());
    }

    @Test
    void placingFlyingLookingAndLeavingTheEye() {
        // Player starts facing yaw 90 with stone placed at -2 65 0, and the first use must be
        // refused for lack of room; only after turning to yaw 0 does placement succeed.
        play("join Player", "join Bob", "tp Player 0.5 64 0.5 90 0", "give Player brasalia:eye_of_spy 2", "setblock -2 65 0 minecraft:stone");
        assertTrue(play("use Player").contains("[Player] Hier ist nicht genug Platz für das Eye of Spy."));
        play("tp Player 0.5 64 0.5 0 0");
        String placed = play("use Player", "frame");
        EyeofSpyEntity eye = eye();
        assertEquals(2.0, eye.getZ(), 1.0E-9);
        // The expected height is written as 65.62 minus 0.25 rather than as one number.
        assertEquals(65.62 - 0.25, eye.getY(), 1.0E-4);
        assertEquals(4.0F, eye.getHealth());
        assertSame(eye, Minecraft.getInstance().getCameraEntity());
        assertTrue(placed.contains("(hand not drawn)") && placed.contains("not drawn: experience_bar, experience_level"), placed);
        // A second use while viewing gives the camera back to the player, and a third is refused
        // because an eye is already placed; one of the two items was spent.
        play("use Player");
        assertSame(Minecraft.getInstance().player, Minecraft.getInstance().getCameraEntity());
        assertTrue(play("use Player").contains("[Player] Du hast bereits ein Eye of Spy platziert."));
        assertEquals(1, ((ServerPlayer) host().entity("Player")).getMainHandItem().getCount());
        play("interact Player brasalia:eye_of_spy");

        // The z position is sampled only after 3 ticks of holding forward, then must grow by
        // exactly 0.6 over the next 2 ticks.
        play("key forward down", "tick 3");
        double z = eye.getZ();
        play("tick 2");
        assertEquals(z + 0.6, eye.getZ(), 1.0E-6);
        play("key forward up", "key jump down", "tick 3");
        double y = eye.getY();
        play("tick 2", "key jump up", "tick 3");
        assertEquals(y + 0.9, eye.getY(), 1.0E-6);
        ServerPlayer player = (ServerPlayer) host().entity("Player");
        // The keys move only the eye; the player's body stays at z 0.5.
        assertEquals(0.5, player.getZ());

        // The look asks for pitch 120 but 90 is recorded, and only the eye turns, while the
        // player's yaw stays 0.
        String look = play("look 60 120", "tick 1", "frame");
        assertTrue(look.contains("yaw 60.0 pitch 90.0"), look);
        assertEquals(60.0F, eye.getYRot());
        assertEquals(90.0F, eye.getXRot());
        assertEquals(0.0F, player.getYRot());

        assertTrue(play("attack Player Bob").contains("attack key taken"));
        play("look -60 -90", "tick 1");
        // The eye is put 63.8 blocks ahead of the player at z 0.5, and holding forward for 4 ticks
        // must leave it exactly at 64.3.
        eye.teleportTo(0.5, 64.0, 64.3);
        play("key forward down", "tick 4", "key forward up", "tick 2");
        assertEquals(64.3, eye.getZ(), 1.0E-9);
    }

    @Test
    void theEyeAsAThingInTheWorld() {
        // Leaving and rejoining resets Player, because Session keeps one host for all tests; clear
        // empties the inventory before the single eye is given.
        play("leave Player", "join Player", "join Bob", "clear Player", "tp Player 500.5 64 0.5 0 0", "give Player brasalia:eye_of_spy", "use Player");
        EyeofSpyEntity eye = eye();
        // Moving Player 100 blocks away ends the view with a message and returns the camera to the
        // player.
        assertTrue(play("tp Player 600.5 64 0.5", "tick 1").contains("[Player] Das Eye of Spy ist zu weit von deinem Körper entfernt."));
        assertSame(Minecraft.getInstance().player, Minecraft.getInstance().getCameraEntity());
        assertTrue(play("interact Player brasalia:eye_of_spy").contains("[Player] Das Eye of Spy ist mehr als 64 Blöcke entfernt."));
        // Bob, standing by the eye he does not own, gets PASS rather than the distance refusal.
        assertTrue(play("tp Bob 500.5 64 0.5", "interact Bob brasalia:eye_of_spy").contains("PASS"));

        play("tp Player 500.5 64 0.5", "interact Player brasalia:eye_of_spy");
        assertSame(eye, Minecraft.getInstance().getCameraEntity());
        assertTrue(play("use Player", "frame").contains("as item brasalia:eye_of_spy"));
        // Saving and loading into a fresh entity must keep the owner UUID.
        CompoundTag saved = eye.saveWithoutId(new CompoundTag());
        EyeofSpyEntity copy = ModEntitys.EYE_OF_SPY.get().create(eye.level());
        copy.load(saved);
        assertEquals(eye.getOwnerUUID().orElseThrow(), copy.getOwnerUUID().orElseThrow());

        // Sneaking while interacting picks the eye up: it is removed, no owned eye remains, and
        // slot 0 holds one item again.
        play("key sneak down", "tick 1", "interact Player brasalia:eye_of_spy", "key sneak up", "tick 1");
        assertNull(eye());
        assertTrue(eye.isRemoved());
        assertEquals(1, ((ServerPlayer) host().entity("Player")).getInventory().getItem(0).getCount());

        // Killing a placed eye must also reset the camera and must drop no item entity in the
        // overworld.
        play("use Player", "kill brasalia:eye_of_spy");
        assertNull(eye());
        assertSame(Minecraft.getInstance().player, Minecraft.getInstance().getCameraEntity());
        assertTrue(host().server.overworld().entities().stream().noneMatch(ItemEntity.class::isInstance));
    }
}
