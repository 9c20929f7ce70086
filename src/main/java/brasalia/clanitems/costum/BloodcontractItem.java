/*
 * Using a blood contract on another player offers that player a contract; BloodcontractManager
 * keeps the offer and uses the item up when it is accepted.
 */
package brasalia.clanitems.costum;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BloodcontractItem extends Item {
    public BloodcontractItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof ServerPlayer receiver) || !(player instanceof ServerPlayer proposer)) {
            return InteractionResult.PASS;
        }

        BloodcontractManager.offer(proposer, receiver);
        return InteractionResult.SUCCESS;
    }
}
