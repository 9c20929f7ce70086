// Stand-in for Minecraft's Items: the vanilla items of the stand-in world.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /** The iron tool material of the vanilla iron tools. */
    private static final Tier IRON = new Tier() {
        public int getUses() { return 250; }
        public float getSpeed() { return 6.0F; }
        public float getAttackDamageBonus() { return 2.0F; }
        // Minecraft's iron tier names the incorrect-for-iron-tool tag here, while this stub names
        // the diamond one.
        public TagKey<Block> getIncorrectBlocksForDrops() { return BlockTags.INCORRECT_FOR_DIAMOND_TOOL; }
        public int getEnchantmentValue() { return 14; }
        public Ingredient getRepairIngredient() { return Ingredient.of(IRON_INGOT); }
    };

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(Blocks.OAK_PLANKS, new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(IRON, new Item.Properties().attributes(SwordItem.createAttributes(IRON, 3, -2.4F))));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(IRON, new Item.Properties().attributes(PickaxeItem.createAttributes(IRON, 1.0F, -2.8F))));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
