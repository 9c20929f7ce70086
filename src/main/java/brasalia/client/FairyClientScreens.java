/*
 * Opens the fairy element selection screen on the client.
 */
package brasalia.client;

import net.minecraft.client.Minecraft;

public class FairyClientScreens {
    public static void openElementSelection() {
        Minecraft.getInstance().setScreen(new FairyElementSelectionScreen());
    }
}
