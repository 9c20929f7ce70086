// Stand-in for FML's ModList: which mods are loaded (the stand-in world loads all it stands in for).
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = Set.of("minecraft", "neoforge", "brasalia", "jei", "openpartiesandclaims", "neoorigins");

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
