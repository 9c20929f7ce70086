// Stand-in for Minecraft's Level: an endless flat world (stone below y 64) with its blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Out;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    protected final ResourceKey<Level> dimension;
    /** Blocks set by hand; every other position is stone below y 64 and air above. */
    protected final Map<BlockPos, BlockState> placedBlocks;
    /**
     * Seeded with 0, so each run gives the same random sequence, while Minecraft's Level creates
     * its source without a fixed seed.
     */
    protected final RandomSource random = RandomSource.create(0L);
    public long gameTime;

    protected Level(ResourceKey<Level> dimension, Map<BlockPos, BlockState> placedBlocks) {
        this.dimension = dimension;
        this.placedBlocks = placedBlocks;
    }

    public abstract boolean isClientSide();

    public abstract List<? extends Entity> entities();

    public abstract net.minecraft.world.scores.Scoreboard getScoreboard();

    public MinecraftServer getServer() {
        return null;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState placed = placedBlocks.get(pos);
        if (placed != null) {
            return placed;
        }
        return pos.getY() < 64 && pos.getY() >= MIN_Y ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Stores any position and returns true, ignoring flags, while Minecraft's setBlock returns
        // false outside the build height.
        placedBlocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moved) {
        // Always leaves air and ignores moved, while Minecraft's removeBlock leaves the position's
        // fluid as its block.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The y above the highest block that blocks motion in that column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so every type counts solid blocks and fluids; a lone
        // placed stone at y 70 gives 71.
        int top = 63;
        for (BlockPos pos : placedBlocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z) {
                top = Math.max(top, pos.getY());
            }
        }
        for (int y = top; y >= MIN_Y; y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (state.isSolid() || !state.getFluidState().isEmpty()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public boolean noCollision(Entity entity) {
        return noCollision(entity, entity.getBoundingBox());
    }

    /** True when no solid block's cube meets the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Each solid block counts as a full cube and entities and the world border are skipped,
        // while Minecraft tests collision shapes, entities and the border.
        for (int x = Mth.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).isSolid() && box.intersects(new AABB(x, y, z, x + 1, y + 1, z + 1))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Marches the ray block by block and stops at the first solid block (or fluid, when asked). */
    public BlockHitResult clip(ClipContext context) {
        // Solid blocks count as full cubes and context.block() is ignored, while Minecraft tests
        // each block's collider or outline shape.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        int x = Mth.floor(from.x);
        int y = Mth.floor(from.y);
        int z = Mth.floor(from.z);
        int stepX = (int) Math.signum(delta.x);
        int stepY = (int) Math.signum(delta.y);
        int stepZ = (int) Math.signum(delta.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.x : from.x - x) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.y : from.y - y) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.z : from.z - z) * tDeltaZ;
        double t = 0;
        Direction face = Direction.UP;
        while (t <= 1.0 && length > 0) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            boolean fluidHit = context.fluid() == ClipContext.Fluid.ANY && !state.getFluidState().isEmpty();
            if (state.isSolid() || fluidHit) {
                return new BlockHitResult(from.add(delta.scale(t)), face, new BlockPos(x, y, z), false);
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        // A miss always faces UP here, while Minecraft's miss faces the direction nearest the ray.
        return new BlockHitResult(to, Direction.UP, BlockPos.containing(to), true);
    }

    public boolean addFreshEntity(Entity entity) {
        return false;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!isClientSide()) {
            Out.line("(sound " + sound.id() + " at " + Out.num(x) + " " + Out.num(y) + " " + Out.num(z) + " volume " + volume + " pitch " + pitch + ")");
        }
    }
}
