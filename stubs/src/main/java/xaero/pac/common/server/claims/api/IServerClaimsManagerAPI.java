// Stand-in for OpenPAC's IServerClaimsManagerAPI: the server's chunk claims, who owns which chunk.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public interface IServerClaimsManagerAPI {
    /** The owner of that chunk, or null when it is not claimed. */
    UUID getOwner(ResourceLocation dimension, int chunkX, int chunkZ);

    void claim(ResourceLocation dimension, UUID owner, int chunkX, int chunkZ);
}
