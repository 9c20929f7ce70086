/*
 * Registers a JEI plugin that hides chosen Humble-Attack recipes once the JEI runtime is ready. It
 * walks every recipe category and hides each shown recipe whose source recipe IDs or registry name
 * is in a fixed set of IDs. Then it logs how many entries it hid. Matching is exact on the full
 * namespace:path ID.
 */
package brasalia.compat.jei;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

@JeiPlugin
public class BrasaLiaJeiPlugin implements IModPlugin {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath("brasalia", "jei_plugin");
    /**
     * Exact IDs to hide; a recipe with any other path in this namespace stays visible.
     */
    private static final Set<ResourceLocation> HIDDEN_RECIPES = Set.of(
            ResourceLocation.fromNamespaceAndPath("brasalia", "voidcall"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "buildinggadget"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "bloodcontract"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "pvp_lock"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "feather_of_lie"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "eye_of_spy"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "mirror_of_deception"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "shadow_switch"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "anchor"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "soulanchor"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "demonsword"),
            ResourceLocation.fromNamespaceAndPath("brasalia", "world_picke")
    );

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        IRecipeManager recipeManager = jeiRuntime.getRecipeManager();
        int hiddenCount = 0;

        // The category stream is collected first, so hiding recipes does not change the list being
        // looped over.
        List<IRecipeCategory<?>> categories = recipeManager.createRecipeCategoryLookup()
                .get()
                .toList();

        for (IRecipeCategory<?> category : categories) {
            hiddenCount += hideRecipesInCategory(recipeManager, category);
        }

        LOGGER.info("Verstecke {} geheime Humble-Attack-Rezeptanzeigen in JEI.", hiddenCount);
    }

    /**
     * The type parameter ties the category to its recipe type, so the lookup results can be passed
     * back to hideRecipes.
     */
    private static <T> int hideRecipesInCategory(IRecipeManager recipeManager, IRecipeCategory<T> category) {
        RecipeType<T> recipeType = category.getRecipeType();
        List<T> recipesToHide = recipeManager.createRecipeLookup(recipeType)
                .get()
                .filter(recipe -> isHiddenRecipe(category, recipe))
                .toList();

        // hideRecipes is skipped when a category has nothing to hide.
        if (!recipesToHide.isEmpty()) {
            recipeManager.hideRecipes(recipeType, recipesToHide);
        }

        // Counts hidden display entries, so one recipe ID shown in two categories counts twice.
        return recipesToHide.size();
    }

    private static <T> boolean isHiddenRecipe(IRecipeCategory<T> category, T recipe) {
        // Prueft zuerst die Quell-Rezept-IDs der Anzeige, danach ihre Registry-ID.
        boolean hiddenSource = category.getSourceRecipeIds(recipe).stream()
                .anyMatch(HIDDEN_RECIPES::contains);

        if (hiddenSource) {
            return true;
        }

        ResourceLocation recipeId = category.getRegistryName(recipe);
        // getRegistryName may return null, and a null name never matches the set.
        return recipeId != null && HIDDEN_RECIPES.contains(recipeId);
    }
}
