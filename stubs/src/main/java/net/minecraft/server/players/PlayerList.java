// Stand-in for Minecraft's PlayerList: the online players, their joining, leaving and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemCooldowns;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import standin.Out;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** What the game saved of each player that left, by id. */
    private final Map<UUID, ServerPlayer> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getGameProfile().getName().equals(name)).findFirst().orElse(null);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        // Only prints the message; Minecraft sends it to each player.
        Out.line("[chat" + (overlay ? " actionbar" : "") + "] " + message.getString());
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        for (ServerPlayer other : players) {
            if (other != player && other.level() == player.level()) {
                NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.level().entities().remove(player);
        players.remove(player);
        saved.put(player.getUUID(), player);
    }

    /** A returning player gets back its saved position, health, inventory, tags and persistent data. */
    public void load(ServerPlayer player) {
        // Minecraft reads a returning player's saved data from storage; this stub copies it from
        // the player object kept in memory at logout.
        ServerPlayer old = saved.remove(player.getUUID());
        if (old == null) {
            return;
        }
        player.setPos(old.getX(), old.getY(), old.getZ());
        player.setYRot(old.getYRot());
        player.setXRot(old.getXRot());
        player.setHealth(old.getHealth());
        for (int slot = 0; slot < old.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, old.getInventory().getItem(slot));
        }
        player.getInventory().selected = old.getInventory().selected;
        old.getTags().forEach(player::addTag);
        player.getPersistentData().merge(old.getPersistentData());
    }

    /** The respawned player starts with no persistent data and no item cooldowns; Clone shows it the old player's. */
    public ServerPlayer respawn(ServerPlayer player) {
        // Unlike Minecraft, which builds and returns a new player object, this stub returns the
        // same one and builds a new one that Clone receives as the original.
        ServerPlayer original = new ServerPlayer(server, player.serverLevel(), player.getGameProfile());
        original.getPersistentData().merge(player.getPersistentData());
        player.getPersistentData().getAllKeys().clear();
        player.getCooldowns().copyFrom(new ItemCooldowns());
        player.restoreAfterRespawn(server.overworld());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }
}
