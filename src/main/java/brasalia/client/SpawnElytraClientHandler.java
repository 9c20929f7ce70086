/*
 * Lets a player with the SPAWN_ELYTRA effect start gliding by pressing jump in mid-air. The press
 * must be a new press that follows a release of jump while airborne, so jump held from takeoff
 * never triggers it. After the local start succeeds, START_FALL_FLYING is sent to the server.
 */
package brasalia.client;

import brasalia.effects.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class SpawnElytraClientHandler {
    /**
     * Jump state from the previous tick, used to detect the tick a press starts.
     */
    private static boolean jumpWasDown;
    /**
     * True once jump has been seen released off the ground; landing clears it.
     */
    private static boolean jumpWasReleasedInAir;

    private SpawnElytraClientHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        boolean jumpIsDown = minecraft.options.keyJump.isDown();

        if (minecraft.player == null || minecraft.level == null) {
            // Tracking continues without a player, so a key held while a world loads is not seen
            // as a fresh press.
            jumpWasDown = jumpIsDown;
            jumpWasReleasedInAir = false;
            return;
        }

        Player player = minecraft.player;

        if (player.onGround()) {
            jumpWasReleasedInAir = false;
        } else if (!jumpIsDown) {
            jumpWasReleasedInAir = true;
        }

        // Only the tick where jump goes from up to down counts; while it stays held, this stays
        // false.
        boolean jumpWasPressed = jumpIsDown && !jumpWasDown;
        jumpWasDown = jumpIsDown;

        if (!jumpWasPressed) {
            return;
        }

        if (!jumpWasReleasedInAir) {
            return;
        }

        if (!player.hasEffect(ModEffects.SPAWN_ELYTRA)) {
            return;
        }

        // Gliding is refused on the ground, while already gliding, in water, while riding, in
        // creative flight or under levitation.
        if (player.onGround()
                || player.isFallFlying()
                || player.isInWater()
                || player.isPassenger()
                || player.getAbilities().flying
                || player.hasEffect(MobEffects.LEVITATION)) {
            return;
        }

        // If the local start fails, nothing is sent, so client and server stay in agreement.
        if (!player.tryToStartFallFlying()) {
            return;
        }

        if (minecraft.getConnection() != null) {
            minecraft.getConnection().send(
                    new ServerboundPlayerCommandPacket(
                            player,
                            ServerboundPlayerCommandPacket.Action.START_FALL_FLYING
                    )
            );
        }
    }
}
