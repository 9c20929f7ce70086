// Stand-in for Minecraft's BlockTags: the block tags the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = tag("incorrect_for_netherite_tool");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = tag("incorrect_for_diamond_tool");

    private BlockTags() {
    }

    private static TagKey<Block> tag(String path) {
        // Minecraft's TagKey also holds its registry; here only the location.
        return new TagKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
