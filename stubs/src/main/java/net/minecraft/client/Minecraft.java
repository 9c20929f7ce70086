// Stand-in for Minecraft's Minecraft: the client, with its player, level, screen, options, camera and connection.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import standin.Out;
import standin.ScreenDriver;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final User user;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private Entity cameraEntity;

    public Minecraft(String userName) {
        this.user = new User(userName);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Joins the integrated server: the connection and the client's view of the overworld. */
    public void connect(MinecraftServer server) {
        this.singleplayerServer = server;
        this.connection = new ClientPacketListener();
        this.level = new ClientLevel(server.overworld());
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
        Out.line("(camera of " + user.getName() + " now " + (cameraEntity == null ? "none" : cameraEntity) + ")");
    }

    /** Opens a screen (NeoForge's opening event first) or closes the open one with null. */
    public void setScreen(Screen newScreen) {
        if (newScreen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, newScreen));
            if (event.isCanceled()) {
                Out.line("(screen " + newScreen.getTitle().getString() + " was not opened)");
                return;
            }
            newScreen = event.getNewScreen();
        }
        // Null simply closes here; Minecraft puts up a title screen instead when no level is
        // loaded, or a death screen when the player is dead.
        screen = newScreen;
        if (newScreen == null) {
            Out.line("(screen closed)");
            return;
        }
        // A fixed 427 by 240 size is used here; Minecraft passes the window's GUI-scaled width and
        // height.
        newScreen.init(this, 427, 240);
        Out.line("(screen opened)");
        ScreenDriver.describe(newScreen).forEach(line -> Out.line("  " + line));
    }

    /** The client's object for a server entity: players have their own client copies, other entities are shared. */
    public Entity clientView(Entity entity) {
        if (entity instanceof ServerPlayer && level != null) {
            for (AbstractClientPlayer clientPlayer : level.players()) {
                if (clientPlayer.getUUID().equals(entity.getUUID())) {
                    return clientPlayer;
                }
            }
        }
        return entity;
    }

    public void handlePacket(Packet<?> packet) {
        if (packet instanceof ClientboundSetCameraPacket camera) {
            setCameraEntity(clientView(camera.entity()));
        } else if (packet instanceof ClientboundSetCarriedItemPacket carried) {
            player.getInventory().selected = carried.slot();
            Out.line("(hotbar slot " + (carried.slot() + 1) + " selected by the server)");
        }
    }
}
