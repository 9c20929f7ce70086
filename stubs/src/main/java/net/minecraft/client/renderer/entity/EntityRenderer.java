// Stand-in for Minecraft's EntityRenderer: "draws" an entity by printing it, with its name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;

import standin.Out;

public class EntityRenderer<T extends Entity> {
    public EntityRenderer(EntityRendererProvider.Context context) {
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        String name = entity.getCustomName() == null ? "" : " named \"" + entity.getCustomName().getString() + "\"";
        Out.line("(draw " + describe(entity) + name + " pose " + entity.getPose() + " yaw " + Out.num(entityYaw) + ")");
        // In this stub players always get a name tag; Minecraft also checks distance,
        // invisibility, sneaking and team rules before showing one.
        if (entity instanceof Player || entity.isCustomNameVisible()) {
            RenderNameTagEvent event = NeoForge.EVENT_BUS.post(new RenderNameTagEvent(entity, entity.getDisplayName(), this, poseStack, bufferSource, packedLight, partialTick));
            Component content = event.getContent();
            Out.line("(name tag \"" + content.getString() + "\" over " + entity.getDisplayName().getString() + ")");
        }
    }

    protected String describe(T entity) {
        return entity.getType() + " at " + Out.num(entity.getX()) + " " + Out.num(entity.getY()) + " " + Out.num(entity.getZ());
    }
}
