// Stand-in for Minecraft's ServerAdvancementManager: the advancements loaded from data files.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /**
     * Filled only through add; the game loads data packs.
     */
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void add(AdvancementHolder holder) {
        advancements.put(holder.id(), holder);
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
