/*
 * Declares the mod's entity types in a deferred register under the mod id, and gives each living
 * type its attributes through NeoForge's attribute event, since a living entity cannot be created
 * without them. register must be called once from Main's constructor.
 */
package brasalia.entitys;

import brasalia.Main;
import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntitys {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, Main.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<EyeofSpyEntity>> EYE_OF_SPY =
            ENTITY_TYPES.register("eye_of_spy", () -> EntityType.Builder.<EyeofSpyEntity>of(EyeofSpyEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .build("eye_of_spy"));

    private ModEntitys() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(ModEntitys::registerAttributes);
    }

    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(EYE_OF_SPY.get(), EyeofSpyEntity.createAttributes().build());
    }
}
