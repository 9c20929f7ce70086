/*
 * Cancels damage between two different server players whenever either of them carries this item in
 * any inventory slot. The check uses the causing entity of the damage source, so a projectile a
 * player fires counts too. Damage from non-players, and damage a player causes to themselves,
 * passes through.
 */
package brasalia.clanitems.costum;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "brasalia")
public class PvpLockItem extends Item {
    public PvpLockItem(Item.Properties properties) {
        super(properties);
    }

    @SubscribeEvent
    public static void onPlayerDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;

        Entity causingEntity = event.getSource().getEntity();
        if (!(causingEntity instanceof ServerPlayer attacker)) return;
        // A player's own damage to themselves is never blocked.
        if (attacker == victim) return;

        boolean victimHasLock = hasPvpLock(victim);
        boolean attackerHasLock = hasPvpLock(attacker);

        if (victimHasLock || attackerHasLock) {
            event.setCanceled(true);
        }
    }

    /**
     * Checks every slot the inventory reports and returns at the first lock found. It returns
     * false when no slot holds one.
     */
    public static boolean hasPvpLock(ServerPlayer player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);

            if (stack.getItem() instanceof PvpLockItem) {
                return true;
            }
        }

        return false;
    }

    //Prevents players from damaging others and from being damaged by others while in their inventory
}
