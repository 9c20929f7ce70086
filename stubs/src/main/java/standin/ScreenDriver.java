// Stand-in host helper: lists, clicks and types into the open screen's widgets.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ScreenDriver {
    private ScreenDriver() {
    }

    /** The screen's title, one line a widget, then one line a thing drawn by a fresh render. */
    public static List<String> describe(Screen screen) {
        List<String> lines = new ArrayList<>();
        if (screen == null) {
            lines.add("no screen is open");
            return lines;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, -1, -1, 0f);
        lines.add("screen \"" + plain(screen.getTitle()) + "\"");
        for (AbstractWidget widget : widgets(screen)) {
            StringBuilder line = new StringBuilder("  ").append(kind(widget)).append(" \"").append(label(widget)).append('"');
            if (widget instanceof CycleButton<?> cycle) {
                line.append(" = ").append(cycle.getValue() instanceof Enum<?> e ? e.name() : String.valueOf(cycle.getValue()));
            } else if (isField(widget)) {
                line.append(" = \"").append(fieldValue(widget)).append('"');
                String hint = hint(widget);
                if (!hint.isEmpty()) {
                    line.append(" (hint \"").append(hint).append("\")");
                }
            }
            if (!widget.active) {
                line.append(" inactive");
            }
            if (!widget.visible) {
                line.append(" hidden");
            }
            lines.add(line.toString());
        }
        for (String drawn : graphics.drawn()) {
            lines.add("  drawn: " + strip(drawn));
        }
        return lines;
    }

    /** Presses the first visible widget with that label (a field takes focus instead). */
    public static String click(Screen screen, String label) {
        if (screen == null) {
            return "no screen is open";
        }
        AbstractWidget widget = find(screen, label, w -> true);
        if (widget == null) {
            return "no widget \"" + label + "\" on screen \"" + plain(screen.getTitle()) + "\"";
        }
        String name = label(widget);
        if (!widget.active) {
            return "\"" + name + "\" is inactive";
        }
        // This calls onClick directly rather than going through mouseClicked, so unlike
        // Minecraft's own click path it plays no press sound and checks neither the mouse button
        // nor that the point lies on the widget.
        widget.onClick(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
        if (isField(widget)) {
            return "focused \"" + name + "\"";
        }
        if (widget instanceof CycleButton<?>) {
            return "pressed \"" + name + "\", now \"" + label(widget) + "\"";
        }
        return "pressed \"" + name + "\"";
    }

    /** Sets the text of the first visible text field with that label (its message or hint). */
    public static String type(Screen screen, String label, String text) {
        if (screen == null) {
            return "no screen is open";
        }
        AbstractWidget field = find(screen, label, ScreenDriver::isField);
        if (field == null) {
            AbstractWidget other = find(screen, label, w -> true);
            return other != null
                    ? "\"" + label(other) + "\" is not a text field"
                    : "no text field \"" + label + "\" on screen \"" + plain(screen.getTitle()) + "\"";
        }
        if (!field.active) {
            return "\"" + label(field) + "\" is inactive";
        }
        if (field instanceof EditBox box) {
            box.setValue(text);
        } else {
            ((MultiLineEditBox) field).setValue(text);
        }
        return "typed into \"" + label(field) + "\": \"" + fieldValue(field) + "\"";
    }

    private static AbstractWidget find(Screen screen, String label, Predicate<AbstractWidget> kind) {
        String wanted = strip(label).trim().toLowerCase(Locale.ROOT);
        List<AbstractWidget> candidates = widgets(screen).stream().filter(w -> w.visible && kind.test(w)).toList();
        for (boolean exact : new boolean[] {true, false}) {
            for (AbstractWidget widget : candidates) {
                for (String name : List.of(label(widget), hint(widget))) {
                    String have = name.trim().toLowerCase(Locale.ROOT);
                    if (!have.isEmpty() && (exact ? have.equals(wanted) : have.startsWith(wanted))) {
                        return widget;
                    }
                }
            }
        }
        return null;
    }

    private static List<AbstractWidget> widgets(Screen screen) {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    private static boolean isField(AbstractWidget widget) {
        return widget instanceof EditBox || widget instanceof MultiLineEditBox;
    }

    private static String fieldValue(AbstractWidget widget) {
        return widget instanceof EditBox box ? box.getValue() : ((MultiLineEditBox) widget).getValue();
    }

    private static String hint(AbstractWidget widget) {
        if (widget instanceof EditBox box) {
            return plain(box.getHint());
        }
        return widget instanceof MultiLineEditBox area ? plain(area.getPlaceholder()) : "";
    }

    private static String label(AbstractWidget widget) {
        return plain(widget.getMessage());
    }

    private static String kind(AbstractWidget widget) {
        Class<?> type = widget.getClass();
        return type.getSimpleName().isEmpty() ? type.getSuperclass().getSimpleName() : type.getSimpleName();
    }

    private static String plain(Component component) {
        return component == null ? "" : strip(component.getString());
    }

    private static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
