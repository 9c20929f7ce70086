/*
 * Handles a player's choice of whom to imitate with the Mirror of Deception. The payload carries
 * only the chosen player's UUID. On the server the handler looks that player up among those online
 * and finds a mirror in the sender's hands. It then consumes one mirror, activates the disguise
 * through the manager and confirms it with a chat message. If either check fails, a message is
 * sent and the handler stops before anything is consumed.
 */
package brasalia.network;

import brasalia.clanitems.ModItems;
import brasalia.clanitems.costum.MirrorofDeceptionManager;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MirrorSelectionPayload(UUID targetUUID) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MirrorSelectionPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "mirror_selection"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MirrorSelectionPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public MirrorSelectionPayload decode(RegistryFriendlyByteBuf buffer) {
                    return new MirrorSelectionPayload(buffer.readUUID());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, MirrorSelectionPayload payload) {
                    buffer.writeUUID(payload.targetUUID);
                }
            };

    public static void handle(MirrorSelectionPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // The target must be online when this is handled, so a UUID for a player who has left
            // gets a message instead of a disguise.
            ServerPlayer target = player.getServer().getPlayerList().getPlayer(payload.targetUUID());
            if (target == null) {
                player.sendSystemMessage(Component.literal("Dieser Spieler ist nicht mehr online."));
                return;
            }

            // The hands are checked at handling time, so the sender must still hold a mirror when
            // the payload is processed.
            InteractionHand mirrorHand = findMirrorHand(player);
            if (mirrorHand == null) {
                player.sendSystemMessage(Component.literal("Du hältst keinen Mirror of Deception mehr."));
                return;
            }

            ItemStack mirror = player.getItemInHand(mirrorHand);
            // One mirror is removed from the stack before the disguise is activated.
            mirror.shrink(1);
            MirrorofDeceptionManager.activate(player, target);
            player.sendSystemMessage(Component.literal("Du hast das Aussehen von "
                    + target.getGameProfile().getName() + " angenommen."));
        });
    }

    /**
     * Returns the hand that holds a mirror, preferring the main hand when both do. Returns null
     * when neither does.
     */
    private static InteractionHand findMirrorHand(ServerPlayer player) {
        if (player.getMainHandItem().is(ModItems.MIRROR_OF_DECEPTION.get())) {
            return InteractionHand.MAIN_HAND;
        }
        if (player.getOffhandItem().is(ModItems.MIRROR_OF_DECEPTION.get())) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
