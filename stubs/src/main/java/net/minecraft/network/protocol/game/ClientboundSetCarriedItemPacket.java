// Stand-in for Minecraft's ClientboundSetCarriedItemPacket: tells a client which hotbar slot its player holds.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetCarriedItemPacket(int slot) implements Packet<Object> {
}
