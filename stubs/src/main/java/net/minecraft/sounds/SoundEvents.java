// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * Minecraft registers these sounds; here they are unregistered plain records.
     */
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("minecraft:entity.enderman.teleport");
    public static final SoundEvent SOUL_ESCAPE = new SoundEvent("minecraft:particle.soul_escape");
    public static final SoundEvent TOTEM_USE = new SoundEvent("minecraft:item.totem.use");
    public static final SoundEvent RESPAWN_ANCHOR_DEPLETE = new SoundEvent("minecraft:block.respawn_anchor.deplete");
    public static final SoundEvent WITHER_AMBIENT = new SoundEvent("minecraft:entity.wither.ambient");

    private SoundEvents() {
    }
}
