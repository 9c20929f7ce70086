// Stand-in for Minecraft's ResourceKey: an id inside a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** Keys are interned, as in the game, so the same id gives the same key object. */
    private static final java.util.Map<String, ResourceKey<?>> INTERNED = new java.util.concurrent.ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registry.location() + " / " + location, key -> new ResourceKey<>(registry.location(), location));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        ResourceLocation root = ResourceLocation.withDefaultNamespace("root");
        return (ResourceKey<net.minecraft.core.Registry<T>>) INTERNED.computeIfAbsent(root + " / " + location, key -> new ResourceKey<>(root, location));
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
