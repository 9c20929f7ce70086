// Stand-in for NeoForge's EntityAttributeCreationEvent: posted on the mod bus so mods give their entity types default attributes.
package net.neoforged.neoforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> target;

    public EntityAttributeCreationEvent(Map<EntityType<?>, AttributeSupplier> target) {
        this.target = target;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        target.put(entity, map);
    }
}
