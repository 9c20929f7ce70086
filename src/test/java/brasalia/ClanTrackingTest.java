/*
 * Checks the clan log: a join announces the player's current team or no clan. Team changes are
 * reported on a 20-tick check, and only for the player who changed. A logout forgets the player,
 * so a change made while offline shows up as the team named at the next join.
 */
package brasalia;

import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClanTrackingTest {
    @Test
    void joinsAndTeamChangesAreLoggedWithinTwentyTicks() {
        String joins = play("team Ann red", "join Player", "join Bob");
        assertTrue(joins.contains("Player ist in keinem Clan."), joins);

        // After 19 ticks nothing is logged yet; the change appears on the 20th.
        String changes = play("team Player red", "tick 19");
        assertFalse(changes.contains("wechselte"), changes);
        changes = play("tick 1");
        assertTrue(changes.contains("Player wechselte den Clan: kein Clan -> red"), changes);
        assertFalse(changes.contains("Bob wechselte"), changes);

        assertTrue(play("team Player none", "tick 20").contains("Player wechselte den Clan: red -> kein Clan"));
    }

    @Test
    void aJoinInATeamNamesItAndLogoutForgetsThePlayer() {
        assertTrue(play("join Cid", "team Cid blue", "tick 20").contains("Cid wechselte den Clan: kein Clan -> blue"));
        // Cid changes team while offline, so rejoining names green and logs no change.
        String rejoin = play("leave Cid", "team Cid green", "join Cid", "tick 20");
        assertTrue(rejoin.contains("Cid ist im Clan green."), rejoin);
        assertFalse(rejoin.contains("Cid wechselte"), rejoin);
    }
}
