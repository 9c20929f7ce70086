// Stand-in for Minecraft's ClientLevel: the client's view of a dimension (its players, and the server's other entities).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    /**
     * This stub reads blocks, entities, time and scoreboard straight from the server level;
     * Minecraft's client level keeps its own copies, filled from packets.
     */
    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.dimension(), serverLevel.placedBlocks());
        this.serverLevel = serverLevel;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public List<AbstractClientPlayer> players() {
        return players;
    }

    @Override
    public List<Entity> entities() {
        List<Entity> entities = new ArrayList<>(players);
        serverLevel.entities().stream().filter(entity -> !(entity instanceof ServerPlayer)).forEach(entities::add);
        return entities;
    }

    @Override
    public long getGameTime() {
        return serverLevel.getGameTime();
    }

    @Override
    public Scoreboard getScoreboard() {
        return serverLevel.getScoreboard();
    }
}
