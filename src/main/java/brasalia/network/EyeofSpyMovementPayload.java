/*
 * Carries the sender's movement input for their spy eye: a forward axis, a sideways axis, and up
 * and down flags. The codec writes the two floats, then the two booleans, and reads them back in
 * that order. On the server the handler rejects non-finite axes and requires that the sender is
 * viewing their own eye. It then passes the input to the eye with both axes clamped.
 */
package brasalia.network;

import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record EyeofSpyMovementPayload(float forward, float left, boolean upward,
                                      boolean downward) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EyeofSpyMovementPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "eye_of_spy_movement"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EyeofSpyMovementPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public EyeofSpyMovementPayload decode(RegistryFriendlyByteBuf buffer) {
                    // Java evaluates constructor arguments from left to right, so the reads follow
                    // the order in which encode writes.
                    return new EyeofSpyMovementPayload(buffer.readFloat(),
                            buffer.readFloat(), buffer.readBoolean(), buffer.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer,
                                   EyeofSpyMovementPayload payload) {
                    buffer.writeFloat(payload.forward());
                    buffer.writeFloat(payload.left());
                    buffer.writeBoolean(payload.upward());
                    buffer.writeBoolean(payload.downward());
                }
            };

    public static void handle(EyeofSpyMovementPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // The booleans need no check, because only the float axes can carry NaN or infinity.
            if (!Float.isFinite(payload.forward()) || !Float.isFinite(payload.left())) {
                return;
            }

            EyeofSpyEntity eye = EyeofSpyEntity.findOwnedEye(player.getServer(), player.getUUID());
            if (eye == null || !eye.isBeingViewedBy(player)) {
                return;
            }

            // Each axis is held between -1 and 1, so 3.5 becomes 1.0 and -2 becomes -1.0. The up
            // and down flags pass through unchanged.
            eye.setControlInput(
                    Mth.clamp(payload.forward(), -1.0F, 1.0F),
                    Mth.clamp(payload.left(), -1.0F, 1.0F),
                    payload.upward(),
                    payload.downward()
            );
        });
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
