/*
 * Tests the fairy team: the one-time element choice made on a screen, and hovering that is started
 * by command or by a quick double jump. The chosen element is kept as an entity tag, so each test
 * clears the tags after rejoining to make the choice screen open again. Choices are also sent
 * straight as client payloads, to check that the server refuses repeats and players outside the
 * team.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasalia.network.SelectFairyElementPayload;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class FairyTest {
    /**
     * Sends the element as the client's choice payload and returns Player's status, so callers can
     * read which tags the server kept.
     */
    private static String sendChoice(String element) {
        PacketDistributor.sendToServer(new SelectFairyElementPayload(element));
        return play("status Player");
    }

    @Test
    void aFairyChoosesItsElementOnceOnTheScreen() {
        play("leave Player", "join Player", "team Player fairy");
        // Clearing tags drops an element chosen in an earlier test, so the choice screen has to
        // open again.
        host().entity("Player").getTags().clear();
        String ticks = play("tick 3");
        // The split with limit -1 keeps trailing empty parts, so parts minus one counts the marker
        // exactly; the screen must open once across 3 ticks.
        assertEquals(1, ticks.split("\\(screen opened\\)", -1).length - 1, ticks);
        String chosen = play("click Feuerfee", "status Player");
        assertTrue(chosen.contains("[Player] §aDu bist jetzt eine Feuerfee.") && chosen.contains("tags [brasalia.fairy.fire]"), chosen);
        assertFalse(play("tick 3").contains("screen opened"));

        // A second choice is ignored, and once off the team and without the tag, the choice is
        // still refused, which leaves tags empty.
        assertTrue(sendChoice("water").contains("tags [brasalia.fairy.fire]"));
        play("team Player none");
        host().entity("Player").removeTag("brasalia.fairy.fire");
        assertTrue(sendChoice("water").contains("tags []"));
    }

    @Test
    void hoveringHoldsTheFeetOneBlockAboveGroundAndFollowsTheKeys() {
        play("leave Player", "join Player", "team Player fairy");
        host().entity("Player").getTags().clear();
        play("tick 1", "click Erdfee");
        Entity fairy = host().entity("Player");
        // Bob is not a fairy, so the hover command leaves him on the ground.
        assertTrue(play("team Bob none", "join Bob", "cmd Bob brasalia hover", "tick 1", "status Bob").contains("flags [onGround]"));

        String hover = play("cmd Player brasalia hover", "tick 40");
        // After 40 ticks gravity is off and the feet sit within 0.05 of y 65, while 20
        // happy_villager particle lines are printed over those ticks.
        assertTrue(fairy.isNoGravity() && Math.abs(fairy.getY() - 65.0) < 0.05, "y " + fairy.getY());
        assertEquals(20, hover.split("happy_villager", -1).length - 1);

        play("key forward down", "tick 2");
        double z = fairy.getZ();
        play("tick 5");
        // After a 2-tick start, forward hovering must advance exactly 0.14 per tick, which is 0.7
        // over 5 ticks.
        assertEquals(z + 0.14 * 5, fairy.getZ(), 1.0E-6);
        play("key forward up", "tick 2");
        play("key jump down", "tick 4", "key jump up");
        assertTrue(fairy.getY() > 65.25, "y " + fairy.getY());

        // Water ends hovering and refuses to start it again, and leaving the team also ends it.
        play("fill -3 64 -3 3 66 6 minecraft:water", "tick 1");
        assertFalse(fairy.isNoGravity());
        assertFalse(play("cmd Player brasalia hover", "tick 1", "status Player").contains("noGravity"));
        play("fill -3 64 -3 3 66 6 minecraft:air", "cmd Player brasalia hover", "tick 1", "team Player none", "tick 1");
        assertFalse(fairy.isNoGravity());
    }

    @Test
    void aQuickDoubleJumpTogglesHoverFromTheClient() throws InterruptedException {
        Thread.sleep(300);
        play("leave Player", "join Player", "team Player fairy");
        host().entity("Player").getTags().clear();
        play("tick 1", "click Luftfee");
        // Two jump presses one tick apart turn hover on with cloud particles, and the same pattern
        // again turns it off.
        String toggled = play("key jump down", "tick 1", "key jump up", "tick 1", "key jump down", "tick 1", "key jump up", "tick 2", "status Player");
        assertTrue(toggled.contains("noGravity") && toggled.contains("(particles minecraft:cloud"), toggled);
        play("key jump down", "tick 1", "key jump up", "tick 1", "key jump down", "tick 1", "key jump up", "tick 1");
        assertFalse(host().entity("Player").isNoGravity());
    }
}
