/*
 * Shows a menu of four fairy elements, and the player's choice is sent to the server as an element
 * id. Escape is disabled, so the screen only closes after a button is clicked.
 */
package brasalia.client;

import brasalia.network.SelectFairyElementPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class FairyElementSelectionScreen extends Screen {
    public FairyElementSelectionScreen() {
        super(Component.literal("Wähle dein Feen-Element"));
    }

    @Override
    protected void init() {
        int buttonWidth = 150;
        // Buttons are 150 pixels wide and centred horizontally.
        int x = this.width / 2 - buttonWidth / 2;
        // The four buttons are stacked 25 pixels apart, starting 45 pixels above the vertical
        // centre.
        int startY = this.height / 2 - 45;

        addElementButton(x, startY, "§cFeuerfee", "fire");
        addElementButton(x, startY + 25, "§9Wasserfee", "water");
        addElementButton(x, startY + 50, "§fLuftfee", "air");
        addElementButton(x, startY + 75, "§2Erdfee", "earth");
    }

    private void addElementButton(int x, int y, String label, String elementId) {
        addRenderableWidget(Button.builder(Component.literal(label), button -> select(elementId))
            .bounds(x, y, 150, 20)
            .build());
    }

    private void select(String elementId) {
        PacketDistributor.sendToServer(new SelectFairyElementPayload(elementId));
        // Closes only after the packet is sent, and the server decides whether the choice takes
        // effect.
        onClose();
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the menu.
        return false;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        // Title sits 75 pixels above centre, above the first button, and is drawn before the
        // widgets.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 75, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
