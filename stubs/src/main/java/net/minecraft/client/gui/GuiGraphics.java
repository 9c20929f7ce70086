// Stand-in for Minecraft's GuiGraphics: records what a screen draws, as text, instead of painting pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();
    private int fills;

    public GuiGraphics() {
    }

    /** Every string drawn so far (and marks such as {@code [face <texture>]}), in drawing order. */
    public List<String> drawn() {
        return drawn;
    }

    /** How many rectangles were filled. */
    public int fills() {
        return fills;
    }

    /** Records one drawn thing that is not plain text, e.g. a player's face. */
    public void record(String mark) {
        drawn.add(mark);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
        return x + font.width(text);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }
}
