/*
 * Declares the mod's mob effects in a deferred register under the brasalia namespace. It also
 * exposes the spawn-elytra holder, which both elytra mixins check with hasEffect.
 */
package brasalia.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "brasalia");

    public static final DeferredHolder<MobEffect, MobEffect> SPAWN_ELYTRA =
            EFFECTS.register("spawn_elytra", SpawnElytraEffect::new);

    private ModEffects() {
    }

    /**
     * Must be hooked to the mod event bus at startup; until it is, the SPAWN_ELYTRA holder is
     * unbound and effect checks through it cannot resolve.
     */
    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
    }
}
