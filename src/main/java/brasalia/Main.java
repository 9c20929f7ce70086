/*
 * Registers the mod's blocks, items and creative tab, plus the registers held by ModItems,
 * ModEntitys, ModPotions and ModEffects, all on the mod event bus inside the constructor, before
 * any registry event fires. It then subscribes the instance to the game bus and starts the Enderling
 * and Fairy races; its server tick ends the Enderlings' void forms. The instance keeps a
 * UUID-to-team-name map as shared state. Login seeds a player's entry, a sweep every 20 server
 * ticks compares each online player's current scoreboard team against it and logs changes, and
 * logout drops the entry. Setup listeners only log config values, and the OpenPAC compatibility
 * hook is attached only when that mod is present.
 */
package brasalia;

import com.cyberday1.neoorigins.attachment.OriginAttachments;
import com.mojang.logging.LogUtils;

import brasalia.clanitems.ModItems;
import brasalia.compat.openpac.OpenPacClaimLimitCompat;
import brasalia.effects.ModEffects;
import brasalia.entitys.ModEntitys;
import brasalia.potion.ModPotions;
import brasalia.races.Enderling;
import brasalia.races.Fairy;
import brasalia.races.Race;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.scores.Team;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(Main.MODID)
public class Main {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "brasalia";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    // Create a Deferred Register to hold Blocks which will all be registered under the "brasalia" namespace
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    // Create a Deferred Register to hold Items which will all be registered under the "brasalia" namespace
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "brasalia" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // Creates a new Block with the id "brasalia:example_block", combining the namespace and path
    public static final DeferredBlock<Block> EXAMPLE_BLOCK = BLOCKS.registerSimpleBlock("example_block", BlockBehaviour.Properties.of().mapColor(MapColor.STONE));
    // Creates a new BlockItem with the id "brasalia:example_block", combining the namespace and path
    public static final DeferredItem<BlockItem> EXAMPLE_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("example_block", EXAMPLE_BLOCK);
    // Creates a new food item with the id "brasalia:example_item", nutrition 1 and saturation 2
   public static final DeferredItem<Item> EXAMPLE_ITEM = ITEMS.registerSimpleItem("example_item", new Item.Properties().food(new FoodProperties.Builder()
           .alwaysEdible().nutrition(1).saturationModifier(2f).build()));

    /**
     * A food item with zero nutrition and zero saturation, marked alwaysEdible so it can be
     * consumed even on a full hunger bar. ModTiers.DEMON uses it as its repair ingredient, and it
     * is listed last in the Humble_Attack tab.
     */
    public static final DeferredItem<Item> BLOOD_BOTTLE = ITEMS.registerSimpleItem("blood_bottle", new Item.Properties().food(new FoodProperties.Builder()
            .alwaysEdible().nutrition(0).saturationModifier(0f).build()));

   /**
    * The icon and the contents are lambdas, so the ModItems holders are resolved only when the tab
    * is built, after registration has bound them. Calling get() on an unbound deferred holder at
    * class init would fail. The tab is placed after the vanilla combat tab.
    */
   public static final DeferredHolder<CreativeModeTab, CreativeModeTab> Humble_Attack = CREATIVE_MODE_TABS.register("humble_attack", () -> CreativeModeTab.builder()
           .title(Component.translatable("itemGroup.brasalia"))
           .withTabsBefore(CreativeModeTabs.COMBAT)
           .icon(() -> ModItems.VOIDCALL.get().getDefaultInstance())
           .displayItems((parameters, output) -> {
              // The order of these accept calls is the order the items appear in the tab.
              output.accept(ModItems.VOIDCALL.get());
               output.accept(ModItems.BUILDINGGADGET.get());
              output.accept(ModItems.BLOODCONTRACT.get());
              output.accept(ModItems.PVPLOCK.get());
               output.accept(ModItems.FEATHER_OF_LIE.get());
              output.accept(ModItems.Eye_of_Spy.get());
              output.accept(ModItems.MIRROR_OF_DECEPTION.get());
              output.accept(ModItems.SHADOW_SWITCH.get());
              output.accept(ModItems.ANCHOR.get());
              output.accept(ModItems.SOULANCHOR.get());
              output.accept(ModItems.DEMONSWORD.get());
              output.accept(ModItems.WORLD_PICKAXE.get());
              // Passed as the DeferredItem itself rather than via get(), because a DeferredItem is
              // accepted as an ItemLike.
              output.accept(BLOOD_BOTTLE);

            }).build());


    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public Main(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Registers the Deferred Register of the creative mode tabs to the mod
        CREATIVE_MODE_TABS.register(modEventBus);
        // ModItems has its own item register in the same namespace, so it must be attached here
        // during construction. If it were left out, none of the clan items would exist and the
        // tab's get() calls would fail.
        ModItems.register(modEventBus);
        ModEntitys.register(modEventBus);
        ModPotions.register(modEventBus);
        ModEffects.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (Main) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);
        enderling = new Enderling(this);
        new Fairy(this);
        // OpenPacClaimLimitCompat is only touched inside this branch, so its class is never loaded
        // when openpartiesandclaims is absent.
        if (ModList.get().isLoaded("openpartiesandclaims")) {
            OpenPacClaimLimitCompat.register();
        }

