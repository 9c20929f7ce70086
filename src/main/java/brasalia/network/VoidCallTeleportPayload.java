/*
 * A payload with no fields that asks the server to run the void-call teleport for whichever player
 * sent it. Its handler passes the work to the game thread instead of running it on the network
 * thread.
 */
package brasalia.network;

import brasalia.clanitems.costum.VoidCallTransformation;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VoidCallTeleportPayload() implements CustomPacketPayload {
    public static final Type<VoidCallTeleportPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_teleport")
    );

    /**
     * A unit codec writes no bytes and decodes every packet to this same empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VoidCallTeleportPayload> STREAM_CODEC = StreamCodec.unit(
            new VoidCallTeleportPayload()
    );

    public static void handle(VoidCallTeleportPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a server-side player passes this check, so a copy of the packet handled on the
            // client does nothing.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                VoidCallTransformation.teleport(serverPlayer);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
