/*
 * Starts the Void Call transformation on the server. The item is not used up here:
 * VoidCallTransformation takes one from the locked slot when the form ends.
 */
package brasalia.clanitems.costum;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class VoidCallItem extends Item {
    public VoidCallItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer) || !VoidCallTransformation.canStart(serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }

        VoidCallTransformation.start(serverPlayer);
        return InteractionResultHolder.success(stack);
    }
}
