// Stand-in for Minecraft's MultiBufferSource: where render calls write (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
