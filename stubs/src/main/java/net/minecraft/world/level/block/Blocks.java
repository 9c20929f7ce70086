// Stand-in for Minecraft's Blocks: the vanilla blocks of the stand-in world.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", air());
    public static final Block STONE = register("stone", pickaxe(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5F)));
    public static final Block DIRT = register("dirt", BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
    public static final Block OAK_PLANKS = register("oak_planks", BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F));
    public static final Block BEDROCK = register("bedrock", pickaxe(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(-1.0F)));
    public static final Block WATER = register("water", water());

    private Blocks() {
    }

    /**
     * Tags are fixed at registration here, whereas Minecraft loads block tags such as
     * mineable/pickaxe from data packs.
     */
    private static BlockBehaviour.Properties pickaxe(BlockBehaviour.Properties properties) {
        properties.tags.add(BlockTags.MINEABLE_WITH_PICKAXE);
        return properties;
    }

    private static BlockBehaviour.Properties air() {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().noCollission();
        properties.air = true;
        return properties;
    }

    private static BlockBehaviour.Properties water() {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().mapColor(MapColor.WATER).noCollission().strength(100.0F);
        properties.water = true;
        return properties;
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
