// Stand-in for OpenPAC's IClaimActionListenerAPI: an add-on's hook into players' claiming actions.
package xaero.pac.common.server.claims.action.listener.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public interface IClaimActionListenerAPI {
    String getName();

    /** Asked before the action; returns currentOverride to leave it as the earlier listeners decided. */
    ClaimActionPermissionOverride overrideClaimingActionPermission(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ, ClaimingAction action, IServerClaimsManagerAPI claimsManager, ClaimActionPermissionOverride currentOverride, MinecraftServer server);

    void handleSuccessfulClaimingAction(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ, ClaimingAction action, IServerClaimsManagerAPI claimsManager, MinecraftServer server);
}
