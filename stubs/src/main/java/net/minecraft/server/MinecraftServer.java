// Stand-in for Minecraft's MinecraftServer: the integrated server with its two levels, players, scoreboard and commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    /** The crafting recipes in the game, by id. */
    public final Set<ResourceLocation> recipes = new LinkedHashSet<>();
    private int tickCount;

    public MinecraftServer() {
        // Only the overworld and the nether exist here; the game also has the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isDedicatedServer() {
        return false;
    }

    /** One server tick: game time +1, every live entity ticks, then the tick event. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.gameTime++;
            List<Entity> entities = new ArrayList<>(level.entities());
            for (Entity entity : entities) {
                // Skips dead or dying living entities, which the game keeps ticking through their
                // death animation.
                if (!entity.isRemoved() && !(entity instanceof LivingEntity living && living.isDeadOrDying())) {
                    entity.tick();
                }
            }
        }
        // Only Post is posted; NeoForge also posts ServerTickEvent.Pre before the levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
