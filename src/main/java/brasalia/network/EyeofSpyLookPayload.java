/*
 * Carries a yaw and a pitch from the client and applies them to the sender's own spy eye while
 * that player is viewing through it. The codec writes yaw, then pitch, as floats and reads them in
 * the same order. The handler checks the sender, the values and the eye before it rotates the eye.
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

public record EyeofSpyLookPayload(float yaw, float pitch) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EyeofSpyLookPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "eye_of_spy_look"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EyeofSpyLookPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public EyeofSpyLookPayload decode(RegistryFriendlyByteBuf buffer) {
                    return new EyeofSpyLookPayload(buffer.readFloat(), buffer.readFloat());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, EyeofSpyLookPayload payload) {
                    buffer.writeFloat(payload.yaw());
                    buffer.writeFloat(payload.pitch());
                }
            };

    public static void handle(EyeofSpyLookPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // Non-finite angles are dropped before wrapping and clamping, so only real numbers
            // reach the entity.
            if (!Float.isFinite(payload.yaw()) || !Float.isFinite(payload.pitch())) {
                return;
            }

            EyeofSpyEntity eye = EyeofSpyEntity.findOwnedEye(player.getServer(), player.getUUID());
            if (eye == null || !eye.isBeingViewedBy(player)) {
                return;
            }

            // Yaw is wrapped into the -180 to 180 range, so 370 becomes 10. Pitch is clamped, so
            // 120 becomes 90.
            float yaw = Mth.wrapDegrees(payload.yaw());
            float pitch = Mth.clamp(payload.pitch(), -90.0F, 90.0F);
            // The head and body rotations get the same yaw as the entity, so all three face the
            // same way.
            eye.setYRot(yaw);
            eye.setXRot(pitch);
            eye.setYHeadRot(yaw);
            eye.setYBodyRot(yaw);
        });
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
