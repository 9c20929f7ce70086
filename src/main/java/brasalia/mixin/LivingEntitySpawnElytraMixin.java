/*
 * Keeps a player with the spawn-elytra effect gliding by cancelling the entity's fall-flying
 * update at its start, so none of its own logic runs for that call. This happens only while the
 * player is already gliding, airborne, not riding and not levitating; the companion Player mixin
 * starts the glide.
 */
package brasalia.mixin;

import brasalia.effects.ModEffects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntitySpawnElytraMixin {
    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void brasalia$keepSpawnElytraFlying(CallbackInfo callback) {
        LivingEntity entity = (LivingEntity)(Object)this;
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!player.hasEffect(ModEffects.SPAWN_ELYTRA) || !player.isFallFlying()) {
            return;
        }

        // Landing, mounting or levitation let the normal update run, so the usual logic decides
        // whether the glide ends in these cases.
        if (player.onGround() || player.isPassenger() || player.hasEffect(MobEffects.LEVITATION)) {
            return;
        }

        // KEEP FLYING
        callback.cancel();
    }
}
