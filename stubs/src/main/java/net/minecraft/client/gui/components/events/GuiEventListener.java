// Stand-in for Minecraft's GuiEventListener: something on a screen that can take input focus.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default void setFocused(boolean focused) {
    }

    default boolean isFocused() {
        return false;
    }
}
