/*
 * Lets a server player who right-clicks another player draw blood: they must hold a sword in the
 * main hand and a glass bottle in the off hand. The target takes 2 damage, one bottle becomes a
 * blood bottle and an advancement criterion is granted. A target at 2 health or less is refused
 * with a message. Every case that passes the item checks cancels the interaction, so no other
 * interaction runs for that click.
 */
package brasalia.clanitems.costum;

import brasalia.Main;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "brasalia")
public final class BloodBottleHandler {
    private BloodBottleHandler() {}

    @SubscribeEvent
    public static void onRightClickPlayer(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getTarget() instanceof ServerPlayer targetPlayer)) return;
        // Only the main-hand event is handled, so a click that also raises an off-hand event is
        // processed once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        if (!(mainHand.getItem() instanceof SwordItem)) return;
        if (!offHand.is(Items.GLASS_BOTTLE)) return;

        // The draw needs more than 2.0 health: a target at 2.0 is refused, while one at 2.5
        // proceeds.
        if (targetPlayer.getHealth() <= 2.0F) {
            player.sendSystemMessage(Component.literal("Dieser Spieler hat nicht genug Leben für eine Blutentnahme."));
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // hurt reports false when the damage is rejected, for example while the target is
        // invulnerable; in that case no bottle is used and nothing is granted.
        boolean wasHurt = targetPlayer.hurt(targetPlayer.damageSources().playerAttack(player), 2.0F);

        if (!wasHurt) {
            player.sendSystemMessage(Component.literal("Die Blutentnahme ist fehlgeschlagen."));
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // Creative-mode players keep their glass bottle.
        if (!player.getAbilities().instabuild) {
            offHand.shrink(1);
        }

        ItemStack bloodBottle = new ItemStack(Main.BLOOD_BOTTLE.get());
        // If the inventory has no room, the blood bottle is dropped at the player rather than
        // lost.
        if (!player.getInventory().add(bloodBottle)) {
            player.drop(bloodBottle, false);
        }

        awardBloodAdvancement(player);

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Grants the "created_blood" criterion of the du_monster advancement, and does nothing if no
     * advancement with that id is loaded.
     */
    private static void awardBloodAdvancement(ServerPlayer player) {
        ResourceLocation advancementId = ResourceLocation.fromNamespaceAndPath("brasalia", "du_monster");
        AdvancementHolder advancement = player.getServer().getAdvancements().get(advancementId);

        if (advancement == null) return;

        player.getAdvancements().award(advancement, "created_blood");
    }
}
