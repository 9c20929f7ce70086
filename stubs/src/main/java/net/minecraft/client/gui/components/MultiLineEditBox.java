// Stand-in for Minecraft's MultiLineEditBox: a text area with a character limit that reports every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Component placeholder;
    private String value = "";
    private int characterLimit = Integer.MAX_VALUE;
    private Consumer<String> valueListener = value -> { };

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.placeholder = placeholder;
    }

    public Component getPlaceholder() {
        return placeholder;
    }

    public void setCharacterLimit(int limit) {
        // This stub does not check for a negative limit; Minecraft's text field rejects one with
        // an IllegalArgumentException.
        this.characterLimit = limit;
        if (value.length() > limit) {
            setValue(value);
        }
    }

    public void setValueListener(Consumer<String> listener) {
        this.valueListener = listener;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        this.value = text.length() > characterLimit ? text.substring(0, characterLimit) : text;
        valueListener.accept(value);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This stub only fills the area with black; Minecraft's widget also draws the text and a
        // scroll bar.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(getMessage());
    }
}
