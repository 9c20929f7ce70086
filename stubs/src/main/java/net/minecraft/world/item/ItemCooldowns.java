// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns that count down each tick.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new LinkedHashMap<>();

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new int[] {ticks, ticks});
    }

    public boolean isOnCooldown(Item item) {
        return cooldowns.containsKey(item);
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] cooldown = cooldowns.get(item);
        return cooldown == null ? 0.0F : cooldown[0] / (float) cooldown[1];
    }

    public void tick() {
        cooldowns.values().removeIf(cooldown -> --cooldown[0] <= 0);
    }

    /** Remaining ticks by item, for the host's status. */
    public Map<Item, Integer> remaining() {
        Map<Item, Integer> remaining = new LinkedHashMap<>();
        cooldowns.forEach((item, cooldown) -> remaining.put(item, cooldown[0]));
        return remaining;
    }

    /** Takes over the other side's cooldowns. */
    public void copyFrom(ItemCooldowns other) {
        cooldowns.clear();
        other.cooldowns.forEach((item, cooldown) -> cooldowns.put(item, cooldown.clone()));
    }
}
