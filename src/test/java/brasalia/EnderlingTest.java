/*
 * Tests the enderling abilities. Call of the Void is refused outside the enderling team; inside
 * it, the origin switches to the void form for 600 ticks, then back, with a 3000-tick cooldown.
 * Void teleport works only in that form, and enderling teleport moves to dry ground nearby on its
 * own cooldown. Enderlings dodge some melee hits, and blows in the void form do 7 damage.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class EnderlingTest {
    @Test
    void voidCallIsForEnderlingsAndEndsAfter600TicksWithItsCooldown() {
        assertTrue(play("join Player", "cmd Player brasalia voidcall").contains("[Player] Nur Enderlinge können Call of the Void einsetzen."));
        String call = play("team Player enderling", "cmd Player brasalia voidcall", "status Player");
        assertTrue(call.contains("[Player] §5§lCall of the Void!") && call.contains("origin brasalia:void_enderling"), call);
        // A second call during the form is not accepted.
        assertFalse(play("cmd Player brasalia voidcall").contains("Call of the Void"));

        // Nothing ends after 599 ticks; the 600th tick ends the form.
        assertFalse(play("tick 599").contains("Leere"));
        String end = play("tick 1", "status Player");
        // The cooldown starts at 3000 ticks, and a call during it is refused.
        assertTrue(end.contains("remainingTicks=3000") && end.contains("[Player] §dDie Leere lässt dich wieder los."), end);
        assertTrue(end.contains("origin brasalia:enderling, cooldown brasalia:enderling_voidcall"), end);
        assertFalse(play("cmd Player brasalia voidcall").contains("Call of the Void"));
    }

    @Test
    void voidTeleportLandsOnTheFaceLookedAtOnlyInTheVoidForm() {
        // Facing +z toward the stone at z 6, the teleport lands on its near face at z 5.5, but
        // only once the void form is active.
        play("join Vic", "team Vic enderling", "setblock 0 65 6 minecraft:stone", "tp Vic 0.5 64 0.5 0 0");
        play("cmd Vic brasalia voidteleport");
        assertEquals(0.5, host().entity("Vic").getZ());
        play("cmd Vic brasalia voidcall", "cmd Vic brasalia voidteleport");
        assertEquals(5.5, host().entity("Vic").getZ());
        // Looking 30 degrees up at open sky finds no block, so the teleport is refused.
        assertTrue(play("tp Vic 0.5 64 0.5 0 -30", "cmd Vic brasalia voidteleport").contains("Du musst einen Block in Sichtweite ansehen."));
    }

    @Test
    void enderlingTeleportFindsDrySurfaceWithACooldown() {
        play("join Eda", "team Eda enderling", "tp Eda 300.5 64 0.5");
        play("cmd Eda brasalia enderlingteleport");
        Entity eda = host().entity("Eda");
        double distance = Math.hypot(eda.getX() - 300.5, eda.getZ() - 0.5);
        // The landing must be 1.5 to 16.8 blocks away horizontally and at the same height.
        assertTrue(distance >= 1.5 && distance <= 16.8 && eda.getY() == 64, "moved " + distance);
        double x = eda.getX();
        // An immediate second teleport is on cooldown, so the position stays.
        play("cmd Eda brasalia enderlingteleport");
        assertEquals(x, eda.getX());

        // After the cooldown, water covering 20 blocks around leaves no dry spot.
        play("tick 600", "fill 280 63 -20 320 63 20 minecraft:water", "tp Eda 300.5 64 0.5");
        assertTrue(play("cmd Eda brasalia enderlingteleport").contains("Kein sicherer Teleportationsort gefunden."));
    }

    @Test
    void enderlingsDodgeOneLivingHitInTwentyAndVoidBlowsDoSeven() {
        play("join Dex", "team Dex enderling", "tp Dex 600.5 64 0.5", "spawn minecraft:zombie Zed 601 64 0");
        int dodges = 0;
        // With 1 dodge in 20 expected, 100 zombie hits should give about 5 dodges; the test
        // accepts 1 to 15.
        for (int hit = 0; hit < 100; hit++) {
            if (play("attack Zed Dex 0.01").contains("Dex wich einem Nahkampfangriff aus.")) {
                dodges++;
            }
        }
        assertTrue(dodges >= 1 && dodges <= 15, dodges + " dodges");
        // Plain hurt damage has no living attacker, so it is never dodged.
        for (int hit = 0; hit < 40; hit++) {
            assertFalse(play("hurt Dex 0.01").contains("wich"));
        }

        // In the void form, a 1-point hit takes the zombie from 20 to 13, a blow of 7.
        play("cmd Dex brasalia voidcall", "attack Dex Zed 1");
        assertEquals(13.0F, ((LivingEntity) host().entity("Zed")).getHealth());
    }
}
