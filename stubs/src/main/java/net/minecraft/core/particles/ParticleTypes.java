// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions PORTAL = of("portal");
    public static final ParticleOptions REVERSE_PORTAL = of("reverse_portal");
    public static final ParticleOptions SMALL_FLAME = of("small_flame");
    public static final ParticleOptions SPLASH = of("splash");
    public static final ParticleOptions CLOUD = of("cloud");
    public static final ParticleOptions HAPPY_VILLAGER = of("happy_villager");
    public static final ParticleOptions SOUL = of("soul");
    public static final ParticleOptions SOUL_FIRE_FLAME = of("soul_fire_flame");
    public static final ParticleOptions LARGE_SMOKE = of("large_smoke");
    public static final ParticleOptions CAMPFIRE_COSY_SMOKE = of("campfire_cosy_smoke");
    public static final ParticleOptions CAMPFIRE_SIGNAL_SMOKE = of("campfire_signal_smoke");
    public static final ParticleOptions POOF = of("poof");
    public static final ParticleOptions EXPLOSION = of("explosion");
    public static final ParticleOptions DAMAGE_INDICATOR = of("damage_indicator");

    private ParticleTypes() {
    }

    /**
     * Each is just an id here; the game's are registered ParticleType objects, and ParticleOptions
     * there has no id method.
     */
    private static ParticleOptions of(String name) {
        return () -> "minecraft:" + name;
    }
}
