package brasalia.clanitems.costum;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Custom item for the mod "brasalia".
 * <p>
 * Behaviour:
 * - Applies Haste II to the holder while the stack remains in the inventory.
 * - Increases the player's block interaction range by 5.5 while the stack
 *   remains in the inventory. The modifier is applied through a stable
 *   attribute modifier and is not stacked repeatedly; it is removed once no
 *   gadget is left in the inventory.
 */
@EventBusSubscriber(modid = "brasalia")
public class BuildingGadgetItem extends Item {

    @Override
    public void inventoryTick(final ItemStack stack, final Level level, final Entity entity, final int slotId, final boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);

        // only run server-side logic
        if (level.isClientSide()) {
            return;
        }

        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        onItemInInventory(player);
    }

    // Stable ResourceLocation used as the identifier for our transient attribute modifier.
    // Using a ResourceLocation ensures the modifier has a stable identity and will
    // be replaced rather than added multiple times while the item remains in the
    // player's inventory.
    private static final ResourceLocation RANGE_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("brasalia", "building_gadget_range");

    /**
     * Called every tick while the item sits in the player's inventory.
     * We apply a Haste II effect with a very short duration (e.g. 30 ticks = 1.5 seconds).
     * Because inventoryTick runs every tick, the effect is refreshed continuously while the item is present.
     * When the item is removed from the inventory the effect will expire soon after.
     *
     * @param player the ServerPlayer holding the item
     */
    private void onItemInInventory(final ServerPlayer player) {
        // Haste level 2 (amplifier 1 => level II); duration 30 ticks (1.5s), not visible
        // Short duration so the effect stops shortly after the item is removed.
        final MobEffectInstance haste = new MobEffectInstance(MobEffects.DIG_SPEED, 30, 1, false, false);
        player.addEffect(haste);

        // Apply a transient modifier to the player's BLOCK_INTERACTION_RANGE attribute.
        // We use the stable RANGE_MODIFIER_ID so the modifier will replace any
        // previous instance (preventing stacking).
        AttributeInstance attr = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        if (attr != null) {
            attr.addOrUpdateTransientModifier(new AttributeModifier(RANGE_MODIFIER_ID, 5.5D, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Runs after every server tick: a player who no longer carries a gadget loses the range
     * modifier, while the haste simply runs out.
     */
    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (!player.getInventory().contains(stack -> stack.getItem() instanceof BuildingGadgetItem)) {
                player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).removeModifier(RANGE_MODIFIER_ID);
            }
        }
    }

    /**
     * Constructor used by the ModItems registry to create the item with the given Item.Properties.
     *
     * @param properties item properties (e.g. max stack size)
     */
    public BuildingGadgetItem(final Properties properties) {
        super(properties);
    }
}
