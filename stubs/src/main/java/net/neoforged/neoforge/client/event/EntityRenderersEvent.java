// Stand-in for NeoForge's EntityRenderersEvent: RegisterRenderers is posted on the mod bus so mods bind renderers to entity types.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> target;

        public RegisterRenderers(Map<EntityType<?>, EntityRendererProvider<?>> target) {
            this.target = target;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            target.put(entityType, provider);
        }
    }
}
