// Stand-in for Minecraft's ServerLevel: a dimension on the server, with its entities, particles and sounds.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

import standin.Out;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, new HashMap<>());
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public List<Entity> entities() {
        return entities;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public Scoreboard getScoreboard() {
        return server.getScoreboard();
    }

    public Iterable<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always succeeds and posts no EntityJoinLevelEvent, which NeoForge can cancel in the
        // game.
        entity.setLevel(this);
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Only prints; the game sends packets to nearby players and returns how many it sent to,
        // not count.
        Out.line("(particles " + particle.id() + " x" + count + " at " + Out.num(x) + " " + Out.num(y) + " " + Out.num(z) + ")");
        return count;
    }

    /** The map of blocks set by hand, shared with the client's view of this dimension. */
    public java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> placedBlocks() {
        return placedBlocks;
    }
}
