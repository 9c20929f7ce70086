// Stand-in for NeoForge's AttachmentType: a kind of data attached to entities, made on first use.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    /**
     * Only builds; NeoForge's builder also sets serialization and copying on death.
     */
    public static final class Builder<T> {
        private final Supplier<T> defaultValue;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