           // Register the addCreative method for modloading
        modEventBus.addListener(this::addCreative);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Runs on the mod bus after construction, so it reads Config values only after Config.SPEC has
     * been registered with the container.
     */
    private void commonSetup(FMLCommonSetupEvent event)
    {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");

        if (Config.logDirtBlock)
            LOGGER.info("DIRT BLOCK >> {}", BuiltInRegistries.BLOCK.getKey(Blocks.DIRT));

        // Plain string concatenation, not a {} placeholder, so the intro text and the number are
        // joined with no separator.
        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        // Logs every entry of Config.items through its toString, one line each, and logs nothing
        // when the collection is empty.
        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));
    }

    // Add the example block item to the building blocks tab
    private void addCreative(BuildCreativeModeTabContentsEvent event)
    {
        // Compares the tab key by reference against the vanilla constant, so the example block is
        // added only to the building-blocks tab.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS)
            event.accept(EXAMPLE_BLOCK_ITEM);
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }

    // ---- Clan-Tracking ----
    // Clans sind Scoreboard-Teams.

    private final Map<UUID, String> knownClans = new HashMap<>();
    private final Enderling enderling;
    /**
     * Counts server ticks since the last clan sweep, and onServerTick resets it to 0 after each
     * sweep.
     */
    private int ticksUntilClanCheck = 0;

    /**
     * Liest den Clan (= Scoreboard-Team) eines Spielers aus.
     *
     * @return Clan-Name, oder null wenn der Spieler in keinem Clan ist
     */
    public String getClanName(ServerPlayer player) {
        // A player who belongs to no scoreboard team gets null here, and that null is what the
        // clan map stores as "no clan".
        Team team = player.getTeam();
        return team == null ? null : team.getName();
    }

    /** Setzt die NeoOrigins-Origin eines Spielers auf die angegebene ID. */
    public void setOrigin(ServerPlayer player, String originId) {
        player.getData(OriginAttachments.originData()).setOrigin(ResourceLocation.parse(originId));
    }

    /** Setzt die Origin der Rasse, die zum Clan gehoert. */
    public void syncOriginForClan(ServerPlayer player, String clan) {
        setOrigin(player, Race.fromClan(clan).getOriginId());
    }

    /** Prueft alle ~20 Ticks (1x pro Sekunde), ob Spieler den Clan wechseln. */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        enderling.processVoidCallTimers(event.getServer());
        // The counter is pre-incremented, so calls 1 through 19 return early and the 20th call
        // runs the sweep. At 20 ticks per second that is one sweep per second.
        if (++ticksUntilClanCheck < 20) return;
        ticksUntilClanCheck = 0;

        // Only players online at this moment are checked. Offline players have no entry because
        // logout removes it.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            UUID id = player.getUUID();
            String clan = getClanName(player);
            // put() liefert den alten Clan zurueck und tracked den neuen Stand direkt mit
            boolean known = knownClans.containsKey(id);
            // containsKey has to be checked first because put returns null both for an absent key
            // and for a stored "no clan" null. For a player never seen before, known is false and
            // nothing is logged. For a player stored as null who then joins team "red", known is
            // true, old is null and clan is "red", so the log reads "kein Clan -> red".
            String old = knownClans.put(id, clan);
            // Objects.equals treats two nulls as equal, so a player who stays without a team
            // produces no log line.
            if (known && !Objects.equals(old, clan)) {
                LOGGER.info("{} wechselte den Clan: {} -> {}",
                        player.getGameProfile().getName(),
                        old == null ? "kein Clan" : old,
                        clan == null ? "kein Clan" : clan);
            }
        }
    }

    /**
     * Removing the entry keeps the map limited to online players. A player who rejoins is seeded
     * again on login instead of being compared against a stale team.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        knownClans.remove(event.getEntity().getUUID());
    }

    /**
     * Seeding the entry at login means the first sweep finds known true and the same team, so it
     * does not report a change that never happened.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match lets only server-side players through, which is what getClanName
        // requires.
        if (event.getEntity() instanceof ServerPlayer player) {
            String clan = getClanName(player);
            knownClans.put(player.getUUID(), clan);
            LOGGER.info("{} ist {}.", player.getGameProfile().getName(),
                    clan == null ? "in keinem Clan" : "im Clan " + clan);
        }
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        /**
         * Registered only for Dist.CLIENT on the mod bus, so it never runs on a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Some client setup code
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // The Minecraft client singleton exists only on the client, which is why this lookup
            // is confined to the client-only subscriber.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }
    }
}
