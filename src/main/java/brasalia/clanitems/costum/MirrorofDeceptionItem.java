/*
 * Using the mirror sends the user the list of every other online player to pick a disguise from.
 * The mirror is used up later, when MirrorSelectionPayload arrives with the choice.
 */
package brasalia.clanitems.costum;

import brasalia.network.MirrorPlayerListPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class MirrorofDeceptionItem extends Item {
    public MirrorofDeceptionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.success(stack);
        }

        List<MirrorPlayerListPayload.PlayerEntry> players = serverPlayer.getServer().getPlayerList().getPlayers().stream()
                .filter(other -> other != serverPlayer)
                .map(other -> new MirrorPlayerListPayload.PlayerEntry(other.getUUID(), other.getGameProfile().getName()))
                .toList();
        PacketDistributor.sendToPlayer(serverPlayer, new MirrorPlayerListPayload(players));
        return InteractionResultHolder.success(stack);
    }
}
