// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection, game mode and messages.
package net.minecraft.server.level;

import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;

import standin.Out;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    public int permissionLevel;
    public final java.util.Set<net.minecraft.resources.ResourceLocation> knownRecipes = new java.util.LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    @Override
    public void sendSystemMessage(Component message) {
        Out.line("[" + getGameProfile().getName() + "] " + message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Out.line("[" + getGameProfile().getName() + (actionBar ? " actionbar] " : "] ") + message.getString());
    }

    /** Moves the player to a spot in a dimension, changing level when it differs. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        // Relative flags are ignored; every coordinate and angle is taken as absolute.
        if (level != level()) {
            level().entities().remove(this);
            level.addFreshEntity(this);
        }
        teleportTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setYHeadRot(yRot);
        return true;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (dead) {
            // Always 'name died'; the game uses the combat tracker's message and the
            // showDeathMessages rule.
            server.getPlayerList().broadcastSystemMessage(Component.literal(getGameProfile().getName() + " died"), false);
        }
    }

    /** Brings a dead player back at the world spawn with full health, as a respawn does. */
    public void restoreAfterRespawn(ServerLevel spawnLevel) {
        // Revives this object at fixed 0.5, 64, 0.5; the game's respawn makes a new ServerPlayer
        // at the spawn point.
        dead = false;
        removeAllEffects();
        setHealth(getMaxHealth());
        clearFire();
        fallDistance = 0;
        setDeltaMovement(0, 0, 0);
        teleportTo(spawnLevel, 0.5, 64, 0.5, Set.of(), 0, 0);
    }
}
