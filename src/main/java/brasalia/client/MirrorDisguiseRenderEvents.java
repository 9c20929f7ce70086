/*
 * Replaces a player's floating name tag with the disguise target's name whenever the client
 * disguise state holds an entry for that player. Other entities and undisguised players keep their
 * usual tag.
 */
package brasalia.client;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class MirrorDisguiseRenderEvents {
    private MirrorDisguiseRenderEvents() {
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
            return;
        }
        MirrorDisguiseClientState.Disguise disguise = MirrorDisguiseClientState.get(player.getUUID());
        // No entry means the player is not disguised, so the vanilla name stays.
        if (disguise == null) {
            return;
        }
        event.setContent(Component.literal(disguise.targetName()));
    }
}
