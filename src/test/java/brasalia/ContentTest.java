/*
 * Checks startup: the log order, registered content and the creative tab contents. It also covers
 * the haste brewing recipe, hiding and refusing the secret recipes, the claim limit and its
 * command, and gliding under the spawn_elytra effect.
 */
package brasalia;

import static brasalia.Session.host;
import static brasalia.Session.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ContentTest {
    /**
     * The claim-switch test saves the config file, so it is deleted after all tests to keep the
     * switch from carrying into later hosts.
     */
    @AfterAll
    static void forgetTheSavedConfig() throws IOException {
        Files.deleteIfExists(Path.of("config/brasalia-common.toml"));
    }

    @Test
    void loadingRegistersTheContentAndBuildsTheTabs() {
        String startup = String.join("\n", host().startLines);
        // Common setup lines must come first, then client setup, then server starting, with the
        // default config values in between.
        assertTrue(startup.contains("INFO Main - HELLO FROM COMMON SETUP\nINFO Main - DIRT BLOCK >> minecraft:dirt\nINFO Main - The magic number is... 42\n"
                + "INFO Main - ITEM >> minecraft:iron_ingot\nINFO Main - HELLO FROM CLIENT SETUP\nINFO Main - MINECRAFT NAME >> Player\nINFO Main - HELLO from server starting"), startup);
        for (String id : new String[] {"example_block", "example_item", "blood_bottle", "anchor"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("brasalia", id)), id);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("brasalia:example_block")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.parse("brasalia:eye_of_spy")));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ResourceLocation.parse("brasalia:spawn_elytra")));
        // The humble_attack tab must use voidcall as its icon and list the items in exactly this
        // order.
        String tab = play("tab brasalia:humble_attack");
        assertTrue(tab.startsWith("tab brasalia:humble_attack \"Humble Attack\" icon brasalia:voidcall\n  brasalia:voidcall\n  brasalia:buildinggadget\n"
                + "  brasalia:bloodcontract\n  brasalia:pvp_lock\n  brasalia:feather_of_lie\n  brasalia:eye_of_spy\n  brasalia:mirror_of_deception\n"
                + "  brasalia:shadow_switch\n  brasalia:anchor\n  brasalia:soulanchor\n  brasalia:demonsword\n  brasalia:world_picke\n  brasalia:blood_bottle"), tab);
        // example_block is appended at the end of the building blocks tab, and no mod item goes
        // into combat.
        assertTrue(play("tab minecraft:building_blocks").endsWith("  brasalia:example_block"));
        assertFalse(play("tab minecraft:combat").contains("brasalia:"));
    }

    @Test
    void theHastePotionIsBrewedFromAnIronPickaxe() {
        // Only an awkward base with an iron pickaxe brews the potion; another ingredient or a
        // water base gives nothing.
        assertTrue(play("brew minecraft:awkward minecraft:iron_pickaxe").contains("makes brasalia:haste_potion: [minecraft:haste 3600t amp 0]"));
        assertTrue(play("brew minecraft:awkward minecraft:stick").contains("makes nothing"));
        assertTrue(play("brew minecraft:water minecraft:iron_pickaxe").contains("makes nothing"));
    }

    @Test
    void secretRecipesAreHiddenFromJeiAndTheRecipeCommand() {
        // After these recipes are unlocked and the player joins, the jei listing hides voidcall
        // and soulanchor and shows the others.
        play("recipe brasalia:voidcall", "recipe brasalia:soulanchor", "recipe minecraft:stick", "recipe brasalia:example_item");
        String join = play("join Player", "jei");
        assertTrue(join.contains("Verstecke 2 geheime Humble-Attack-Rezeptanzeigen in JEI.") && join.contains("hidden brasalia:voidcall\nhidden brasalia:soulanchor\n"
                + "shown minecraft:stick\nshown brasalia:example_item"), join);

        String refusal = "[Player] Die geheimen Rezepte können nicht über das Rezeptbuch freigeschaltet werden.";
        play("op Player");
        // The refusal must catch any letter case, the minecraft: prefix and the * wildcard.
        for (String command : new String[] {"recipe give Player brasalia:voidcall", "RECIPE Give Player *", "minecraft:recipe give Player BRASALIA:soulanchor"}) {
            assertTrue(play("cmd Player " + command).contains(refusal), command);
        }
        // None of the refused commands unlocks a recipe.
        assertTrue(play("status Player").contains("recipes []"));
        assertTrue(play("cmd Player recipe give Player minecraft:stick").contains("[Player] Unlocked 1 recipes for Player"));
        // A different command name and a pattern like a*b are not refused.
        assertFalse(play("cmd Player recipes", "cmd Player recipe give Player a*b").contains(refusal));
    }

    @Test
    void theOpenPacClaimLimitAndItsSwitch() throws IOException {
        play("join Player", "join Bob");
        // Chunk 62 covers blocks 992 to 1007, which crosses +1000, so it is refused. Chunk -62
        // covers -992 to -977 and chunk 61 covers 976 to 991, both inside the limit.
        assertTrue(play("claim Player 62 0").contains("[Player] Claims sind nur zwischen X/Z -1000 und +1000 erlaubt."));
        assertTrue(play("claim Player -62 0").contains("[Player] Claimed chunk -62 0."));
        assertTrue(play("claim Player 0 61").contains("[Player] Claimed chunk 0 61."));
        // Without op, the command is not available at all.
        assertTrue(play("cmd Bob brasalia openpacclaim").contains("[Bob] Unknown or incomplete command"));
        play("op Player");
        // With no argument, the command reports the current state; with false, it switches the
        // limit off and saves it to the file.
        assertTrue(play("cmd Player brasalia openpacclaim").contains("[Player] OpenPAC-Claimbegrenzung ist aktiviert."));
        assertTrue(play("cmd Player brasalia openpacclaim false").contains("[Player] OpenPAC-Claimbegrenzung wurde deaktiviert."));
        assertTrue(Files.readString(Path.of("config/brasalia-common.toml")).contains("openPacClaimLimit = false"));
        assertTrue(play("claim Player 62 0").contains("[Player] Claimed chunk 62 0."));
    }

    @Test
    void theSpawnElytraGlidesFromAFreshJumpInTheAirUntilItLands() {
        play("join Player", "effect Player brasalia:spawn_elytra 1000", "tick 1");
        // Jump presses on the ground never start gliding.
        assertFalse(play("key jump down", "tick 1", "key jump up", "tick 1", "key jump down", "tick 1", "key jump up", "status Player").contains("gliding"));
        // A press in the same tick as the teleport into the air does not count; a release and a
        // new press while airborne does.
        play("tp Player 0.5 120 0.5", "key jump down", "tick 1");
        assertFalse(play("status Player").contains("gliding"));
        assertTrue(play("key jump up", "tick 1", "key jump down", "tick 1", "status Player").contains("gliding"));
        // Gliding goes on after the key is released, and it stops once the player has landed.
        assertTrue(play("key jump up", "tick 20", "status Player").contains("gliding"));
        assertFalse(play("tick 200", "status Player").contains("gliding"));
        // Under levitation, a jump press does not start gliding.
        play("effect Player minecraft:levitation 100", "tp Player 0.5 90 0.5", "tick 1");
        assertFalse(play("key jump down", "tick 1", "status Player").contains("gliding"));
    }
}
