// Stand-in for Minecraft's PlayerAdvancements: the criteria a player has been granted.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> granted = new LinkedHashMap<>();

    /** Grants one criterion of the advancement; false when it has no such criterion or it was granted before. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!advancement.value().criteria().contains(criterion)) {
            return false;
        }
        return granted.computeIfAbsent(advancement.id(), id -> new LinkedHashSet<>()).add(criterion);
    }

    public Map<ResourceLocation, Set<String>> granted() {
        return granted;
    }
}
