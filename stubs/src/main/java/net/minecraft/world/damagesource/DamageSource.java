// Stand-in for Minecraft's DamageSource: the kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() {
        return type;
    }

    /** The entity that caused the damage (the shooter of a projectile). */
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that dealt the damage directly (the projectile itself). */
    public Entity getDirectEntity() {
        return directEntity;
    }
}
