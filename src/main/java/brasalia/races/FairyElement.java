/*
 * Stores a Fairy's element as an entity tag on the player: every element except NONE owns one tag,
 * get returns the first one present in declaration order, select adds a tag only while none is
 * set, and reset removes all of them. Ids are the lowercased constant names, used to map text back
 * to an element.
 */
package brasalia.races;

import net.minecraft.server.level.ServerPlayer;

/** Element of a Fairy; it can only be selected while the Fairy has none. */
public enum FairyElement {

    NONE(null, "Keine Auswahl"),
    FIRE("brasalia.fairy.fire", "Feuerfee"),
    WATER("brasalia.fairy.water", "Wasserfee"),
    AIR("brasalia.fairy.air", "Luftfee"),
    EARTH("brasalia.fairy.earth", "Erdfee");

    private final String playerTag;
    private final String displayName;

    FairyElement(String playerTag, String displayName) {
        this.playerTag = playerTag;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static FairyElement get(ServerPlayer player) {
        for (FairyElement element : values()) {
            // If several tags are present the earliest constant wins, so FIRE beats EARTH.
            if (element.playerTag != null && player.getTags().contains(element.playerTag)) {
                return element;
            }
        }

        return NONE;
    }

    public static boolean select(ServerPlayer player, FairyElement element) {
        if (element == NONE || get(player) != NONE) {
            return false;
        }

        player.addTag(element.playerTag);
        return true;
    }

    public static void reset(ServerPlayer player) {
        for (FairyElement element : values()) {
            if (element.playerTag != null) {
                player.removeTag(element.playerTag);
            }
        }
    }

    public String getId() {
        return name().toLowerCase();
    }

    /**
     * Matching ignores case; unknown text gives NONE, the same as the id none.
     */
    public static FairyElement fromId(String id) {
        for (FairyElement element : values()) {
            if (element.getId().equalsIgnoreCase(id)) {
                return element;
            }
        }

        return NONE;
    }
}
