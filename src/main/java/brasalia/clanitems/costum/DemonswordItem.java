/*
 * A sword item with no behaviour of its own; it passes its tier and properties straight to the
 * base sword.
 */
package brasalia.clanitems.costum;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class DemonswordItem extends SwordItem {
    public DemonswordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
