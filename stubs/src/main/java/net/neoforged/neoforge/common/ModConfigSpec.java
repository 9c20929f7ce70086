// Stand-in for NeoForge's ModConfigSpec: config values with defaults, read from and saved to a plain key = value file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Keeps values in a flat map and writes them as key = value lines, not as the TOML file NeoForge
 * manages; load(Path) exists only in this stub.
 */
public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
        values.values().forEach(value -> value.spec = this);
    }

    /** Fills the values from the file when it exists (keeping defaults for what it lacks or gets wrong). */
    public void load(Path file) {
        this.file = file;
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file)) {
                int equals = line.indexOf('=');
                if (line.isBlank() || line.trim().startsWith("#") || equals < 0) {
                    continue;
                }
                // The whole text before '=' is one key, so a dotted path is not split into
                // sections as NeoForge's TOML config does.
                ConfigValue<?> value = values.get(line.substring(0, equals).trim());
                if (value != null) {
                    value.parse(line.substring(equals + 1).trim());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void save() {
        if (file == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        values.forEach((key, value) -> lines.add(key + " = " + value.format()));
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, lines);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Drops the text, while NeoForge's builder attaches the comment to the next value defined.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public ConfigValue<String> define(String path, String defaultValue) {
            return add(path, new ConfigValue<>(defaultValue, text -> text.startsWith("\"") && text.endsWith("\"") && text.length() > 1 ? text.substring(1, text.length() - 1) : text,
                    value -> "\"" + value + "\"", value -> true));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            @SuppressWarnings("unchecked")
            Function<String, List<? extends T>> parser = text -> {
                // Splits on every comma and strips every quote, so an element holding a comma or
                // quote does not round-trip as it would in a TOML list.
                String inner = text.replaceAll("^\\[|]$", "").trim();
                return inner.isEmpty() ? List.of() : (List<? extends T>) Arrays.stream(inner.split(",")).map(item -> item.trim().replace("\"", "")).toList();
            };
            return add(path, new ConfigValue<>(defaultValue, parser,
                    list -> "[" + String.join(", ", list.stream().map(item -> "\"" + item + "\"").toList()) + "]",
                    list -> list.stream().allMatch(elementValidator)));
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private final T defaultValue;
        private final Function<String, T> parser;
        private final Function<T, String> formatter;
        private final Predicate<T> validator;
        private T value;
        ModConfigSpec spec;

        ConfigValue(T defaultValue, Function<String, T> parser, Function<T, String> formatter, Predicate<T> validator) {
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.formatter = formatter;
            this.validator = validator;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.save();
        }

        void parse(String text) {
            try {
                T parsed = parser.apply(text);
                value = validator.test(parsed) ? parsed : defaultValue;
            } catch (RuntimeException exception) {
                value = defaultValue;
            }
        }

        String format() {
            return formatter.apply(value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, text -> {
                if (!text.equals("true") && !text.equals("false")) {
                    throw new IllegalArgumentException(text);
                }
                return Boolean.parseBoolean(text);
            }, String::valueOf, value -> true);
        }

        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, Integer::parseInt, String::valueOf, value -> value >= min && value <= max);
        }

        public int getAsInt() {
            return get();
        }
    }
}
