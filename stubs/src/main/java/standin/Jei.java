// Stand-in host helper: starts the JEI stand-in's runtime and tells what it shows.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Jei {
    /** What JEI shows for one crafting recipe of the game. */
    public record CraftingRecipe(ResourceLocation id) {
    }

    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "crafting"), CraftingRecipe.class);

    private static final Logger LOGGER = LoggerFactory.getLogger("jei");
    private static JeiRuntime runtime;

    private Jei() {
    }

    /** Builds a fresh runtime over these recipe ids (as JEI does each time recipes arrive) and tells each plugin. */
    public static void start(Collection<ResourceLocation> recipes, List<IModPlugin> plugins) {
        runtime = new JeiRuntime(recipes.stream().map(CraftingRecipe::new).toList());
        for (IModPlugin plugin : plugins) {
            try {
                plugin.onRuntimeAvailable(runtime);
            } catch (RuntimeException e) {
                LOGGER.error("Caught an error from mod plugin: {}", plugin.getPluginUid(), e);
            }
        }
    }

    /** One line a recipe, in recipe order: "shown ID" or "hidden ID". */
    public static List<String> describe() {
        List<String> lines = new ArrayList<>();
        if (runtime == null) {
            return lines;
        }
        for (CraftingRecipe recipe : runtime.crafting) {
            lines.add((runtime.hidden.contains(recipe) ? "hidden " : "shown ") + recipe.id());
        }
        return lines;
    }

    private static final class CraftingCategory implements IRecipeCategory<CraftingRecipe> {
        @Override
        public RecipeType<CraftingRecipe> getRecipeType() {
            return CRAFTING;
        }

        @Override
        public ResourceLocation getRegistryName(CraftingRecipe recipe) {
            return recipe.id();
        }
    }

    private static final class JeiRuntime implements IJeiRuntime, IRecipeManager {
        private final List<CraftingRecipe> crafting;
        /**
         * A single crafting category, whereas JEI registers one category for each recipe type that
         * its plugins add.
         */
        private final List<IRecipeCategory<?>> categories = List.of(new CraftingCategory());
        private final Set<Object> hidden = new HashSet<>();

        private JeiRuntime(List<CraftingRecipe> crafting) {
            this.crafting = crafting;
        }

        @Override
        public IRecipeManager getRecipeManager() {
            return this;
        }

        @Override
        public IRecipeCategoriesLookup createRecipeCategoryLookup() {
            return categories::stream;
        }

        @Override
        public <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> recipeType) {
            return () -> recipesOf(recipeType).filter(recipe -> !hidden.contains(recipe));
        }

        @Override
        public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
            List<T> known = recipesOf(recipeType).toList();
            for (T recipe : recipes) {
                if (known.contains(recipe)) {
                    hidden.add(recipe);
                } else {
                    LOGGER.warn("Cannot hide {}: not a recipe of type {}", recipe, recipeType.uid());
                }
            }
        }

        /** The recipes JEI knows of that type, hidden or not. */
        @SuppressWarnings("unchecked")
        private <T> Stream<T> recipesOf(RecipeType<T> recipeType) {
            // Only the crafting type has recipes here, and any other type gives an empty stream,
            // whereas JEI holds recipes for every registered category, such as smelting.
            return recipeType.uid().equals(CRAFTING.uid()) ? (Stream<T>) crafting.stream() : Stream.empty();
        }
    }
}
