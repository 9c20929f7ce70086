package brasalia.clanitems.costum;

import net.minecraft.world.item.Item;

/**
 The FeatherofLieItem-class represents an item used to represent the "Feather of Lie" concept in the mod.
 This class extends the Item base class and does not add any additional functionality or properties beyond what is inherited.
 */
public class FeatherofLieItem extends Item {

    /**
     Constructs a new FeatherofLieItem object with the provided properties.

     @param properties the properties to apply to the item
     */
    public FeatherofLieItem(final Properties properties) {
        super(properties);
    }
}
