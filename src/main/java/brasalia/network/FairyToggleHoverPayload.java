/*
 * An empty request sent by the client on a double tap of the jump key, asking the server to toggle
 * the sender's hover.
 */
package brasalia.network;

import brasalia.races.Fairy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FairyToggleHoverPayload() implements CustomPacketPayload {
    public static final Type<FairyToggleHoverPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "fairy_toggle_hover"));
    /**
     * The unit codec writes no bytes, and decoding always yields this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FairyToggleHoverPayload> STREAM_CODEC = StreamCodec.unit(new FairyToggleHoverPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FairyToggleHoverPayload payload, IPayloadContext context) {
        // The toggle runs on the main thread, and only for a server player.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                Fairy.toggleHoverFromKey(player);
            }
        });
    }
}
