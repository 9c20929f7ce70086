// Stand-in for NeoOrigins' network registration: registers its payloads with NeoForge on the mod bus.
package com.cyberday1.neoorigins.network;

import com.cyberday1.neoorigins.network.payload.SyncCooldownPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "neoorigins", bus = EventBusSubscriber.Bus.MOD)
public final class NeoOriginsNetwork {
    private NeoOriginsNetwork() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(SyncCooldownPayload.TYPE, SyncCooldownPayload.STREAM_CODEC, NeoOriginsNetwork::handleSyncCooldown);
    }

    /** On a client the cooldown would go to the HUD; the stand-in prints what came. */
    private static void handleSyncCooldown(SyncCooldownPayload payload, IPayloadContext context) {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        context.enqueueWork(() -> standin.Out.line("(neoorigins cooldown sync " + payload + ")"));
    }
}
