/*
 * A pickaxe of the tier it is given; WorldPickaxeMiningHandler turns its breaks into 5x5 areas.
 */
package brasalia.clanitems.costum;

import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;

public class WorldPickaxeItem extends PickaxeItem {
    public WorldPickaxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
