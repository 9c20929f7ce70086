// Stand-in for NeoOrigins' PlayerOriginData: a player's origin and the end ticks of its power cooldowns.
package com.cyberday1.neoorigins.attachment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class PlayerOriginData {
    private ResourceLocation origin;
    private final Map<String, Integer> cooldownEndTicks = new LinkedHashMap<>();

    /** The power is cooling down until currentTick + durationTicks (in the player's own tick count). */
    public void setCooldown(String powerId, int currentTick, int durationTicks) {
        cooldownEndTicks.put(powerId, currentTick + durationTicks);
    }

    public void setOrigin(ResourceLocation origin) {
        this.origin = origin;
    }

    /** The origin, or null until one is set. */
    public ResourceLocation getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("origin ").append(origin == null ? "none" : origin);
        if (cooldownEndTicks.isEmpty()) {
            text.append(", no cooldowns");
        }
        cooldownEndTicks.forEach((power, end) -> text.append(", cooldown ").append(power).append(" until tick ").append(end));
        return text.toString();
    }
}
