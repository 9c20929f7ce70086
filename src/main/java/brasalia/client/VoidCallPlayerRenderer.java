/*
 * Draws players who are marked transformed as endermen. For each such player the normal render is
 * cancelled, and an EnderMan cached per UUID is posed from the player's rotations, pose, sprint
 * state and name, then rendered in the player's place. The cache entry is dropped as soon as the
 * player renders untransformed, so a later transformation starts with a fresh model.
 */
package brasalia.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class VoidCallPlayerRenderer {
    /**
     * One EnderMan per player UUID, created only for drawing. Reusing it across frames keeps its
     * walk animation state continuous.
     */
    private static final Map<UUID, EnderMan> MODELS = new HashMap<>();

    private VoidCallPlayerRenderer() {
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();

        if (!VoidCallClientState.isTransformed(player.getUUID())) {
            MODELS.remove(player.getUUID());
            return;
        }

        // Cancelling also stops the vanilla player model from being drawn.
        event.setCanceled(true);

        EnderMan enderman = MODELS.computeIfAbsent(
                player.getUUID(),
                id -> new EnderMan(EntityType.ENDERMAN, player.level())
        );

        // Rendering runs once per frame, but the walk animation should advance once per game tick,
        // so it only updates when the player's tickCount has moved on. At 60 frames and 20 ticks
        // per second, two of every three frames skip the update.
        if (enderman.tickCount != player.tickCount) {
            enderman.walkAnimation.update(player.walkAnimation.speed(), 1.0F);
        }
        enderman.tickCount = player.tickCount;
        enderman.yBodyRot = player.yBodyRot;
        enderman.yBodyRotO = player.yBodyRotO;
        enderman.yHeadRot = player.yHeadRot;
        enderman.yHeadRotO = player.yHeadRotO;
        enderman.setYRot(player.getYRot());
        enderman.yRotO = player.yRotO;
        enderman.setXRot(player.getXRot());
        enderman.xRotO = player.xRotO;
        enderman.setPose(player.getPose());
        enderman.setSprinting(player.isSprinting());
        enderman.setCustomName(player.getDisplayName());
        enderman.setCustomNameVisible(player.isCustomNameVisible());

        EntityRenderer<? super EnderMan> renderer = Minecraft.getInstance()
                .getEntityRenderDispatcher()
                .getRenderer(enderman);

        renderer.render(
                enderman,
                player.getYRot(),
                event.getPartialTick(),
                event.getPoseStack(),
                event.getMultiBufferSource(),
                event.getPackedLight()
        );
    }
}
