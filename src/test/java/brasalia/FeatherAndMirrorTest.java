/*
 * Tests two items through their screens and through client payloads sent straight to the server.
 * The feather posts a chat line under a chosen name, prefix and colour, is used up one per message
 * and has a cooldown. The mirror lists other players in pages, and the chosen player's name tag
 * and skin are shown over the user until the disguise ends after 3600 ticks. Refusals show up as
 * empty captured output or as German messages.
 */
package brasalia;

import static brasalia.Session.call;
import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brasalia.network.FeatherofLieMessagePayload;
import brasalia.network.MirrorSelectionPayload;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class FeatherAndMirrorTest {
    private static int held(String name) {
        return ((ServerPlayer) host().entity(name)).getMainHandItem().getCount();
    }

    private static String send(String name, String prefix, String color, String message) {
        // The payload is sent through call, so the returned text is whatever the server printed;
        // an empty string is how the tests detect a refused message.
        return call(() -> PacketDistributor.sendToServer(new FeatherofLieMessagePayload(name, prefix, color, message)));
    }

    private static String skin(String name) {
        // Builds the default skin texture for a player's UUID, so the rendered frame can be
        // compared with the skin expected.
        return DefaultPlayerSkin.get(host().entity(name).getUUID()).texture().toString();
    }

    @Test
    void theFeatherWritesUnderAnotherNameFromItsScreen() {
        play("join Player", "join Bob", "give Player brasalia:feather_of_lie 3");
        String screen = play("use Player");
        assertTrue(screen.contains("EditBox \"Name\"") && screen.contains("Button \"Senden\" inactive"), screen);
        // Four clicks on Farbe cycle the colour to RED, as the next assertion checks.
        play("type Prefix [Mod]", "type Name Tom", "click Farbe", "click Farbe", "click Farbe", "click Farbe", "type Nachricht hi");
        String sent = play("screen", "click Senden");
        assertTrue(sent.contains("= RED") && sent.contains("[chat] [Mod]<Tom> hi") && sent.contains("(screen closed)"), sent);
        // Three feathers become two: each message sent uses one up.
        assertEquals(2, held("Player"));
        assertTrue(play("use Player").contains("is on cooldown"));
        // During the cooldown a sent payload prints nothing.
        assertEquals("", send("Ann", "", "red", "early"));

        play("tick 20");
        // After 20 ticks a blank message is still refused, while a blank name falls back to the
        // sender's own name with the prefix kept.
        assertEquals("", send("Tom", "", "red", "   "));
        assertTrue(send(" ", "[A]", "bold", "yo").contains("[chat] [A]<Player> yo"));
        assertEquals(1, held("Player"));
        play("tick 20", "give Player minecraft:stick", "hold Player minecraft:stick");
        // Holding a stick instead of the feather, the payload is refused.
        assertEquals("", send("Tom", "", "red", "no"));
    }

    @Test
    void theMirrorDisguisesAsTheChosenPlayerUntilItEnds() {
        play("leave Player", "join Player", "clear Player", "leave Bob");
        // With no other player online the mirror screen reports none; 13 joined players then need
        // a second page, which is where P12 is found.
        assertTrue(play("give Player brasalia:mirror_of_deception 2", "use Player").contains("Keine Spieler verfügbar."));
        for (int i = 0; i < 13; i++) {
            play("join P" + i);
        }
        assertTrue(play("use Player").contains("Weiter >"));
        assertTrue(play("click Weiter", "screen").contains("< Zurück"));
        String chosen = play("click P12");
        assertTrue(chosen.contains("[Player] Du hast das Aussehen von P12 angenommen.") && chosen.contains("targetName=P12, active=true"), chosen);
        assertEquals(1, held("Player"));

        play("give Player brasalia:eye_of_spy", "hold Player brasalia:eye_of_spy", "use Player");
        String disguised = play("frame");
        // With the disguise on, the frame draws the name tag P12 and P12's default skin over
        // Player.
        assertTrue(disguised.contains("(name tag \"P12\" over Player)") && disguised.contains("player Player at 0.5 64.0 0.5 skin " + skin("P12")), disguised);
        // A player who joins later is sent the current disguise state.
        assertTrue(play("join Late").contains("(payload brasalia:mirror_disguise_state to Late: MirrorDisguiseStatePayload[disguisedPlayerUUID="));
        assertTrue(call(() -> PacketDistributor.sendToServer(new MirrorSelectionPayload(UUID.randomUUID()))).contains("Dieser Spieler ist nicht mehr online."));
        UUID p0 = host().entity("P0").getUUID();
        // An unknown UUID is refused as offline, and a valid one is refused while Player holds the
        // eye instead of a mirror.
        assertTrue(call(() -> PacketDistributor.sendToServer(new MirrorSelectionPayload(p0))).contains("Du hältst keinen Mirror of Deception mehr."));

        // After 3600 ticks the disguise has ended, and Player's own name and skin are drawn again.
        String ended = play("tick 3600", "frame");
        assertTrue(ended.contains("(name tag \"Player\" over Player)") && ended.contains("player Player at 0.5 64.0 0.5 skin " + skin("Player")), ended);
        play("hold Player brasalia:mirror_of_deception", "tick 1", "use Player", "click P0", "leave P0");
        // Leaving the game while disguised ends the disguise, which then reports active=false.
        assertTrue(play("use Player", "click P1", "leave Player").contains("active=false"));
    }
}
