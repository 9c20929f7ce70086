// Stand-in for Minecraft's CycleButton: a button that steps through a list of values, labelled "name: value".
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value,
                        Function<T, Component> valueText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, Component.empty());
        this.name = name;
        this.values = values;
        this.valueText = valueText;
        this.onValueChange = onValueChange;
        setValue(value);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        setMessage(Component.empty().append(name).append(": ").append(valueText.apply(value)));
    }

    /** Moves to the next value, back to the first after the last, and reports it. */
    @Override
    public void onPress() {
        if (values.isEmpty()) {
            return;
        }
        // This stub always steps forward; Minecraft's CycleButton steps backward instead while
        // Shift is held.
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values = List.of();
        private T initialValue;

        public Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        public Builder<T> withValues(Collection<? extends T> values) {
            this.values = new ArrayList<>(values);
            return this;
        }

        public Builder<T> withInitialValue(T value) {
            this.initialValue = value;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            // With no values and no initial value this stub starts on null; Minecraft's builder
            // throws an IllegalStateException when it has no values.
            T start = initialValue != null ? initialValue : values.isEmpty() ? null : values.get(0);
            return new CycleButton<>(x, y, width, height, name, List.copyOf(values), start, valueText, onValueChange);
        }
    }
}
