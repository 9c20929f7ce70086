// Stand-in for Minecraft's ClipContext: a ray to cast through the blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE, ANY
    }
}
