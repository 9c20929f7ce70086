// Stand-in for Minecraft's DamageSources: makes the damage sources the game and the mod use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource genericKill() {
        return new DamageSource("genericKill", null, null);
    }

    public DamageSource playerAttack(Player attacker) {
        return new DamageSource("player", attacker, attacker);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource("mob", attacker, attacker);
    }

    /** A projectile's hit: the projectile deals it, its shooter caused it. */
    public DamageSource thrown(Entity projectile, Entity shooter) {
        return new DamageSource("thrown", projectile, shooter);
    }
}
