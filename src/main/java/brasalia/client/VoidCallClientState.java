/*
 * Keeps, on the client, the set of player UUIDs currently marked as transformed. Each
 * VoidCallStatePayload adds or removes one ID on the main thread, VoidCallPlayerRenderer queries
 * the set for every player it draws, and logging out empties it so no mark outlives the
 * connection.
 */
package brasalia.client;

import brasalia.network.VoidCallStatePayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "brasalia", value = Dist.CLIENT)
public final class VoidCallClientState {
    private static final Set<UUID> TRANSFORMED_PLAYERS = new HashSet<>();

    private VoidCallClientState() {
    }

    public static void handle(VoidCallStatePayload payload, IPayloadContext context) {
        // Deferred to the client main thread because the renderer reads this unsynchronized
        // HashSet from there.
        context.enqueueWork(() -> {
            if (payload.transformed()) {
                TRANSFORMED_PLAYERS.add(payload.playerId());
                return;
            }

            TRANSFORMED_PLAYERS.remove(payload.playerId());
        });
    }

    public static boolean isTransformed(UUID playerId) {
        return TRANSFORMED_PLAYERS.contains(playerId);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        TRANSFORMED_PLAYERS.clear();
    }
}
