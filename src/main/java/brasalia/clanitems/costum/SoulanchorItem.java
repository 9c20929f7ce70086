/*
 * Each use asks SoulanchorManager to bind the player and adds one point of damage for every
 * successful binding, capped at the maximum. Once damage reaches the maximum and the player has no
 * active binding, a use replaces the stack in that hand with the anchor item. A failed binding
 * leaves the stack unchanged.
 */
package brasalia.clanitems.costum;

import brasalia.clanitems.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SoulanchorItem extends Item {
    public SoulanchorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The client only reports success; binding and damage are handled on the server.
        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // once fully used up and no binding is active, the item turns into a permanent anchor:
            if (stack.getDamageValue() >= stack.getMaxDamage()
                    && !SoulanchorManager.hasActiveBinding(serverPlayer)) {
                // The whole stack in that hand is replaced by a single anchor item.
                serverPlayer.setItemInHand(
                        hand,
                        new ItemStack(ModItems.ANCHOR.get())
                );

                return InteractionResultHolder.success(
                        serverPlayer.getItemInHand(hand)
                );
            }

            // A refused binding neither damages nor consumes the item.
            if (!SoulanchorManager.bind(serverPlayer)) {
                return InteractionResultHolder.fail(stack);
            }

            // Damage is capped at the maximum. With a maximum of 3, uses at damage 0, 1 and 2
            // bring it to 3. The next use with no active binding converts it, while a use with a
            // binding still active leaves the damage at 3.
            int newDamage = stack.getDamageValue() + 1;
            stack.setDamageValue(Math.min(newDamage, stack.getMaxDamage()));
            return InteractionResultHolder.consume(stack);
        }

        return InteractionResultHolder.fail(stack);
    }
}
