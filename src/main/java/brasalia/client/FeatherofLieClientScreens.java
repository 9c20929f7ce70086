/*
 * Opens the Feather of Lie message screen on the client.
 */
package brasalia.client;

import net.minecraft.client.Minecraft;

public class FeatherofLieClientScreens {
    public static void openMessageScreen() {
        Minecraft.getInstance().setScreen(new FeatherofLieMessageScreen());
    }
}
