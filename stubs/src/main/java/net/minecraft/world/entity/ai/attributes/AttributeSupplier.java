// Stand-in for Minecraft's AttributeSupplier: the attributes a kind of entity starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    /**
     * Keyed by the attribute itself with a plain number, where Minecraft's keeps an
     * AttributeInstance per attribute holder.
     */
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = baseValues;
    }

    public Map<Attribute, Double> baseValues() {
        return baseValues;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            baseValues.put(attribute.value(), value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(new LinkedHashMap<>(baseValues));
        }
    }
}
