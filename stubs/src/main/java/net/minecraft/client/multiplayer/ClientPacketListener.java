// Stand-in for Minecraft's ClientPacketListener: the client's connection, its player list and packets to the server.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new LinkedHashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfos.get(id);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfos.values();
    }

    public void addPlayerInfo(GameProfile profile) {
        playerInfos.put(profile.getId(), new PlayerInfo(profile));
    }

    public void removePlayerInfo(UUID id) {
        playerInfos.remove(id);
    }

    /** Hands a packet to the integrated server, which handles it for the sending player. */
    public void send(Packet<?> packet) {
        if (packet instanceof ServerboundPlayerCommandPacket command) {
            ServerPlayer player = Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayer(command.entity().getUUID());
            if (player != null && command.action() == ServerboundPlayerCommandPacket.Action.START_FALL_FLYING && !player.tryToStartFallFlying()) {
                player.stopFallFlying();
            }
        }
    }
}
