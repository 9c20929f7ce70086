/*
 * Opens the player selection screen with the list from a server payload, deferring the screen
 * change to the client main thread through the payload context.
 */
package brasalia.client;

import brasalia.network.MirrorPlayerListPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class MirrorPlayerListClientHandler {
    private MirrorPlayerListClientHandler() {
    }

    public static void handle(MirrorPlayerListPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> Minecraft.getInstance().setScreen(new MirrorPlayerSelectionScreen(payload.players())));
    }
}
