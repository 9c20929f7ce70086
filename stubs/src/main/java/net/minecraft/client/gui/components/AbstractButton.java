// Stand-in for Minecraft's AbstractButton: a widget that does something when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only a rectangle is recorded; unlike Minecraft's button, the label is not drawn.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, active ? 0xFF555555 : 0xFF2A2A2A);
    }

    protected void defaultButtonNarrationText(NarrationElementOutput output) {
        output.add(getMessage());
    }
}
