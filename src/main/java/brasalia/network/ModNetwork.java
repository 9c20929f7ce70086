/*
 * Registers every custom payload the mod uses, on the mod event bus and under one shared version
 * string. Server-bound payloads get their real handlers on both sides. Client-bound payloads are
 * also registered on both sides, because a side must know a payload type and its codec to send it.
 * Only a client installs the real client handlers; a dedicated server gets empty handlers for the
 * same five types.
 */
package brasalia.network;

import brasalia.client.MirrorDisguiseClientState;
import brasalia.client.MirrorPlayerListClientHandler;
import brasalia.client.SoulanchorActivationClientHandler;
import brasalia.client.VoidCallClientState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "brasalia", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {
    private ModNetwork() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload below shares this version string, and client and server must register the
        // same one to exchange these payloads.
        final PayloadRegistrar registrar = event.registrar("7");

        // Method references to the client handler classes appear only in this branch, so those
        // classes are resolved only when the code runs on a client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            registrar.playToClient(
                    VoidCallStatePayload.TYPE,
                    VoidCallStatePayload.STREAM_CODEC,
                    VoidCallClientState::handle
            );
            registrar.playToClient(
                    MirrorPlayerListPayload.TYPE,
                    MirrorPlayerListPayload.STREAM_CODEC,
                    MirrorPlayerListClientHandler::handle
            );
            registrar.playToClient(
                    MirrorDisguiseStatePayload.TYPE,
                    MirrorDisguiseStatePayload.STREAM_CODEC,
                    MirrorDisguiseClientState::handle
            );
            registrar.playToClient(
                    SoulanchorActivationPayload.TYPE,
                    SoulanchorActivationPayload.STREAM_CODEC,
                    SoulanchorActivationClientHandler::handle
            );
            registrar.playToClient(
                    OpenFairySelectionPayload.TYPE,
                    OpenFairySelectionPayload.STREAM_CODEC,
                    OpenFairySelectionPayload::handle
            );
        } else {
            // A dedicated server never receives these payloads, so its handlers do nothing.
            // Registering them is what lets the server encode and send them.
            registrar.playToClient(
                    VoidCallStatePayload.TYPE,
                    VoidCallStatePayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
            registrar.playToClient(
                    MirrorPlayerListPayload.TYPE,
                    MirrorPlayerListPayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
            registrar.playToClient(
                    MirrorDisguiseStatePayload.TYPE,
                    MirrorDisguiseStatePayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
            registrar.playToClient(
                    SoulanchorActivationPayload.TYPE,
                    SoulanchorActivationPayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
            registrar.playToClient(
                    OpenFairySelectionPayload.TYPE,
                    OpenFairySelectionPayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
        }
        // Server-bound payloads are registered the same way on both sides. This lets a client
        // encode them and lets the server, including an integrated one, run their handlers.
        registrar.playToServer(
                VoidCallTeleportPayload.TYPE,
                VoidCallTeleportPayload.STREAM_CODEC,
                VoidCallTeleportPayload::handle
        );
        registrar.playToServer(
                FeatherofLieMessagePayload.TYPE,
                FeatherofLieMessagePayload.STREAM_CODEC,
                FeatherofLieMessagePayload::handle
        );
        registrar.playToServer(
                EyeofSpyExitPayload.TYPE,
                EyeofSpyExitPayload.STREAM_CODEC,
                EyeofSpyExitPayload::handle
        );
        registrar.playToServer(
                EyeofSpyLookPayload.TYPE,
                EyeofSpyLookPayload.STREAM_CODEC,
                EyeofSpyLookPayload::handle
        );
        registrar.playToServer(
                EyeofSpyMovementPayload.TYPE,
                EyeofSpyMovementPayload.STREAM_CODEC,
                EyeofSpyMovementPayload::handle
        );
        registrar.playToServer(
                MirrorSelectionPayload.TYPE,
                MirrorSelectionPayload.STREAM_CODEC,
                MirrorSelectionPayload::handle
        );
        registrar.playToServer(
                SelectFairyElementPayload.TYPE,
                SelectFairyElementPayload.STREAM_CODEC,
                SelectFairyElementPayload::handle
        );
        registrar.playToServer(
                FairyToggleHoverPayload.TYPE,
                FairyToggleHoverPayload.STREAM_CODEC,
                FairyToggleHoverPayload::handle
        );
        registrar.playToServer(
                FairyHoverInputPayload.TYPE,
                FairyHoverInputPayload.STREAM_CODEC,
                FairyHoverInputPayload::handle
        );
    }
}
