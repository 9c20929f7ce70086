// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and runs the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Out;

/**
 * Sends nothing over a network: each payload goes through its registered codec's encode and decode
 * and is handed straight to the handler, in the integrated server or on the local client.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft minecraft = Minecraft.getInstance();
        // Needs an integrated server, where the sender is found by the client player's UUID.
        ServerPlayer sender = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        deliver(payload, false, sender);
        for (CustomPacketPayload other : payloads) {
            deliver(other, false, sender);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClient(player, payload);
        for (CustomPacketPayload other : payloads) {
            toClient(player, other);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    /** To every player in the entity's level (they all track it in the stand-in world), the entity itself included. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers()) {
            if (player.level() == entity.level()) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            deliver(payload, true, minecraft.player);
        } else {
            encode(payload, true);
            Out.line("(payload " + payload.type().id() + " to " + player.getGameProfile().getName() + ": " + payload + ")");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T encode(T payload, boolean toClient) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTRATIONS.get(payload.type().id());
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered; it cannot be sent");
        }
        if (registration.toClient() != toClient) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent " + (toClient ? "to a client" : "to the server"));
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        return registration.codec().decode(buffer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        T decoded = encode(payload, toClient);
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTRATIONS.get(payload.type().id());
        registration.handler().handle(decoded, () -> receiver);
    }
}
