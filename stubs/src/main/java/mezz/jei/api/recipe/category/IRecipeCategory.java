// Stand-in for JEI's IRecipeCategory: one tab of recipes in JEI, and what it knows of each recipe.
package mezz.jei.api.recipe.category;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.resources.ResourceLocation;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();

    /** The game recipes this shown recipe comes from: by default its registry name, if it has one. */
    default Collection<ResourceLocation> getSourceRecipeIds(T recipe) {
        ResourceLocation name = getRegistryName(recipe);
        return name == null ? List.of() : List.of(name);
    }

    /** The recipe's id, or null when it has none. */
    default ResourceLocation getRegistryName(T recipe) {
        return null;
    }
}
