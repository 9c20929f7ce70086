// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer of each entity.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final PlayerRenderer playerRenderer = new PlayerRenderer(context);

    /** Builds the renderers that were registered for entity types. */
    public void registerAll(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof Player) {
            // This stub has one player renderer for all skins; Minecraft picks the wide or slim
            // player renderer by the skin's model.
            return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        }
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> new EntityRenderer<>(context));
    }
}
