/*
 * Declares the mod's common config entries on one ModConfigSpec builder and copies their values
 * into public static fields whenever NeoForge fires a config event on the mod bus. The item list
 * is checked entry by entry against the item registry, then turned into a set of Item objects on
 * load. The claim-limit switch is never copied: it is read from the spec on every call and can be
 * changed and written back to the file while the game runs.
 */
package brasalia;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

// An example config class. This is not required, but it's a good idea to have one to keep your config organized.
// Demonstrates how to use Neo's config APIs
@EventBusSubscriber(modid = Main.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Every define call below appends an entry to this builder, so an entry exists only if its
     * field is initialised before SPEC is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    private static final ModConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    // a list of strings that are treated as resource locations for items
    private static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), Config::validateItemName);

    // Whether OpenPAC claims are limited to X/Z -1000..+1000
    private static final ModConfigSpec.BooleanValue OPENPAC_CLAIM_LIMIT = BUILDER
            .comment("Whether OpenPAC claims are only allowed between X/Z -1000 and +1000")
            .define("openPacClaimLimit", true);

    /**
     * Must stay after all the define calls: static fields initialise in textual order, so an entry
     * declared below this line would be missing from the built spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Plain copies filled in by onLoad; they hold Java defaults (false, 0, null) until the first
     * config event arrives.
     */
    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    public static Set<Item> items;

    /**
     * Accepts an entry only when it is a String naming a registered item, so an id such as
     * minecraft:nope fails the containsKey check.
     */
    private static boolean validateItemName(final Object obj)
    {
        return obj instanceof String itemName && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(itemName));
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();

        // convert the list of strings into a set of items
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemName)))
                .collect(Collectors.toSet());
    }

    /**
     * Reads the spec directly, so a change made through the setter takes effect on the very next
     * call.
     */
    public static boolean isOpenPacClaimLimitEnabled()
    {
        return OPENPAC_CLAIM_LIMIT.get();
    }

    public static void setOpenPacClaimLimitEnabled(boolean enabled)
    {
        // Saving right after set writes the new value to the config file, so it is still there
        // after a restart.
        OPENPAC_CLAIM_LIMIT.set(enabled);
        OPENPAC_CLAIM_LIMIT.save();
    }
}
