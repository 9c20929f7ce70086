// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs the mod places itself beside or adds to.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * Each tab here lists only the items passed to register, far fewer than Minecraft's tabs hold.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", "Building Blocks", Items.STONE, Items.DIRT, Items.OAK_PLANKS);
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat", "Combat", Items.IRON_SWORD);

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String name, String title, Item... items) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.CREATIVE_MODE_TAB.register(id, CreativeModeTab.builder().title(Component.literal(title))
                .icon(() -> new ItemStack(items[0]))
                .displayItems((parameters, output) -> {
                    for (Item item : items) {
                        output.accept(item);
                    }
                }).build());
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
    }
}
