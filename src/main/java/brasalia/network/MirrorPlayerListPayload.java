/*
 * Carries a list of players, each one a UUID and a name. On the wire it is a count followed by one
 * UUID and one name per entry. Decoding checks the count before it allocates and returns an
 * unmodifiable list.
 */
package brasalia.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MirrorPlayerListPayload(List<PlayerEntry> players) implements CustomPacketPayload {
    /**
     * One listed player. The name is written and read with a 64-character limit.
     */
    public record PlayerEntry(UUID uuid, String name) {
    }

    public static final CustomPacketPayload.Type<MirrorPlayerListPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "mirror_player_list"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MirrorPlayerListPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public MirrorPlayerListPayload decode(RegistryFriendlyByteBuf buffer) {
            int size = buffer.readVarInt();
            // Begrenzt die Anzahl der Einträge beim Dekodieren.
            if (size < 0 || size > 1000) {
                throw new IllegalArgumentException("Ungültige Anzahl an Spielern: " + size);
            }

            List<PlayerEntry> players = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                players.add(new PlayerEntry(buffer.readUUID(), buffer.readUtf(64)));
            }
            // List.copyOf returns an unmodifiable list, so receivers cannot change the payload's
            // entries.
            return new MirrorPlayerListPayload(List.copyOf(players));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, MirrorPlayerListPayload payload) {
            buffer.writeVarInt(payload.players.size());
            for (PlayerEntry player : payload.players) {
                buffer.writeUUID(player.uuid);
                buffer.writeUtf(player.name, 64);
            }
        }
    };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
