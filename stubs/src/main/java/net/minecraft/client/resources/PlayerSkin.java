// Stand-in for Minecraft's PlayerSkin: a player's skin texture and arm model ("wide" or "slim").
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, String model) {
}
