/*
 * Turns a break with a world pickaxe in the main hand into a 5×5 square lying in the plane of the
 * block face the player is looking at. onBlockBreak repeats the player's block raycast to learn
 * that face, builds the square with getAffectedBlocks, then breaks each eligible neighbour through
 * the player's game mode. A thread-local flag covers those nested breaks so that their own events
 * return early.
 */
package brasalia.clanitems.costum;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "brasalia")
public final class WorldPickaxeMiningHandler
{
    // Set while the extra blocks are broken, so their own break events don't trigger another area
    private static final ThreadLocal<Boolean> AREA_MINING = ThreadLocal.withInitial(() -> false);

    private WorldPickaxeMiningHandler()
    {
    }

    /**
     * Other code can call this to tell whether the current break is one of the extra area breaks.
     */
    public static boolean isAreaMining()
    {
        return AREA_MINING.get();
    }

    /**
     * Lowest priority makes this run after handlers registered at higher priorities.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event)
    {
        if (AREA_MINING.get())
        {
            return;
        }
        if (!(event.getPlayer() instanceof ServerPlayer player))
        {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level))
        {
            return;
        }

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof WorldPickaxeItem))
        {
            return;
        }
        // Sneaking turns area mining off, so only the single block is broken.
        if (player.isShiftKeyDown())
        {
            return;
        }

        BlockPos origin = event.getPos();
        // The face is only known if the raycast lands on the block being broken. Otherwise just
        // that block breaks.
        HitResult hitResult = player.pick(player.blockInteractionRange(), 0.0F, false);
        if (!(hitResult instanceof BlockHitResult blockHit))
        {
            return;
        }
        if (!blockHit.getBlockPos().equals(origin))
        {
            return;
        }
        Direction hitFace = blockHit.getDirection();

        List<BlockPos> affected = getAffectedBlocks(origin, hitFace);

        AREA_MINING.set(true);
        try
        {
            for (BlockPos target : affected)
            {
                // The origin is skipped because the triggering break already handles it.
                if (target.equals(origin))
                {
                    continue;
                }

                BlockState state = level.getBlockState(target);
                // Air and blocks with a negative destroy speed (unbreakable ones) are skipped, as
                // are blocks outside the pickaxe-mineable tag.
                if (state.isAir() || state.getDestroySpeed(level, target) < 0.0F)
                {
                    continue;
                }
                if (!state.is(BlockTags.MINEABLE_WITH_PICKAXE))
                {
                    continue;
                }
                // destroyBlock raises its own break event, which returns early because the flag is
                // set.
                player.gameMode.destroyBlock(target);
            }
        }
        finally
        {
            // Resetting in finally ensures that an exception during one break does not leave the
            // flag on and disable area mining.
            AREA_MINING.set(false);
        }
    }

    /**
     * The hit face's axis picks the plane: Y spans X and Z, X spans Y and Z, Z spans X and Y.
     * Example: center (0,64,0) on a Y face gives x and z from -2 to 2 at y 64, which is 25
     * positions including the center.
     */
    public static List<BlockPos> getAffectedBlocks(BlockPos center, Direction hitFace)
    {
        List<BlockPos> positions = new ArrayList<>(25);

        for (int first = -2; first <= 2; first++)
        {
            for (int second = -2; second <= 2; second++)
            {
                BlockPos position = switch (hitFace.getAxis())
                {
                    case Y -> center.offset(first, 0, second);
                    case X -> center.offset(0, first, second);
                    case Z -> center.offset(first, second, 0);
                    default -> throw new IllegalStateException("Unbekannte Achse");
                };
                positions.add(position);
            }
        }
        return positions;
    }
}
