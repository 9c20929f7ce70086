// Stand-in for Minecraft's Advancement: an advancement and the criteria it needs.
package net.minecraft.advancements;

import java.util.Set;

public record Advancement(Set<String> criteria) {
}
