// Stand-in for Minecraft's Component: chat text made of styled parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The plain text, translations resolved through the loaded language file; a click action shows in braces. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
