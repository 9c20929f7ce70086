/*
 * Builds a mark on a target through direct melee hits with the demon sword, and tracks it
 * separately for each attacker and target pair. Each counted hit inside the mark window raises the
 * stage, and the third triggers a soul burst. The burst adds damage to that hit, weakens the
 * target, heals the attacker and puts the pair on cooldown. A kill with the sword on a player or
 * monster grants short strength and speed. Marks live in one static map keyed by both UUIDs, timed
 * in overworld game ticks, and are cleared whenever the target dies from any cause.
 */
package brasalia.clanitems.costum;

import brasalia.clanitems.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "brasalia")
public final class DemonSwordManager {
    /**
     * The next hit must come before this many ticks have passed since the last counted hit, or the
     * stage restarts at 1.
     */
    private static final long MARK_DURATION = 120L;       // 6 Sekunden
    /**
     * For this many ticks after a burst, hits by that attacker on that target deal normal damage
     * but build no mark.
     */
    private static final long MARK_COOLDOWN = 160L;       // 8 Sekunden
    /**
     * Added on top of the damage of the hit that reaches stage 3.
     */
    private static final float SOUL_BURST_DAMAGE = 4.0F;  // + 2 Herzen

    /**
     * Entries are replaced on every counted hit and removed only by removeMarksFor when a target
     * dies.
     */
    private static final Map<MarkKey, MarkState> MARKS = new HashMap<>();

    private DemonSwordManager() {}

    // =========================================================
    // EVENT 1: DEMONSWORD TREFFER (MARKIEREN + SOUL BURST)
    // =========================================================

    @SubscribeEvent
    public static void onDemonSwordHit(LivingDamageEvent.Pre event) {
        // Hits already reduced to zero damage build no mark.
        if (event.getNewDamage() <= 0.0F) return;
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;

        Entity attackingEntity = event.getSource().getEntity();
        Entity directEntity = event.getSource().getDirectEntity();

        if (!(attackingEntity instanceof ServerPlayer attacker)) return;

        // Nur direkte Nahkampfhits, kein Projektil, kein Pfeil, kein DoT
        if (directEntity != attacker) return;

        // Nur wenn ein DemonSword geschwungen wird
        if (!attacker.getMainHandItem().is(ModItems.DEMONSWORD.get())) return;

        // All marks use the overworld clock, so timing stays the same whatever dimension the fight
        // is in.
        long currentTime = getTime(attacker);
        MarkKey key = new MarkKey(attacker.getUUID(), target.getUUID());
        MarkState previous = MARKS.get(key);

        // During a cooldown the hit is left untouched and the stored state stays as it is.
        if (previous != null && previous.cooldownUntil() > currentTime) {
            return;
        }

        // A hit with no live mark starts at stage 1, and a hit inside the window adds one.
        // Example: hits at ticks 0 and 100 give stages 1 and 2. A hit at tick 150 is before 100 +
        // 120 = 220, so it reaches 3 and bursts. A hit at tick 230 would restart at 1.
        int newStage = 1;

        if (previous != null && previous.expiresAt() > currentTime) {
            newStage = previous.stage() + 1;
        }

        if (newStage >= 3) {
            activateSoulBurst(attacker, target, event);

            // After a burst only a cooldown is stored, with expiresAt 0, so the first hit after
            // the cooldown starts again at stage 1.
            MARKS.put(key, new MarkState(
                    0,
                    0,
                    currentTime + MARK_COOLDOWN
            ));

            return;
        }

        // cooldownUntil is 0, so a stored stage never blocks the next hit.
        MARKS.put(key, new MarkState(
                newStage,
                currentTime + MARK_DURATION,
                0
        ));

        showMarkStage(target, newStage);
    }

    /**
     * Stage 1 shows a few soul particles and a quiet, high sound. Any later stage adds smoke and a
     * louder, lower sound. Particles sit at about 60% of the target's height.
     */
    private static void showMarkStage(LivingEntity target, int stage) {
        if (!(target.level() instanceof ServerLevel level)) return;

        if (stage == 1) {
            level.sendParticles(
                    ParticleTypes.SOUL,
                    target.getX(),
                    target.getY() + target.getBbHeight() * 0.60,
                    target.getZ(),
                    10,
                    0.30,
                    0.50,
                    0.30,
                    0.025
            );

            level.playSound(
                    null,
                    target.getX(),
                    target.getY(),
                    target.getZ(),
                    SoundEvents.SOUL_ESCAPE,
                    SoundSource.PLAYERS,
                    0.35F,
                    1.4F
            );

            return;
        }

        level.sendParticles(
                ParticleTypes.SOUL,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.60,
                target.getZ(),
                20,
                0.40,
                0.70,
                0.40,
                0.040
        );

        level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.50,
                target.getZ(),
                15,
                0.35,
                0.60,
                0.35,
                0.025
        );

