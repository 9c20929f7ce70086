/*
 * Sends hover controls from the local player's keyboard to the server and moves the player on the
 * client in the same tick. A double tap of the jump key sends a hover toggle request. While the
 * player has no gravity, the six movement keys are sent only when they change, and local motion is
 * applied each tick. The server's hover state reaches this client through the player's no-gravity
 * flag, which starts and stops this per-tick input path.
 */
package brasalia.client;

import brasalia.network.FairyHoverInputPayload;
import brasalia.network.FairyToggleHoverPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class FairyClientInput {
    /**
     * The last input sent to the server, or null when not hovering, so that entering hover always
     * sends a fresh packet.
     */
    private static FairyHoverInputPayload lastInput = null;
    private static boolean wasJumpKeyDown = false;
    private static long lastJumpPressTime = 0L;
    private static final long DOUBLE_JUMP_WINDOW_MS = 250L;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // With a screen open, no keys are read, so menus can't trigger a toggle or movement.
        if (minecraft.player == null || minecraft.screen != null) {
            return;
        }

        boolean jumpKeyDown = minecraft.options.keyJump.isDown();
        // Only the press edge counts, so holding jump doesn't register repeated presses.
        if (jumpKeyDown && !wasJumpKeyDown) {
            long now = System.currentTimeMillis();
            if (now - lastJumpPressTime <= DOUBLE_JUMP_WINDOW_MS) {
                PacketDistributor.sendToServer(new FairyToggleHoverPayload());
                // Resetting to 0 makes a third quick press start a new pair instead of toggling
                // again.
                lastJumpPressTime = 0L;
            } else {
                lastJumpPressTime = now;
            }
        }
        // Updated before the gravity check so the edge tracking stays correct while not hovering.
        wasJumpKeyDown = jumpKeyDown;

        if (!minecraft.player.isNoGravity()) {
            lastInput = null;
            return;
        }

        FairyHoverInputPayload input = new FairyHoverInputPayload(
            minecraft.options.keyUp.isDown(),
            minecraft.options.keyDown.isDown(),
            minecraft.options.keyLeft.isDown(),
            minecraft.options.keyRight.isDown(),
            minecraft.options.keyJump.isDown(),
            minecraft.options.keyShift.isDown()
        );

        // Record equality compares all six flags, so an unchanged key state sends nothing.
        if (!input.equals(lastInput)) {
            PacketDistributor.sendToServer(input);
            lastInput = input;
        }

        applyLocalMovement(minecraft, input);
    }

    private static void applyLocalMovement(Minecraft minecraft, FairyHoverInputPayload input) {
        // At yaw 0, forward is (0, +1) on Z and right is (-1, 0) on X.
        double yaw = Math.toRadians(minecraft.player.getYRot());
        double forwardX = -Math.sin(yaw);
        double forwardZ = Math.cos(yaw);
        double rightX = -forwardZ;
        double rightZ = forwardX;
        double forward = (input.forward() ? 1.0 : 0.0) - (input.backward() ? 1.0 : 0.0);
        double side = (input.right() ? 1.0 : 0.0) - (input.left() ? 1.0 : 0.0);
        double moveX = forwardX * forward + rightX * side;
        double moveZ = forwardZ * forward + rightZ * side;
        // Normalising keeps diagonal speed at 0.14: forward plus right at yaw 0 gives (-1, 1),
        // length √2, so (-0.099, 0.099).
        double length = Math.sqrt(moveX * moveX + moveZ * moveZ);
        if (length > 0.0) {
            moveX = moveX / length * 0.14;
            moveZ = moveZ / length * 0.14;
        }

        double moveY;
        // Jump wins over sneak when both are held.
        if (input.jump()) {
            moveY = 0.15;
        } else if (input.sneak()) {
            moveY = -0.15;
        } else {
            double targetY = findClientHoverHeight(minecraft);
            // Eases toward the target height: target 66 at y 64 gives 0.3, clamped to 0.12; with
            // no ground found, vertical motion is 0.
            moveY = Double.isNaN(targetY) ? 0.0 : Mth.clamp((targetY - minecraft.player.getY()) * 0.15, -0.12, 0.12);
        }

        minecraft.player.setDeltaMovement(new Vec3(moveX, moveY, moveZ));
    }

    private static double findClientHoverHeight(Minecraft minecraft) {
        // Starting 0.1 below the feet reads the block being stood on; feet at 64.0 start the scan
        // at block 63.
        BlockPos start = BlockPos.containing(minecraft.player.getX(), minecraft.player.getY() - 0.1, minecraft.player.getZ());
        for (int distance = 0; distance < 32; distance++) {
            BlockPos ground = start.below(distance);
            // Blocks that contain fluid are skipped, so the scan passes through water to the
            // ground below.
            if (!minecraft.level.getBlockState(ground).isAir() && minecraft.level.getFluidState(ground).isEmpty()) {
                // Hover target is two blocks above the found block's Y, for example 65 for ground
                // at 63.
                return ground.getY() + 2.0;
            }
        }
        return Double.NaN;
    }
}
