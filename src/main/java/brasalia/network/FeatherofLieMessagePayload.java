/*
 * Carries a client's request to post a chat line under a chosen name, prefix and prefix colour,
 * and handles that request on the server. The codec writes and reads the four strings in a fixed
 * order, each with its own length cap. The handler requires the sender to hold a Feather of Lie in
 * the main hand with no cooldown running. It then sanitises the fields, broadcasts the line to
 * every player and consumes one feather.
 */
package brasalia.network;

import brasalia.clanitems.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FeatherofLieMessagePayload(String displayName, String prefix, String prefixColor, String message) implements CustomPacketPayload {
    public static final Type<FeatherofLieMessagePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "feather_message"));

    /**
     * Decode must read the fields in the same order and with the same caps that encode writes
     * them; a string longer than its cap fails to encode or decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FeatherofLieMessagePayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public FeatherofLieMessagePayload decode(RegistryFriendlyByteBuf buffer) {
                    return new FeatherofLieMessagePayload(
                            buffer.readUtf(32),
                            buffer.readUtf(32),
                            buffer.readUtf(20),
                            buffer.readUtf(256)
                    );
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, FeatherofLieMessagePayload payload) {
                    buffer.writeUtf(payload.displayName(), 32);
                    buffer.writeUtf(payload.prefix(), 32);
                    buffer.writeUtf(payload.prefixColor(), 20);
                    buffer.writeUtf(payload.message(), 256);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FeatherofLieMessagePayload payload, IPayloadContext context) {
        // The work is queued onto the main server thread because it touches the inventory,
        // cooldowns and the player list.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            if (!player.getMainHandItem().is(ModItems.FEATHER_OF_LIE.get())) {
                return;
            }
            if (player.getCooldowns().isOnCooldown(ModItems.FEATHER_OF_LIE.get())) {
                return;
            }

            String name = payload.displayName().replace("\n", "").replace("\r", "").trim();
            String message = payload.message().trim();

            // A blank name falls back to the sender's own profile name. A blank message aborts
            // before any cooldown or item is spent.
            if (name.isBlank()) {
                name = player.getGameProfile().getName();
            }
            if (message.isBlank()) {
                return;
            }

            String prefix = payload.prefix().replace("\n", "").replace("\r", "").trim();
            ChatFormatting prefixColor = ChatFormatting.getByName(payload.prefixColor());
            // Unknown names and non-colour formats such as bold fall back to white, so the prefix
            // only ever gets a colour style.
            if (prefixColor == null || !prefixColor.isColor()) {
                prefixColor = ChatFormatting.WHITE;
            }

            player.getCooldowns().addCooldown(ModItems.FEATHER_OF_LIE.get(), 20);

            // With prefix "[Mod]", name "Tom" and message "hi", the line reads "[Mod]<Tom> hi",
            // because the trimmed prefix keeps no trailing space.
            Component chatMessage = Component.empty()
                    .append(Component.literal(prefix).withStyle(prefixColor))
                    .append(Component.literal("<" + name + "> ").withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(message).withStyle(ChatFormatting.WHITE));
            // The false argument sends the line to chat rather than showing it as an action-bar
            // overlay.
            player.getServer().getPlayerList().broadcastSystemMessage(chatMessage, false);

			player.getMainHandItem().shrink(1);
        });
    }
}
