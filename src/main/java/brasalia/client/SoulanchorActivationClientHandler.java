/*
 * Handles a SoulanchorActivationPayload on the client by queuing the item-activation animation for
 * a fresh Soulanchor stack on the client's main thread.
 */
package brasalia.client;

import brasalia.clanitems.ModItems;
import brasalia.network.SoulanchorActivationPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class SoulanchorActivationClientHandler {
    private SoulanchorActivationClientHandler() {
    }

    public static void handle(SoulanchorActivationPayload payload, IPayloadContext context) {
        // enqueueWork moves the renderer call off the network thread onto the main thread.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();

            // Zeigt nur die Aktivierungsanimation auf dem Client.
            minecraft.gameRenderer.displayItemActivation(new ItemStack(ModItems.SOULANCHOR.get()));
        });
    }
}
