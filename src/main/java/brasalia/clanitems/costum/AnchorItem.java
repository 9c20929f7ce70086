/*
 * An item with no behaviour of its own beyond what the base item provides.
 */
package brasalia.clanitems.costum;

import net.minecraft.world.item.Item;

public class AnchorItem extends Item {
    public AnchorItem(Properties properties) {
        super(properties);
    }
}
