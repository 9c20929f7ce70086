/*
 * Lets a player with the spawn-elytra effect begin gliding without the usual start checks. The
 * injection runs first in tryToStartFallFlying, starts the glide itself, and sets the return value
 * to true, which skips the original method.
 */
package brasalia.mixin;

import brasalia.effects.ModEffects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerSpawnElytraMixin {
    @Inject(method = "tryToStartFallFlying", at = @At("HEAD"), cancellable = true)
    private void brasalia$startSpawnElytra(CallbackInfoReturnable<Boolean> result) {
        Player player = (Player)(Object)this;
        if (!player.hasEffect(ModEffects.SPAWN_ELYTRA)) {
            return;
        }
        // Players who are grounded, already gliding, in water, riding or levitating fall through
        // to the normal method and its own rules.
        if (player.onGround() || player.isFallFlying() || player.isInWater() || player.isPassenger() || player.hasEffect(MobEffects.LEVITATION)) {
            return;
        }

        player.startFallFlying();
        result.setReturnValue(true);
    }
}
