/*
 * Carries the fairy element a player clicked in the selection screen to the server. The server
 * accepts it only from players whose team maps to the fairy race, then tries to apply the element
 * and reports success in chat.
 */
package brasalia.network;

import brasalia.races.FairyElement;
import brasalia.races.Race;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelectFairyElementPayload(String elementId) implements CustomPacketPayload {
    public static final Type<SelectFairyElementPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "select_fairy_element"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectFairyElementPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SelectFairyElementPayload decode(RegistryFriendlyByteBuf buffer) {
            // Both sides limit the id to 16 characters, and decoding fails for a longer string.
            return new SelectFairyElementPayload(buffer.readUtf(16));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, SelectFairyElementPayload payload) {
            buffer.writeUtf(payload.elementId(), 16);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectFairyElementPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                PlayerTeam team = player.getTeam();
                // The team name is used as the clan name, and it is null for a player without a
                // team.
                String clan = team == null ? null : team.getName();
                // Players of any other race are silently ignored, so a forged packet can't give
                // them an element.
                if (Race.fromClan(clan) != Race.FAIRY) {
                    return;
                }

                // The id is passed through as received.
                FairyElement element = FairyElement.fromId(payload.elementId());
                // The confirmation message is sent only when the selection succeeds.
                if (FairyElement.select(player, element)) {
                    player.sendSystemMessage(Component.literal("§aDu bist jetzt eine " + element.getDisplayName() + "."));
                }
            }
        });
    }
}
