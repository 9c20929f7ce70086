// Stand-in for Minecraft's PlayerRenderer: posts NeoForge's RenderPlayerEvent, then draws the player.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import standin.Out;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Like the game, a cancelled Pre event skips the drawing and the Post event, but this stub
        // also prints a line where the game returns silently.
        if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, bufferSource, packedLight)).isCanceled()) {
            Out.line("(player " + player.getGameProfile().getName() + ": vanilla drawing cancelled)");
            return;
        }
        // Before this call the game sets the model's pose and visible parts from the player, such
        // as crouching or held-item arm poses; this stub does not.
        super.render(player, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, bufferSource, packedLight));
    }

    @Override
    protected String describe(AbstractClientPlayer player) {
        return "player " + player.getGameProfile().getName() + " at " + Out.num(player.getX()) + " " + Out.num(player.getY()) + " " + Out.num(player.getZ())
                + " skin " + player.getSkin().texture();
    }
}