        level.playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                SoundEvents.SOUL_ESCAPE,
                SoundSource.PLAYERS,
                0.70F,
                0.75F
        );
    }

    private static void activateSoulBurst(
            ServerPlayer attacker,
            LivingEntity target,
            LivingDamageEvent.Pre event
    ) {
        // Burst umgeht Invulnerability, weil wir den Schaden direkt im Damage-Event erhöhen.
        event.setNewDamage(event.getNewDamage() + SOUL_BURST_DAMAGE);

        // Kleine utility-Komponente statt nur Schaden.
        target.addEffect(new MobEffectInstance(
                MobEffects.WEAKNESS,
                100,
                0
        ));

        // Restores 2 health, one heart, to the attacker.
        attacker.heal(2.0F);

        ServerLevel level = attacker.serverLevel();

        level.sendParticles(
                ParticleTypes.SOUL_FIRE_FLAME,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.50,
                target.getZ(),
                40,
                0.55,
                0.80,
                0.55,
                0.060
        );

        level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.50,
                target.getZ(),
                35,
                0.55,
                0.80,
                0.55,
                0.045
        );

        level.sendParticles(
                ParticleTypes.EXPLOSION,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.50,
                target.getZ(),
                3,
                0.25,
                0.40,
                0.25,
                0.0
        );

        level.playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                SoundEvents.RESPAWN_ANCHOR_DEPLETE,
                SoundSource.PLAYERS,
                0.90F,
                1.25F
        );
    }

    // =========================================================
    // EVENT 2: TÖTUNG MIT DEMONSWORD
    // =========================================================

    @SubscribeEvent
    public static void onEnemyKilled(LivingDeathEvent event) {
        // Every path clears the victim's marks, so a dead entity never keeps stored progress.
        // Bloodlust needs a direct kill by a player holding the sword at the moment of death.
        LivingEntity victim = event.getEntity();

        Entity attackingEntity = event.getSource().getEntity();
        Entity directEntity = event.getSource().getDirectEntity();

        if (!(attackingEntity instanceof ServerPlayer attacker)) {
            removeMarksFor(victim);
            return;
        }

        // Nur direkter Nahkampf-Kill
        if (directEntity != attacker) {
            removeMarksFor(victim);
            return;
        }

        if (!attacker.getMainHandItem().is(ModItems.DEMONSWORD.get())) {
            removeMarksFor(victim);
            return;
        }

        // Only players and monsters trigger bloodlust; other mobs such as animals do not.
        if (victim instanceof ServerPlayer || victim instanceof Monster) {
            activateBloodlust(attacker);
        }

        removeMarksFor(victim);
    }

    private static void activateBloodlust(ServerPlayer attacker) {
        // Nicht dauerhaft.
        attacker.addEffect(new MobEffectInstance(
                MobEffects.DAMAGE_BOOST,
                160,
                0
        ));

        attacker.addEffect(new MobEffectInstance(
                MobEffects.MOVEMENT_SPEED,
                160,
                0
        ));

        ServerLevel level = attacker.serverLevel();

        level.sendParticles(
                ParticleTypes.DAMAGE_INDICATOR,
                attacker.getX(),
                attacker.getY() + 1.0,
                attacker.getZ(),
                25,
                0.55,
                0.80,
                0.55,
                0.10
        );

        level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                attacker.getX(),
                attacker.getY() + 1.0,
                attacker.getZ(),
                15,
                0.45,
                0.70,
                0.45,
                0.030
        );

        level.playSound(
                null,
                attacker.getX(),
                attacker.getY(),
                attacker.getZ(),
                SoundEvents.WITHER_AMBIENT,
                SoundSource.PLAYERS,
                0.45F,
                1.50F
        );
    }

    /**
     * Removes the marks every attacker holds on this target. Marks this entity holds as an
     * attacker stay in the map.
     */
    private static void removeMarksFor(LivingEntity target) {
        UUID targetId = target.getUUID();

        MARKS.keySet().removeIf(key -> key.targetId().equals(targetId));
    }

    private static long getTime(ServerPlayer player) {
        return player.getServer().overworld().getGameTime();
    }

    /**
     * Record equality uses both UUIDs, so each attacker builds progress on each target
     * independently.
     */
    private record MarkKey(UUID attackerId, UUID targetId) {}

    /**
     * expiresAt and cooldownUntil are absolute overworld ticks, and 0 means unset.
     */
    private record MarkState(
            int stage,
            long expiresAt,
            long cooldownUntil
    ) {}
}
