/*
 * Declares the clan items in a separate item register under the mod id. Each item is built by a
 * constructor reference or a lambda that receives the Item.Properties passed to registerItem. Two
 * of the items are tools whose tier and attribute modifiers come from ModTiers. The static fields
 * are set when the class is initialized, and register must then be called once from Main's
 * constructor so the entries exist when registration runs.
 */
package brasalia.clanitems;

import brasalia.Main;
import brasalia.clanitems.costum.AnchorItem;
import brasalia.clanitems.costum.BloodcontractItem;
import brasalia.clanitems.costum.BuildingGadgetItem;
import brasalia.clanitems.costum.DemonswordItem;
import brasalia.clanitems.costum.EyeofSpyItem;
import brasalia.clanitems.costum.FeatherofLieItem;
import brasalia.clanitems.costum.MirrorofDeceptionItem;
import brasalia.clanitems.costum.PvpLockItem;
import brasalia.clanitems.costum.ShadowSwitchItem;
import brasalia.clanitems.costum.SoulanchorItem;
import brasalia.clanitems.costum.VoidCallItem;
import brasalia.clanitems.costum.WorldPickaxeItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    private ModItems() {
    }

    /**
     * This register is separate from Main.ITEMS but uses the same namespace, so item ids must not
     * repeat across the two registers.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(Main.MODID);

    /**
     * registerItem hands the given Properties to the factory, which is where each item's stack
     * size is applied.
     */
    public static final DeferredItem<VoidCallItem> VOIDCALL =
            ITEMS.registerItem("voidcall", VoidCallItem::new, new Item.Properties().stacksTo(16));
    public static final DeferredItem<BuildingGadgetItem> BUILDINGGADGET =
            ITEMS.registerItem("buildinggadget", BuildingGadgetItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<BloodcontractItem> BLOODCONTRACT =
            ITEMS.registerItem("bloodcontract", BloodcontractItem::new, new Item.Properties().stacksTo(64));
    public static final DeferredItem<PvpLockItem> PVPLOCK =
            ITEMS.registerItem("pvp_lock", PvpLockItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<FeatherofLieItem> FEATHER_OF_LIE =
            ITEMS.registerItem("feather_of_lie", FeatherofLieItem::new, new Item.Properties().stacksTo(64));
    public static final DeferredItem<EyeofSpyItem> Eye_of_Spy =
            ITEMS.registerItem("eye_of_spy", EyeofSpyItem::new, new Item.Properties().stacksTo(64));
    public static final DeferredItem<MirrorofDeceptionItem> MIRROR_OF_DECEPTION =
            ITEMS.registerItem("mirror_of_deception", MirrorofDeceptionItem::new, new Item.Properties().stacksTo(64));
    public static final DeferredItem<ShadowSwitchItem> SHADOW_SWITCH =
            ITEMS.registerItem("shadow_switch", ShadowSwitchItem::new, new Item.Properties().stacksTo(16));
    public static final DeferredItem<AnchorItem> ANCHOR =
            ITEMS.registerItem("anchor", AnchorItem::new, new Item.Properties().stacksTo(1));
    /**
     * The item is given 20 uses of durability and a stack size of 1.
     */
    public static final DeferredItem<SoulanchorItem> SOULANCHOR = ITEMS.registerItem(
            "soulanchor",
            SoulanchorItem::new,
            new Item.Properties().durability(20).stacksTo(1)
    );

    /**
     * Must be called during mod construction, because a deferred register attached after registry
     * events have fired registers nothing.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    /**
     * Placing this after register does not matter, since every static field is initialized when
     * the class loads, before register can run. The damage modifier is 3 plus the tier bonus of
     * 4.0, which gives 7, or 8 with a player's base of 1. The attack speed is 4 minus 2.4, which
     * gives 1.6. The sword is also fire resistant.
     */
    public static final DeferredItem<DemonswordItem> DEMONSWORD = ITEMS.registerItem(
            "demonsword",
            (properties) -> new DemonswordItem(
                    ModTiers.DEMON,
                    properties
                            .fireResistant()
                            .attributes(SwordItem.createAttributes(ModTiers.DEMON, 3, -2.4F))
            )
    );

    /**
     * The damage modifier is 1 plus the WORLD tier bonus of 3.0, which gives 4, or 5 in total. The
     * attack speed is 4 minus 2.8, which gives 1.2.
     */
    public static final DeferredItem<WorldPickaxeItem> WORLD_PICKAXE = ITEMS.registerItem(
            "world_picke",
            (properties) -> new WorldPickaxeItem(
                    ModTiers.WORLD,
                    properties
                            .attributes(PickaxeItem.createAttributes(ModTiers.WORLD, 1, -2.8F))
            )
    );
}
