/*
 * An empty packet from the server that tells the client to open the fairy element menu.
 */
package brasalia.network;

import brasalia.client.FairyClientScreens;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenFairySelectionPayload() implements CustomPacketPayload {
    public static final Type<OpenFairySelectionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brasalia", "open_fairy_selection"));
    /**
     * No data is encoded; the packet's type alone is the signal.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenFairySelectionPayload> STREAM_CODEC = StreamCodec.unit(new OpenFairySelectionPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenFairySelectionPayload payload, IPayloadContext context) {
        // The screen is opened on the main client thread, which screen changes require.
        context.enqueueWork(FairyClientScreens::openElementSelection);
    }
}
