/*
 * While the client void-call state marks the local player as transformed, these handlers block
 * hotbar scrolling, opening the inventory, dropping items and number-key slot changes. Main-hand
 * use is turned into a teleport request to the server. Each handler checks the transformed flag
 * first, so a player who is not transformed is unaffected.
 */
package brasalia.client;

import brasalia.network.VoidCallTeleportPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class VoidCallClientControls {
    private VoidCallClientControls() {
    }

    private static boolean isLocalPlayerTransformed() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && VoidCallClientState.isTransformed(player.getUUID());
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (isLocalPlayerTransformed()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!isLocalPlayerTransformed()) {
            return;
        }
        // Only the inventory screen is blocked. Any other screen still opens.
        if (event.getNewScreen() instanceof InventoryScreen) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onUseKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isUseItem() || !isLocalPlayerTransformed()) {
            return;
        }

        // Cancelling stops the normal item use, and the hand does not swing either.
        event.setCanceled(true);
        event.setSwingHand(false);
        // An off-hand trigger is also cancelled but sends nothing, so one press yields one
        // request.
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            PacketDistributor.sendToServer(new VoidCallTeleportPayload());
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (!isLocalPlayerTransformed()) {
            return;
        }
        // Action 0 is a key release. Presses and repeats go on to be checked.
        if (event.getAction() == 0) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.options.keyDrop.matches(event.getKey(), event.getScanCode())) {
            suppressKey(minecraft.options.keyDrop);
            return;
        }

        for (KeyMapping hotbarKey : minecraft.options.keyHotbarSlots) {
            if (hotbarKey.matches(event.getKey(), event.getScanCode())) {
                suppressKey(hotbarKey);
                return;
            }
        }
    }

    private static void suppressKey(KeyMapping keyMapping) {
        // consumeClick returns true and counts down once for each queued press. Draining it means
        // presses already recorded never reach the game's tick handling. setDown(false) then
        // clears the held state.
        while (keyMapping.consumeClick()) {
            // Discard all queued presses of this key.
        }
        keyMapping.setDown(false);
    }
}
