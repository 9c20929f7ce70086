// Stand-in for Minecraft's Font: measures text, one unit a character.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public Font() {
    }

    public int width(String text) {
        return text.length();
    }
}
