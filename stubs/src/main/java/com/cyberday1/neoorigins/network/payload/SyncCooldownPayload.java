// Stand-in for NeoOrigins' SyncCooldownPayload: tells a client how far a power's cooldown has run.
package com.cyberday1.neoorigins.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncCooldownPayload(int powerIndex, int maxTicks, int remainingTicks, String iconItem, boolean active) implements CustomPacketPayload {
    public static final Type<SyncCooldownPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoorigins", "sync_cooldown"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncCooldownPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SyncCooldownPayload decode(RegistryFriendlyByteBuf buffer) {
            return new SyncCooldownPayload(buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(), buffer.readUtf(256), buffer.readBoolean());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, SyncCooldownPayload payload) {
            buffer.writeVarInt(payload.powerIndex());
            buffer.writeVarInt(payload.maxTicks());
            buffer.writeVarInt(payload.remainingTicks());
            buffer.writeUtf(payload.iconItem(), 256);
            buffer.writeBoolean(payload.active());
        }
    };

    @Override
    public Type<SyncCooldownPayload> type() {
        return TYPE;
    }
}
