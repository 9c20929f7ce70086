/*
 * Carries the six hover movement keys from client to server as one packet. The client sends it
 * only when the key state changes, and the server hands the flags to the fairy race logic for that
 * player. Each flag is written as one boolean in a fixed order.
 */
package brasalia.network;

import brasalia.races.Fairy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FairyHoverInputPayload(boolean forward, boolean backward, boolean left, boolean right, boolean jump,
                                     boolean sneak) implements CustomPacketPayload {
    /**
     * Channel id that both sides must register for this payload.
     */
    public static final Type<FairyHoverInputPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "fairy_hover_input"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FairyHoverInputPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public FairyHoverInputPayload decode(RegistryFriendlyByteBuf buffer) {
            // Reads must follow the same order as encode, or flags would land in the wrong fields.
            return new FairyHoverInputPayload(buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(),
                buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, FairyHoverInputPayload payload) {
            buffer.writeBoolean(payload.forward());
            buffer.writeBoolean(payload.backward());
            buffer.writeBoolean(payload.left());
            buffer.writeBoolean(payload.right());
            buffer.writeBoolean(payload.jump());
            buffer.writeBoolean(payload.sneak());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FairyHoverInputPayload payload, IPayloadContext context) {
        // Work is queued onto the main game thread, so the player's state is not touched from the
        // network thread.
        context.enqueueWork(() -> {
            // Only server players are handled, so the packet does nothing if it arrives on a
            // client.
            if (context.player() instanceof ServerPlayer player) {
                Fairy.setHoverInput(player, payload.forward(), payload.backward(), payload.left(), payload.right(), payload.jump(), payload.sneak());
            }
        });
    }
}
