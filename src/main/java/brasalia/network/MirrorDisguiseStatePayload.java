/*
 * Describes one player's disguise: which player is disguised, the UUID and name of the player they
 * appear as, and whether the disguise is on. Only the type id and the wire format are declared
 * here, with no handler.
 */
package brasalia.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MirrorDisguiseStatePayload(UUID disguisedPlayerUUID, UUID targetUUID, String targetName,
                                         boolean active) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MirrorDisguiseStatePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                    "brasalia", "mirror_disguise_state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MirrorDisguiseStatePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public MirrorDisguiseStatePayload decode(RegistryFriendlyByteBuf buffer) {
            // Fields are read in the order encode writes them. The target name is limited to 64
            // characters on both the write and the read side.
            return new MirrorDisguiseStatePayload(buffer.readUUID(), buffer.readUUID(),
                    buffer.readUtf(64), buffer.readBoolean());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, MirrorDisguiseStatePayload payload) {
            buffer.writeUUID(payload.disguisedPlayerUUID);
            buffer.writeUUID(payload.targetUUID);
            buffer.writeUtf(payload.targetName, 64);
            buffer.writeBoolean(payload.active);
        }
    };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
