/*
 * Carries a request to stop looking through the sender's own spy eye. The payload has no fields,
 * so its codec writes nothing and always yields a fresh empty instance. The handler finds the eye
 * owned by the sending player and stops the view only when that same player is the one viewing it.
 */
package brasalia.network;

import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record EyeofSpyExitPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EyeofSpyExitPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "eye_of_spy_exit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EyeofSpyExitPayload> STREAM_CODEC =
            StreamCodec.unit(new EyeofSpyExitPayload());

    public static void handle(EyeofSpyExitPayload payload, IPayloadContext context) {
        // The work is queued onto the main thread, where the entity may be touched.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            EyeofSpyEntity eye = EyeofSpyEntity.findOwnedEye(player.getServer(), player.getUUID());
            if (eye == null || !eye.isBeingViewedBy(player)) {
                return;
            }

            eye.stopViewing();
        });
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
