/*
 * Carries whether the player with the given UUID is transformed, sent as a UUID followed by a
 * boolean. Only the type id and the codec are declared here, with no handler.
 */
package brasalia.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record VoidCallStatePayload(UUID playerId, boolean transformed) implements CustomPacketPayload {
    /**
     * Registered under the brasalia namespace with the path void_call_state, so both sides must
     * use this same id.
     */
    public static final CustomPacketPayload.Type<VoidCallStatePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "void_call_state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, VoidCallStatePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public VoidCallStatePayload decode(RegistryFriendlyByteBuf buffer) {
            // The UUID is read before the boolean, matching the order in which encode writes them.
            return new VoidCallStatePayload(buffer.readUUID(), buffer.readBoolean());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, VoidCallStatePayload payload) {
            buffer.writeUUID(payload.playerId);
            buffer.writeBoolean(payload.transformed);
        }
    };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
