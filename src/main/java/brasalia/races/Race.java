/*
 * Maps a clan name to a race with its display name and origin id; fromClan compares names exactly
 * and falls back to HUMAN for a null or unmatched name.
 */
package brasalia.races;

public enum Race {

    HUMAN(null, "Mensch", "neoorigins:human"),
    DWARF("dwarves", "Zwerg", "neoorigins:dwarf"),
    ELF("enderite", "Enderite", "neoorigins:enderite"),
    ENDERLING("enderling", "Enderling", "brasalia:enderling"),
    FAIRY("fairy", "Fairy", "brasalia:fairy");

    private final String clanName;

    private final String displayName;

    private final String originId;

    Race(String clanName, String displayName, String originId) {
        this.clanName = clanName;
        this.displayName = displayName;
        this.originId = originId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOriginId() {
        return originId;
    }

    /** Spielern ohne Clan wird standardmäßig die Menschen-Origin zugewiesen. */
    public static Race fromClan(String clanName) {
        if (clanName == null) return HUMAN;
        for (Race race : Race.values()) {
            // The null check skips HUMAN, whose clan name is null, so no clan string selects it
            // directly; it is only ever the fallback.
            if (race.clanName != null && race.clanName.equals(clanName)) {
                return race;
            }
        }
        return HUMAN;
    }
}
