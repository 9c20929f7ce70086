// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, delivering packets to the local client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import standin.Out;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Minecraft sends over the network; this stub delivers locally or just prints.
     */
    public void send(Packet<?> packet) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            minecraft.handlePacket(packet);
        } else {
            Out.line("(packet " + packet.getClass().getSimpleName() + " to " + player.getGameProfile().getName() + ")");
        }
    }
}
