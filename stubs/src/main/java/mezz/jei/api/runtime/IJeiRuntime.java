// Stand-in for JEI's IJeiRuntime: the running JEI, handed to plugins.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
