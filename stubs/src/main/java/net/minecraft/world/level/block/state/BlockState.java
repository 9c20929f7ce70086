// Stand-in for Minecraft's BlockState: a block as placed in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final BlockBehaviour.Properties properties;

    public BlockState(Block block, BlockBehaviour.Properties properties) {
        this.block = block;
        this.properties = properties;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return properties.air;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return properties.tags.contains(tag);
    }

    /** Blocks that stop entities and rays. */
    public boolean isSolid() {
        return !properties.air && properties.hasCollision;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return properties.destroyTime;
    }

    public FluidState getFluidState() {
        // Water is one fluid state here, with no level or source and flowing forms as in
        // Minecraft.
        return properties.water ? new FluidState(true) : FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
