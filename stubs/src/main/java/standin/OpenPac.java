// Stand-in host helper: OpenPAC's add-on registration and claiming a chunk.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.event.api.v2.OPACServerAddonRegisterEvent;
import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverrideType;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public final class OpenPac {
    private static MinecraftServer server;
    private static List<IClaimActionListenerAPI> listeners = List.of();
    private static Claims claims = new Claims();

    private OpenPac() {
    }

    /** Server start: empty claims, and the add-on registration event on the game bus; keeps what registered. */
    public static void serverStarting(MinecraftServer startingServer) {
        server = startingServer;
        // Claims live only in this map and start empty at every server start, whereas OpenPAC
        // saves claims with the world and loads them back.
        claims = new Claims();
        OPACServerAddonRegisterEvent event = new OPACServerAddonRegisterEvent(new OPACServerAddonRegisterEvent.Context());
        NeoForge.EVENT_BUS.post(event);
        listeners = event.getContext().getClaimActionListenerManagerAPI().getListeners();
    }

    /** The player asks to claim chunk (chunkX, chunkZ) in its dimension; returns one line saying what came of it. */
    public static String claim(ServerPlayer player, int chunkX, int chunkZ) {
        if (server == null) {
            return "OpenPAC is not running";
        }
        UUID playerId = player.getUUID();
        String name = player.getGameProfile().getName();
        ResourceLocation dimension = player.level().dimension().location();
        String chunk = "chunk " + chunkX + " " + chunkZ + " in " + dimension;

        ClaimActionPermissionOverride override = ClaimActionPermissionOverride.NONE;
        String decidedBy = null;
        for (IClaimActionListenerAPI listener : listeners) {
            ClaimActionPermissionOverride answer = listener.overrideClaimingActionPermission(playerId, dimension, chunkX, chunkZ, ClaimingAction.CLAIM, claims, override, server);
            if (answer != null && answer != override) {
                override = answer;
                decidedBy = listener.getName();
            }
        }
        if (override.getType() == ClaimActionPermissionOverrideType.FORBID) {
            Component message = override.getMessage() != null ? override.getMessage() : Component.literal("You can't claim this chunk.");
            player.sendSystemMessage(message);
            return name + "'s claim of " + chunk + " was forbidden by " + decidedBy + ": " + message.getString();
        }

        // Apart from a forbidding override, only another owner stops the claim here; OpenPAC
        // itself also enforces its configured claim limits before a chunk is claimed.
        UUID owner = claims.getOwner(dimension, chunkX, chunkZ);
        if (owner != null && !owner.equals(playerId)) {
            ServerPlayer ownerPlayer = server.getPlayerList().getPlayer(owner);
            return name + " can't claim " + chunk + ": already claimed by " + (ownerPlayer != null ? ownerPlayer.getGameProfile().getName() : owner.toString());
        }
        claims.claim(dimension, playerId, chunkX, chunkZ);
        player.sendSystemMessage(Component.literal("Claimed chunk " + chunkX + " " + chunkZ + "."));
        for (IClaimActionListenerAPI listener : listeners) {
            listener.handleSuccessfulClaimingAction(playerId, dimension, chunkX, chunkZ, ClaimingAction.CLAIM, claims, server);
        }
        return name + " claimed " + chunk;
    }

    /** The claims of the running server: owner by dimension and chunk. */
    private static final class Claims implements IServerClaimsManagerAPI {
        private final Map<String, UUID> owners = new HashMap<>();

        @Override
        public UUID getOwner(ResourceLocation dimension, int chunkX, int chunkZ) {
            return owners.get(dimension + " " + chunkX + " " + chunkZ);
        }

        @Override
        public void claim(ResourceLocation dimension, UUID owner, int chunkX, int chunkZ) {
            owners.put(dimension + " " + chunkX + " " + chunkZ, owner);
        }
    }
}
