/*
 * Client-side record of which players are disguised and as whom. Server state payloads fill it and
 * the name-tag renderer reads it. Each payload stores or removes one player's entry. Logout clears
 * the whole map so no disguise carries over to the next server.
 */
package brasalia.client;

import brasalia.network.MirrorDisguiseStatePayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class MirrorDisguiseClientState {
    private static final Map<UUID, Disguise> DISGUISES = new ConcurrentHashMap<>();

    private MirrorDisguiseClientState() {
    }

    public static void handle(MirrorDisguiseStatePayload payload, IPayloadContext context) {
        // The update is deferred to the client main thread, where the renderer reads the map.
        context.enqueueWork(() -> {
            if (payload.active()) {
                DISGUISES.put(payload.disguisedPlayerUUID(), new Disguise(payload.targetUUID(), payload.targetName()));
            } else {
                DISGUISES.remove(payload.disguisedPlayerUUID());
            }
        });
    }

    public static Disguise get(UUID playerUUID) {
        // Returns null when the player has no active disguise.
        return DISGUISES.get(playerUUID);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        DISGUISES.clear();
    }

    public record Disguise(UUID targetUUID, String targetName) {
    }
}
