/*
 * Client-only mod-bus hooks for the eye entity. Renderer registration draws each eye as a thrown
 * item at 1.4 times scale, and client setup attaches the entity's GUI-layer handler to the game
 * event bus.
 */
package brasalia.client;

import brasalia.entitys.ModEntitys;
import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "brasalia", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EyeofSpyClientEvents {
    private EyeofSpyClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The third argument, true, asks the thrown-item renderer to draw the item at full
        // brightness whatever the light level around it.
        event.registerEntityRenderer(ModEntitys.EYE_OF_SPY.get(), context -> new ThrownItemRenderer<>(context, 1.4F, true));
    }

    /**
     * The eye's GUI-layer handler is a game-bus listener that only a client may load.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        NeoForge.EVENT_BUS.addListener(EyeofSpyEntity::onRenderGuiLayer);
    }
}
