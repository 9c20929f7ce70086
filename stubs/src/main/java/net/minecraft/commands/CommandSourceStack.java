// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where answers go.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import standin.Out;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return player == null || player.hasPermissions(level);
    }

    public String getTextName() {
        return player == null ? "Server" : player.getGameProfile().getName();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // This stub ignores broadcastToAdmins; when it is true, Minecraft also tells operators who
        // have command feedback on.
        send(message.get());
    }

    public void sendFailure(Component message) {
        // This stub sends the message unstyled; Minecraft colours failure messages red.
        send(message);
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            Out.line("[Server] " + message.getString());
        }
    }
}
