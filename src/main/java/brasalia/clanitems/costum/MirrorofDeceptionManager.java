package brasalia.clanitems.costum;

import brasalia.network.MirrorDisguiseStatePayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 Class that manages the disguises created by the Mirror of Deception.
 This class is responsible for activating, deactivating, and managing disguises for players.
 **/
@EventBusSubscriber(modid = "brasalia")
public final class MirrorofDeceptionManager {
    private static final int DURATION_TICKS = 20 * 60 * 3;
    private static final Map<UUID, Disguise> DISGUISES = new HashMap<>();

    private MirrorofDeceptionManager() {
    }

    /**
     Activates a disguise for a player.
     @param disguisedPlayer The player who will be disguised.
     @param target The target player to be disguised as.
     */
    public static void activate(final ServerPlayer disguisedPlayer, final ServerPlayer target) {
        final Disguise disguise = new Disguise(
                target.getUUID(),
                target.getGameProfile().getName(),
                disguisedPlayer.getServer().getTickCount() + DURATION_TICKS
        );

        DISGUISES.put(disguisedPlayer.getUUID(), disguise);

        PacketDistributor.sendToAllPlayers(
                createActivePayload(disguisedPlayer.getUUID(), disguise)
        );
    }

    /**
     Event handler for server tick event.
     Removes expired disguises and notifies all clients about each removal.

     @param event The server tick event.
     */
    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        final int currentTick = event.getServer().getTickCount();

        final Iterator<Map.Entry<UUID, Disguise>> iterator =
                DISGUISES.entrySet().iterator();

        while (iterator.hasNext()) {
            final Map.Entry<UUID, Disguise> entry = iterator.next();

            if (currentTick < entry.getValue().endsAtTick()) {
                continue;
            }

            final UUID playerUUID = entry.getKey();
            iterator.remove();

            sendRemoval(playerUUID);
        }
    }

    /**
     * Event handler for when a player logs in.
     * This method sends active disguises to the logging-in player if the disguises have not expired.
     * @param event The player logged in event.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joiningPlayer)) {
            return;
        }

        final int currentTick = joiningPlayer.getServer().getTickCount();

        DISGUISES.forEach((playerUUID, disguise) -> {
            if (currentTick < disguise.endsAtTick()) {
                PacketDistributor.sendToPlayer(
                        joiningPlayer,
                        createActivePayload(playerUUID, disguise)
                );
            }
        });
    }

    /**
     * Event handler for when a player logs out.
     * This method removes any active disguise of the logging-out player and sends a removal message.
     * @param event The player logged out event.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        final UUID playerUUID = event.getEntity().getUUID();

        if (DISGUISES.remove(playerUUID) != null) {
            sendRemoval(playerUUID);
        }
    }

    /**
     * Event handler for when the server stops.
     * This method clears all active disguises when the server stops.
     * @param event The server stopped event.
     */
    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        DISGUISES.clear();
    }

    /**
     * Creates a payload for an active disguise.
     * @param playerUUID The UUID of the disguised player.
     * @param disguise The disguise object.
     * @return A MirrorDisguiseStatePayload object representing the active disguise.
     */
    private static MirrorDisguiseStatePayload createActivePayload(
            final UUID playerUUID,
            final Disguise disguise
    ) {
        return new MirrorDisguiseStatePayload(
                playerUUID,
                disguise.targetUUID(),
                disguise.targetName(),
                true
        );
    }

    /**
     * Sends a removal message for a disguise.
     * @param playerUUID The UUID of the player whose disguise is being removed.
     */
    private static void sendRemoval(final UUID playerUUID) {
        PacketDistributor.sendToAllPlayers(
                new MirrorDisguiseStatePayload(
                        playerUUID,
                        playerUUID,
                        "",
                        false
                )
        );
    }

    /**
     * Represents a disguise.
     * Contains the target player's UUID and name, and the tick at which the disguise ends.
     */
    private record Disguise(UUID targetUUID,
                            String targetName,
                            int endsAtTick) {
    }
}
