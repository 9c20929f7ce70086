// Stand-in for JEI's IRecipeManager: looks up, and hides, the recipes JEI shows.
package mezz.jei.api.recipe;

import java.util.Collection;

public interface IRecipeManager {
    IRecipeCategoriesLookup createRecipeCategoryLookup();

    /** The recipes of that type that are not hidden. */
    <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> recipeType);

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
