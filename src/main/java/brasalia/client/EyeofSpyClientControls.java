/*
 * While the client's camera entity is an EyeofSpyEntity, these handlers take over the player's
 * controls. Use and attack are swallowed, and use instead asks the server to end the view.
 * Movement keys are copied into static fields and then zeroed on the player. Mouse movement is
 * moved out of the player's rotation into a separate camera yaw and pitch. Each render frame
 * measures how far the mouse turned the player away from the frozen body rotation, adds that to
 * the camera angles and restores the body, and the camera-angle event shows those angles. Each
 * client tick sends the captured movement, and any look change, to the server, and all handlers
 * share this static state.
 */
package brasalia.client;

import brasalia.entitys.costum.EyeofSpyEntity;
import brasalia.network.EyeofSpyExitPayload;
import brasalia.network.EyeofSpyLookPayload;
import brasalia.network.EyeofSpyMovementPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class EyeofSpyClientControls {
    /**
     * Set on the first frame of a spy session, so the camera angles are seeded from the eye only
     * once per session.
     */
    private static boolean wasViewingEye;
    /**
     * True once a body rotation has been cached; only resetLookState clears it.
     */
    private static boolean hasNormalRotation;
    /**
     * Set by any frame that turned the camera and cleared by the tick after sending, so several
     * frames of mouse movement become at most one look packet per tick.
     */
    private static boolean lookChanged;
    private static float normalBodyYaw;
    private static float normalBodyPitch;
    private static float eyeCameraYaw;
    private static float eyeCameraPitch;
    /**
     * Written by onMovementInput and read by onClientTick; they hold the raw key state the local
     * player is no longer allowed to act on.
     */
    private static float movementForward;
    private static float movementLeft;
    private static boolean movementUpward;
    private static boolean movementDownward;

    private EyeofSpyClientControls() {
    }

    public static boolean isViewingEye() {
        return Minecraft.getInstance().getCameraEntity() instanceof EyeofSpyEntity;
    }

    @SubscribeEvent
    public static void onUseKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isUseItem()) {
            return;
        }

        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!isViewingEye()) {
            return;
        }

        // Cancelling stops the vanilla item use, and disabling the swing keeps the arm from
        // animating.
        event.setCanceled(true);
        event.setSwingHand(false);

        // Die Benutzen-Taste beendet die Spionage-Ansicht am Server.
        PacketDistributor.sendToServer(new EyeofSpyExitPayload());
    }

    /**
     * Attack is only swallowed while spying; unlike use, nothing is sent to the server.
     */
    @SubscribeEvent
    public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) {
            return;
        }

        if (!isViewingEye()) {
            return;
        }

        event.setCanceled(true);
        event.setSwingHand(false);
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!isViewingEye()) {
            return;
        }

        Input input = event.getInput();
        // The values are copied before they are zeroed below, so the server still gets the keys
        // while the local player stands still.
        movementForward = input.forwardImpulse;
        movementLeft = input.leftImpulse;
        movementUpward = input.jumping;
        movementDownward = input.shiftKeyDown;

        // Der Spieler soll seinen normalen Body beibehalten, darf ihn aber nicht bewegen.
        input.forwardImpulse = 0.0F;
        input.leftImpulse = 0.0F;
        input.up = false;
        input.down = false;
        input.left = false;
        input.right = false;
        input.jumping = false;
        input.shiftKeyDown = false;
    }

    /**
     * Kamera dreht sich frei mit der Maus, aber die Rotation des Spieler-Bodys
     * bleibt unveraendert.
     * <p>
     * Ablauf:
     * <ol>
     *   <li>Solange kein Spy aktiv ist: Normale Body-Rotation in {@link #normalBodyYaw}/{@link #normalBodyPitch} cachen.</li>
     *   <li>Beim Spy-Start:
     *       Blickrichtung der Kamera aus dem Auge initialisieren.</li>
     *   <li>Waehrend des Spionierens: Die Maus-Bewegung wird zur Blickrichtung der Kamera addiert.
     *       Danach die Body-Rotation auf die gespeicherten Werte zuruecksetzen, damit der Spieler seine alte Blickrichtung behaelt.</li>
     * </ol>
     */
    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Pre event) {
        // With no player, for example outside a world, all look state is reset so the next session
        // caches a fresh body rotation.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            resetLookState();
            return;
        }

        if (minecraft.getCameraEntity() instanceof EyeofSpyEntity eye) {
            if (!wasViewingEye) {
                // Beim Spy-Start die normale Body-Rotation einfrieren, damit der Spieler nicht mitdreht.
                if (!hasNormalRotation) {
                    normalBodyYaw = minecraft.player.getYRot();
                    normalBodyPitch = minecraft.player.getXRot();
                    hasNormalRotation = true;
                }

                // Die Kamera startet mit der Blickrichtung des Auges.
                eyeCameraYaw = eye.getYRot();
                eyeCameraPitch = eye.getXRot();
                wasViewingEye = true;
            }

            // Die aktuelle Spieler-Rotation enthaelt die Mausbewegung seit dem letzten Frame.
            float actualBodyYaw = minecraft.player.getYRot();
            float actualBodyPitch = minecraft.player.getXRot();
            // Nur die Maus-Aenderung wird direkt auf die Kamera angewendet, damit die visuelle Bewegung sofort reagiert.
            float yawChange = Mth.wrapDegrees(actualBodyYaw - normalBodyYaw);
            float pitchChange = actualBodyPitch - normalBodyPitch;

            if (yawChange != 0 || pitchChange != 0) {
                eyeCameraYaw = Mth.wrapDegrees(eyeCameraYaw + yawChange);
                // Pitch is clamped rather than wrapped, so a camera pitch of 85 plus a change of
                // 10 stops at 90.
                eyeCameraPitch = Mth.clamp(eyeCameraPitch + pitchChange, -90, 90);
                lookChanged = true;
            }

            // Den sichtbaren Spieler auf seinem normalen Blick lassen, waehrend der Spionage.
            minecraft.player.setYRot(normalBodyYaw);
            minecraft.player.setXRot(normalBodyPitch);
            minecraft.player.setYHeadRot(normalBodyYaw);
            minecraft.player.setYBodyRot(normalBodyYaw);
            minecraft.player.yRotO = normalBodyYaw;
            minecraft.player.xRotO = normalBodyPitch;
            return;
        }

        // Solange wir nicht spionieren, wird die Body-Rotation vom Spieler gecacht.
        normalBodyYaw = minecraft.player.getYRot();
        normalBodyPitch = minecraft.player.getXRot();
        hasNormalRotation = true;
        wasViewingEye = false;
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!isViewingEye()) {
            return;
        }

        // These angles replace the camera's own each frame, so the view follows eyeCameraYaw/Pitch
        // rather than the player or the eye entity; roll is forced level.
        event.setYaw(eyeCameraYaw);
        event.setPitch(eyeCameraPitch);
        event.setRoll(0.0F);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (!isViewingEye()) {
            // Clearing outside a session means values from a finished session are never sent
            // again.
            movementForward = 0.0F;
            movementLeft = 0.0F;
            movementUpward = false;
            movementDownward = false;
            lookChanged = false;
            return;
        }

        // Movement is sent on every spying tick, even when all zero, while the look packet goes
        // out only when the camera turned.
        PacketDistributor.sendToServer(new EyeofSpyMovementPayload(
                movementForward,
                movementLeft,
                movementUpward,
                movementDownward
        ));

        if (lookChanged) {
            PacketDistributor.sendToServer(new EyeofSpyLookPayload(eyeCameraYaw, eyeCameraPitch));
            lookChanged = false;
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Hides the first-person hand while looking through the eye.
        if (isViewingEye()) {
            event.setCanceled(true);
        }
    }

    /**
     * Movement fields are left alone here; onClientTick clears them whenever no eye is viewed.
     */
    private static void resetLookState() {
        wasViewingEye = false;
        hasNormalRotation = false;
        lookChanged = false;
        eyeCameraYaw = 0.0F;
        eyeCameraPitch = 0.0F;
    }
}
