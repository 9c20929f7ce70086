/*
 * Defines two tool tiers. The SimpleTier arguments are, in order: the tag of blocks the tool
 * cannot mine properly, uses, mining speed, attack damage bonus, enchantability, and a
 * repair-ingredient supplier.
 */
package brasalia.clanitems;

import brasalia.Main;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public final class ModTiers {

    private ModTiers() {
    }

    /**
     * The repair ingredient is built lazily through a supplier, because Main.BLOOD_BOTTLE is not
     * bound when this field is initialized.
     */
    public static final Tier DEMON = new SimpleTier(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
            1250,
            9.0F,
            4.0F,
            15,
            () -> Ingredient.of(Main.BLOOD_BOTTLE.get())
    );

    /**
     * Mines everything a diamond tool can.
     */
    public static final Tier WORLD = new SimpleTier(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
            1561,           // durability
            11.0F,          // speed
            3.0F,           // attack damage bonus
            10,             // enchantability
            () -> Ingredient.of(Items.DIAMOND)
    );
}
