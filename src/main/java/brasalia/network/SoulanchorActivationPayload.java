/*
 * An empty server-to-client signal: the payload carries no fields, so the codec writes nothing and
 * decode returns a fresh instance. ModNetwork routes its arrival to
 * SoulanchorActivationClientHandler.
 */
package brasalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SoulanchorActivationPayload() implements CustomPacketPayload {
    public static final Type<SoulanchorActivationPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "soulanchor_activation"));

    /**
     * Since nothing is written, arrival under this type is the entire message. Adding a field
     * means changing encode and decode together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SoulanchorActivationPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public SoulanchorActivationPayload decode(RegistryFriendlyByteBuf buffer) {
                    return new SoulanchorActivationPayload();
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, SoulanchorActivationPayload payload) {
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
