// Stand-in for Minecraft's PotionBrewing: the brewing stand's potion mixes.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotionBrewing {
    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = mixes;
    }

    /** What brewing the ingredient into the potion makes, or null when nothing. */
    public Holder<Potion> mix(ItemStack ingredient, Holder<Potion> potion) {
        // Gives null when no mix matches, while Minecraft's mix takes and returns stacks and hands
        // back the potion unchanged.
        for (Mix mix : mixes) {
            if (mix.from().value() == potion.value() && ingredient.is(mix.ingredient())) {
                return mix.to();
            }
        }
        return null;
    }

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            mixes.add(new Mix(from, ingredient, to));
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(mixes));
        }
    }
}
