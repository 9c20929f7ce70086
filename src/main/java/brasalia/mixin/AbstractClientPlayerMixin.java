/*
 * Replaces a client-side player's skin with the skin of the player they are disguised as, when the
 * client disguise state holds an entry for them. With no entry the hook returns without a value
 * and the normal lookup runs.
 */
package brasalia.mixin;

import brasalia.client.MirrorDisguiseClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {
    /**
     * Injected at the start of getSkin and cancellable, so setting a return value skips the normal
     * skin lookup.
     */
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void brasaLia$getDisguisedSkin(CallbackInfoReturnable<PlayerSkin> callback) {
        AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
        MirrorDisguiseClientState.Disguise disguise = MirrorDisguiseClientState.get(player.getUUID());
        if (disguise == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getConnection() == null) {
            callback.setReturnValue(DefaultPlayerSkin.get(disguise.targetUUID()));
            return;
        }

        // A real skin is only known while the target is in the player info list. Without a
        // connection or a list entry, the target's default skin is used, which is chosen from its
        // UUID.
        PlayerInfo targetInfo = minecraft.getConnection().getPlayerInfo(disguise.targetUUID());
        if (targetInfo != null) {
            callback.setReturnValue(targetInfo.getSkin());
        } else {
            callback.setReturnValue(DefaultPlayerSkin.get(disguise.targetUUID()));
        }
    }
}
