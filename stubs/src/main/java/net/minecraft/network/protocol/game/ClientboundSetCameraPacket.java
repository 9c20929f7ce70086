// Stand-in for Minecraft's ClientboundSetCameraPacket: tells a client which entity its camera looks through.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundSetCameraPacket(Entity entity) implements Packet<Object> {
}
