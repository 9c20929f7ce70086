// Stand-in for Minecraft's Style: colour, bold and click action of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, bold, clickEvent);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, Boolean.TRUE.equals(bold), clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, clickEvent);
    }

    public Style applyFormat(ChatFormatting formatting) {
        // Only BOLD and colours apply; the game also applies italic, underline and the rest.
        return formatting == ChatFormatting.BOLD ? withBold(true) : formatting.isColor() ? withColor(formatting) : this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
