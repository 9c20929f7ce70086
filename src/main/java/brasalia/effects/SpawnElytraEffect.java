/*
 * A beneficial effect with a fixed colour and no behaviour of its own; the elytra mixins check for
 * it.
 */
package brasalia.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SpawnElytraEffect extends MobEffect {
    public SpawnElytraEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9B5DE5);
    }
}
