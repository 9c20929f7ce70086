/*
 * Cancels /recipe give commands that would unlock this mod's recipes, either by naming a
 * brasalia id or by using the * wildcard, and sends the source a failure message instead.
 */
package brasalia.clanitems;

import brasalia.Main;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;

@EventBusSubscriber(modid = Main.MODID)
public final class SecretRecipeCommandGuard {

    private SecretRecipeCommandGuard() {
    }

    /**
     * The subscriber uses the default bus, so it receives every parsed command event on the game
     * bus.
     */
    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        // The full command text is trimmed and lower-cased with Locale.ROOT, so casing and
        // surrounding spaces cannot bypass the checks below.
        String command = event.getParseResults().getReader().getString().trim().toLowerCase(Locale.ROOT);
        // This matches "recipe give" or "minecraft:recipe give" followed by whitespace or the end
        // of the text, so a command like "recipes" does not match.
        boolean recipeGiveCommand = command.matches("^(?:minecraft:)?recipe\\s+give(?:\\s|$).*");
        if (!recipeGiveCommand) {
            return;
        }

        // Matches * only as a separate argument. "recipe give @a *" matches, while a * inside some
        // other token does not.
        boolean givesEverything = command.matches(".*\\s\\*(?:\\s|$).*");
        // A plain substring test, so any brasalia: id anywhere in the command triggers the
        // block.
        boolean givesBrasaLiaRecipe = command.contains("brasalia:");
        if (!givesEverything && !givesBrasaLiaRecipe) {
            return;
        }

        // Canceling the event stops the command from running, so no recipes are granted at all,
        // not even the non-mod ones named in the same command.
        event.setCanceled(true);
        event.getParseResults().getContext().getSource().sendFailure(
                Component.literal("Die geheimen Rezepte k\u00f6nnen nicht \u00fcber das Rezeptbuch freigeschaltet werden.")
        );
    }
}
