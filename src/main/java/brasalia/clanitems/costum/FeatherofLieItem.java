package brasalia.clanitems.costum;

import brasalia.client.FeatherofLieClientScreens;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 The FeatherofLieItem-class represents an item used to represent the "Feather of Lie" concept in the mod.
 Using it in the main hand opens the message screen on the client; the message is sent, and the feather used up, by FeatherofLieMessagePayload.
 */
public class FeatherofLieItem extends Item {

    /**
     Constructs a new FeatherofLieItem object with the provided properties.

     @param properties the properties to apply to the item
     */
    public FeatherofLieItem(final Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(stack);
        }
        if (level.isClientSide()) {
            FeatherofLieClientScreens.openMessageScreen();
        }
        return InteractionResultHolder.success(stack);
    }
}
