// Stand-in for NeoForge's loader and a single-player Minecraft: loads the mod as FML does and plays an integrated server and its client from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
    }

    private static final MultiBufferSource BUFFER = new MultiBufferSource() {
    };

    public final IEventBus modBus = BusBuilder.builder().build();
    public final Minecraft minecraft;
    public final MinecraftServer server;
    private final List<ModContainer> containers = new ArrayList<>();
    private final List<IModPlugin> jeiPlugins = new ArrayList<>();
    private final Map<String, Entity> spawned = new LinkedHashMap<>();
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private final PotionBrewing brewing;
    /** What loading the mod and starting the server printed. */
    public final List<String> startLines;

    /** Loads the mod the way FML does, then starts the integrated server; the client user is the given name. */
    public Host(String user) {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                captured.write(b);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                console.write(bytes, offset, length);
                captured.write(bytes, offset, length);
            }
        }, true, StandardCharsets.UTF_8));
        FMLEnvironment.dist = Dist.CLIENT;
        minecraft = new Minecraft(user);
        // The vanilla content registers itself as its classes load.
        List.of(Blocks.AIR, Items.AIR, MobEffects.LEVITATION, EntityType.PLAYER, CreativeModeTabs.COMBAT, Potions.AWKWARD);
        Path root = MixinLoader.root(Host.class);
        List<Class<?>> classes = scanClasses(root);
        loadLanguage(root);
        loadMods(classes);
        postLifecycle();
        server = new MinecraftServer();
        minecraft.connect(server);
        loadAdvancements(root);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        PotionBrewing.Builder brewingBuilder = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewingBuilder));
        brewing = brewingBuilder.build();
        OpenPac.serverStarting(server);
        startLines = List.of(captured.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        if (!(Host.class.getClassLoader() instanceof MixinLoader)) {
            MixinLoader.launch(Host.class, args);
            return;
        }
        Host host = new Host(System.getProperty("standin.user", "Player"));
        try (Reader source = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new InputStreamReader(System.in, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(source)) {
            String line;
            while ((line = reader.readLine()) != null) {
                host.run(line);
            }
        }
    }

    // ---- loading ----

    private static List<Class<?>> scanClasses(Path root) {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Each class file is loaded, without initialising it, to read its annotations, and a
            // class that fails to load is skipped. FML reads annotations from the class bytes
            // without loading the classes.
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                try {
                    classes.add(Class.forName(name, false, Host.class.getClassLoader()));
                } catch (Throwable ignored) {
                    // a class that cannot load carries no annotations the loader needs
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        return classes;
    }

    private static List<Path> resources(Path root, String folder, String glob) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(path -> root.relativize(path).toString().replace('\\', '/').matches(glob))
                    .filter(path -> path.toString().endsWith(".json")).sorted().toList();
        } catch (IOException exception) {
            throw new IllegalStateException(folder, exception);
        }
    }

    private static void loadLanguage(Path root) {
        for (Path file : resources(root, "lang", "assets/[^/]+/lang/en_us\\.json")) {
            try {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                        .forEach(entry -> MutableComponent.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    private void loadAdvancements(Path root) {
        for (Path file : resources(root, "advancement", "data/[^/]+/advancement/.+\\.json")) {
            String relative = root.relativize(file).toString().replace('\\', '/');
            String namespace = relative.split("/")[1];
            String path = relative.substring(("data/" + namespace + "/advancement/").length()).replaceAll("\\.json$", "");
            try {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                server.getAdvancements().add(new AdvancementHolder(ResourceLocation.fromNamespaceAndPath(namespace, path),
                        new Advancement(Set.copyOf(json.getAsJsonObject("criteria").keySet()))));
            } catch (IOException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /** Constructs each @Mod class with its bus and container, then registers the @EventBusSubscriber classes for the client dist. */
    private void loadMods(List<Class<?>> classes) {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            ModContainer container = new ModContainer(mod.value(), modBus);
            containers.add(container);
            try {
                // Takes the first public constructor and gives Dist.CLIENT to any parameter that
                // is not IEventBus or ModContainer, whatever its type. FML injects only the bus,
                // the container and the Dist, and rejects other parameter types.
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : Dist.CLIENT)
                        .toArray();
                constructor.newInstance(arguments);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), exception);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // A class registers whenever its sides include the client, whatever its modid. FML
            // registers a subscriber only for the mod it belongs to.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                try {
                    jeiPlugins.add((IModPlugin) type.getConstructor().newInstance());
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }

    /** The mod-bus events in NeoForge's order. */
    private void postLifecycle() {
        for (Registry<?> registry : BuiltInRegistries.all()) {
            modBus.post(new RegisterEvent(registry.key()));
        }
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModContainer container : containers) {
            for (ModConfig config : container.getConfigs()) {
                config.getSpec().load(config.getFullPath());
                modBus.post(new ModConfigEvent.Loading(config));
            }
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        minecraft.getEntityRenderDispatcher().registerAll(renderers);
    }

    // ---- verbs ----

    /** Runs one typed line and returns what it printed. */
    public List<String> run(String line) {
        String trimmed = line.strip();
        return capture(() -> {
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                try {
                    verb(trimmed.split("\\s+"), trimmed);
                } catch (Complaint complaint) {
                    Out.line("?? " + complaint.getMessage());
                } catch (RuntimeException exception) {
                    Out.line("!! " + exception);
                    exception.printStackTrace();
                }
            }
        });
    }

    /** Runs the action (a verb, or in a test a stand-in call) and returns what it printed. */
    public List<String> capture(Runnable action) {
        captured.reset();
        action.run();
        String text = captured.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? List.of() : List.of(text.split("\\R"));
    }

    private void verb(String[] words, String line) {
        switch (words[0]) {
            case "join" -> join(arg(words, 1));
            case "leave" -> leave(player(arg(words, 1)));
            case "respawn" -> {
                server.getPlayerList().respawn(player(arg(words, 1)));
                syncClient();
            }
            case "op" -> player(arg(words, 1)).permissionLevel = 4;
            case "cmd" -> {
                ServerPlayer player = player(arg(words, 1));
                String command = line.substring(line.indexOf(words[1]) + words[1].length()).strip();
                server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player), command);
            }
            case "team" -> team(arg(words, 1), arg(words, 2));
            case "give" -> give(player(arg(words, 1)), item(arg(words, 2)), words.length > 3 ? number(words[3]) : 1);
            case "hold" -> {
                ServerPlayer player = player(arg(words, 1));
                boolean offhand = words.length > 3 && words[3].equals("offhand");
                player.setItemInHand(offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, new ItemStack(item(arg(words, 2))));
                Out.line("(" + name(player) + " holds " + player.getItemInHand(offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND) + ")");
            }
            case "clear" -> player(arg(words, 1)).getInventory().clearContent();
            case "effect" -> {
                LivingEntity entity = living(arg(words, 1));
                MobEffect effect = registered(BuiltInRegistries.MOB_EFFECT, arg(words, 2), "effect");
                entity.addEffect(new MobEffectInstance(Holder.direct(effect), number(arg(words, 3)), words.length > 4 ? number(words[4]) : 0));
            }
            case "tp" -> teleport(entity(arg(words, 1)), words);
            case "setblock" -> server.overworld().setBlock(pos(words, 1), block(arg(words, 4)), 3);
            case "fill" -> fill(pos(words, 1), pos(words, 4), block(arg(words, 7)));
            case "spawn" -> spawn(arg(words, 1), arg(words, 2), words);
            case "use" -> use(player(arg(words, 1)), words.length > 2 && words[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            case "interact" -> interact(player(arg(words, 1)), entity(arg(words, 2)));
            case "attack" -> attack(living(arg(words, 1)), entity(arg(words, 2)), words.length > 3 ? Float.parseFloat(words[3]) : null);
            case "hurt" -> {
                Entity entity = entity(arg(words, 1));
                boolean hurt = entity.hurt(entity.damageSources().generic(), Float.parseFloat(arg(words, 2)));
                Out.line("(" + name(entity) + (hurt ? " was hurt" : " was not hurt") + healthOf(entity) + ")");
            }
            case "kill" -> entity(arg(words, 1)).kill();
            case "break" -> {
                ServerPlayer player = player(arg(words, 1));
                if (!player.gameMode.destroyBlock(pos(words, 2))) {
                    Out.line("(the block at " + pos(words, 2) + " was not broken)");
                }
            }
            case "toss" -> toss(player(arg(words, 1)));
            case "tick" -> {
                int ticks = words.length > 1 ? number(words[1]) : 1;
                for (int tick = 0; tick < ticks; tick++) {
                    // The server tick and the client tick alternate on this one thread. In
                    // Minecraft the integrated server ticks on its own thread.
                    server.tickServer();
                    clientTick();
                }
            }
            case "key" -> key(arg(words, 1), arg(words, 2));
            case "scroll" -> scroll();
            case "inventory" -> minecraft.setScreen(new InventoryScreen(localPlayer()));
            case "look" -> {
                LocalPlayer player = localPlayer();
                player.setYRot(Float.parseFloat(arg(words, 1)));
                player.setXRot(Float.parseFloat(arg(words, 2)));
                frame();
            }
            case "frame" -> frame();
            case "screen" -> {
                if (minecraft.screen == null) {
                    Out.line("(no screen is open)");
                } else {
                    ScreenDriver.describe(minecraft.screen).forEach(Out::line);
                }
            }
            case "click" -> Out.line(ScreenDriver.click(minecraft.screen, line.substring(5).strip()));
            case "type" -> {
                String rest = line.substring(4).strip();
                String label = rest.split("\\s+")[0];
                Out.line(ScreenDriver.type(minecraft.screen, label, rest.substring(label.length()).strip()));
            }
            case "status" -> status(entity(arg(words, 1)));
            case "tab" -> tab(ResourceLocation.parse(arg(words, 1)));
            case "brew" -> brew(arg(words, 1), arg(words, 2));
            case "recipe" -> {
                server.recipes.add(ResourceLocation.parse(arg(words, 1)));
                Out.line("(recipe " + ResourceLocation.parse(words[1]) + " added)");
            }
            case "jei" -> Jei.describe().forEach(Out::line);
            case "claim" -> Out.line(OpenPac.claim(player(arg(words, 1)), number(arg(words, 2)), number(arg(words, 3))));
            default -> throw new Complaint("unknown verb '" + words[0] + "'");
        }
    }

    // ---- players and the client ----

    private void join(String name) {
        if (server.getPlayerList().getPlayerByName(name) != null) {
            throw new Complaint(name + " is already online");
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        // Every joining player starts at 0.5 64 0.5 in the overworld. Vanilla places a new player
        // at the world spawn or at its saved position.
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().load(player);
        minecraft.getConnection().addPlayerInfo(profile);
        AbstractClientPlayer clientPlayer;
        if (name.equals(minecraft.getUser().getName())) {
            LocalPlayer localPlayer = new LocalPlayer(minecraft.level, profile);
            minecraft.player = localPlayer;
            minecraft.setCameraEntity(localPlayer);
            clientPlayer = localPlayer;
        } else {
            clientPlayer = new RemotePlayer(minecraft.level, profile);
        }
        minecraft.level.players().add(clientPlayer);
        clientPlayer.mirrorFrom(player);
        if (clientPlayer == minecraft.player) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        server.getPlayerList().placeNewPlayer(player);
        server.getPlayerList().broadcastSystemMessage(Component.literal(name + " joined the game"), false);
        if (clientPlayer == minecraft.player) {
            Jei.start(server.recipes, jeiPlugins);
        }
    }

    private void leave(ServerPlayer player) {
        AbstractClientPlayer clientPlayer = clientPlayer(player);
        if (clientPlayer == minecraft.player) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            minecraft.player = null;
            minecraft.setScreen(null);
        }
        minecraft.level.players().remove(clientPlayer);
        minecraft.getConnection().removePlayerInfo(player.getUUID());
        server.getPlayerList().remove(player);
        server.getPlayerList().broadcastSystemMessage(Component.literal(name(player) + " left the game"), false);
    }

    private AbstractClientPlayer clientPlayer(Player player) {
        return minecraft.level.players().stream().filter(clientPlayer -> clientPlayer.getUUID().equals(player.getUUID())).findFirst().orElse(null);
    }

    private LocalPlayer localPlayer() {
        if (minecraft.player == null) {
            throw new Complaint("the client's player (" + minecraft.getUser().getName() + ") has not joined");
        }
        return minecraft.player;
    }

    private ServerPlayer serverPlayer(LocalPlayer player) {
        return server.getPlayerList().getPlayer(player.getUUID());
    }

    /** The server's state goes to each client copy of a player. */
    private void syncClient() {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            AbstractClientPlayer clientPlayer = clientPlayer(player);
            if (clientPlayer != null) {
                // The own client keeps its hotbar slot: the server changes it only by a packet.
                int selected = clientPlayer.getInventory().selected;
                clientPlayer.mirrorFrom(player);
                if (clientPlayer == minecraft.player) {
                    clientPlayer.getInventory().selected = selected;
                }
                if (clientPlayer != minecraft.player) {
                    clientPlayer.setYRot(player.getYRot());
                    clientPlayer.setXRot(player.getXRot());
                    clientPlayer.setYHeadRot(player.getYHeadRot());
                    clientPlayer.setYBodyRot(player.yBodyRot);
                }
            }
        }
    }

    private void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        LocalPlayer player = minecraft.player;
        if (player != null) {
            syncClient();
            if (minecraft.screen == null) {
                handleKeybinds(player);
            }
            Input input = player.input;
            input.up = minecraft.options.keyUp.isDown();
            input.down = minecraft.options.keyDown.isDown();
            input.left = minecraft.options.keyLeft.isDown();
            input.right = minecraft.options.keyRight.isDown();
            input.jumping = minecraft.options.keyJump.isDown();
            input.shiftKeyDown = minecraft.options.keyShift.isDown();
            input.forwardImpulse = input.up == input.down ? 0.0F : input.up ? 1.0F : -1.0F;
            input.leftImpulse = input.left == input.right ? 0.0F : input.left ? 1.0F : -1.0F;
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            player.setShiftKeyDown(input.shiftKeyDown);
            ServerPlayer serverPlayer = serverPlayer(player);
            serverPlayer.setYRot(player.getYRot());
            serverPlayer.setXRot(player.getXRot());
            serverPlayer.setYHeadRot(player.getYRot());
            serverPlayer.setShiftKeyDown(input.shiftKeyDown);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void handleKeybinds(LocalPlayer player) {
        while (minecraft.options.keyDrop.consumeClick()) {
            toss(serverPlayer(player));
        }
        for (int slot = 0; slot < 9; slot++) {
            while (minecraft.options.keyHotbarSlots[slot].consumeClick()) {
                player.getInventory().selected = slot;
                serverPlayer(player).getInventory().selected = slot;
                Out.line("(hotbar slot " + (slot + 1) + " selected)");
            }
        }
        while (minecraft.options.keyInventory.consumeClick()) {
            minecraft.setScreen(new InventoryScreen(player));
        }
    }

    private void key(String name, String state) {
        KeyMapping key = switch (name) {
            case "jump" -> minecraft.options.keyJump;
            case "forward" -> minecraft.options.keyUp;
            case "back" -> minecraft.options.keyDown;
            case "left" -> minecraft.options.keyLeft;
            case "right" -> minecraft.options.keyRight;
            case "sneak" -> minecraft.options.keyShift;
            case "drop" -> minecraft.options.keyDrop;
            case "inventory" -> minecraft.options.keyInventory;
            default -> {
                if (name.matches("hotbar[1-9]")) {
                    yield minecraft.options.keyHotbarSlots[name.charAt(6) - '1'];
                }
                throw new Complaint("unknown key '" + name + "'");
            }
        };
        boolean down = switch (state) {
            case "down" -> true;
            case "up" -> false;
            default -> throw new Complaint("a key is 'down' or 'up', not '" + state + "'");
        };
        key.setDown(down);
        if (down) {
            key.click();
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key.getKey(), 0, down ? 1 : 0, 0));
    }

    private void scroll() {
        LocalPlayer player = localPlayer();
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1.0)).isCanceled()) {
            Out.line("(scroll cancelled by a handler)");
            return;
        }
        int slot = (player.getInventory().selected + 1) % 9;
        player.getInventory().selected = slot;
        serverPlayer(player).getInventory().selected = slot;
        Out.line("(hotbar slot " + (slot + 1) + " selected)");
    }

    /** One rendered frame of the local client, printed. */
    private void frame() {
        LocalPlayer player = localPlayer();
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(1.0F));
        Entity camera = minecraft.getCameraEntity() == null ? player : minecraft.getCameraEntity();
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera.getYRot(), camera.getXRot(), 0.0F));
        Out.line("(camera through " + name(camera) + " yaw " + Out.num(angles.getYaw()) + " pitch " + Out.num(angles.getPitch()) + " roll " + Out.num(angles.getRoll()) + ")");
        for (Entity entity : minecraft.level.entities()) {
            if (entity != camera && !entity.isRemoved() && !(entity instanceof LivingEntity living && living.isDeadOrDying())) {
                // Every entity is drawn with one fixed packed light value. Vanilla computes the
                // light at each entity's position.
                minecraft.getEntityRenderDispatcher().getRenderer(entity).render(entity, entity.getYRot(), 1.0F, new PoseStack(), BUFFER, 15728880);
            }
        }
        if (NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, 1.0F)).isCanceled()) {
            Out.line("(hand not drawn)");
        } else {
            Out.line("(hand drawn holding " + player.getMainHandItem() + ")");
        }
        List<String> drawn = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        for (ResourceLocation layer : VanillaGuiLayers.all()) {
            (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer)).isCanceled() ? hidden : drawn).add(layer.getPath());
        }
        Out.line("(gui layers drawn: " + String.join(", ", drawn) + (hidden.isEmpty() ? "" : "; not drawn: " + String.join(", ", hidden)) + ")");
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post(1.0F));
    }

    // ---- world verbs ----

    private void team(String player, String team) {
        if (team.equals("none")) {
            server.getScoreboard().removePlayerFromTeam(player);
        } else {
            server.getScoreboard().addPlayerToTeam(player, server.getScoreboard().addPlayerTeam(team));
        }
    }

    private void give(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        Out.line("(gave " + count + " " + item + " to " + name(player) + ")");
    }

    private void teleport(Entity entity, String[] words) {
        entity.teleportTo(Double.parseDouble(arg(words, 2)), Double.parseDouble(arg(words, 3)), Double.parseDouble(arg(words, 4)));
        entity.setDeltaMovement(0, 0, 0);
        entity.setOnGround(false);
        if (words.length > 6) {
            entity.setYRot(Float.parseFloat(words[5]));
            entity.setXRot(Float.parseFloat(words[6]));
            entity.setYHeadRot(entity.getYRot());
            if (entity instanceof Player player && clientPlayer(player) != null) {
                clientPlayer(player).setYRot(entity.getYRot());
                clientPlayer(player).setXRot(entity.getXRot());
            }
        }
        if (entity instanceof Player player && clientPlayer(player) != null) {
            clientPlayer(player).mirrorFrom(player);
        }
    }

    private void fill(BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    server.overworld().setBlock(new BlockPos(x, y, z), state, 3);
                }
            }
        }
    }

    private void spawn(String typeId, String name, String[] words) {
        EntityType<?> type = registered(BuiltInRegistries.ENTITY_TYPE, typeId, "entity type");
        Entity entity = type.create(server.overworld());
        if (entity == null) {
            throw new Complaint("entity type " + typeId + " cannot be spawned");
        }
        entity.setPos(Double.parseDouble(arg(words, 3)), Double.parseDouble(arg(words, 4)), Double.parseDouble(arg(words, 5)));
        server.overworld().addFreshEntity(entity);
        spawned.put(name, entity);
        Out.line("(spawned " + type + " " + name + ")");
    }

    private void use(ServerPlayer player, InteractionHand hand) {
        LocalPlayer local = minecraft.player;
        if (local != null && local.getUUID().equals(player.getUUID())) {
            syncClient();
            InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, minecraft.options.keyUse, hand));
            if (event.isCanceled()) {
                Out.line("(use key taken by a handler" + (event.shouldSwingHand() ? ", hand swings" : "") + ")");
                return;
            }
            ItemStack clientStack = local.getItemInHand(hand);
            if (!clientStack.isEmpty() && !local.getCooldowns().isOnCooldown(clientStack.getItem())) {
                clientStack.getItem().use(minecraft.level, local, hand);
            }
        }
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) {
            Out.line("(" + name(player) + " has nothing in hand)");
            return;
        }
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            Out.line("(" + stack.getItem() + " is on cooldown)");
            return;
        }
        Item item = stack.getItem();
        // Item.use is called directly, so PlayerInteractEvent.RightClickItem is never posted for
        // this use. In NeoForge, ServerPlayerGameMode.useItem posts that event before it calls the
        // item.
        InteractionResultHolder<ItemStack> result = item.use(player.serverLevel(), player, hand);
        if (result.getObject() != stack || result.getObject().isEmpty()) {
            player.setItemInHand(hand, result.getObject().isEmpty() ? ItemStack.EMPTY : result.getObject());
        }
        Out.line("(" + name(player) + " used " + item + ": " + result.getResult() + ")");
    }

    private void interact(ServerPlayer player, Entity target) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
        InteractionResult result;
        if (event.isCanceled()) {
            result = event.getCancellationResult();
        } else {
            result = target.interact(player, hand);
            if (!result.consumesAction() && target instanceof LivingEntity living) {
                result = player.getItemInHand(hand).interactLivingEntity(player, living, hand);
            }
        }
        Out.line("(" + name(player) + " interacted with " + name(target) + ": " + result + ")");
    }

    private void attack(LivingEntity attacker, Entity target, Float amount) {
        LocalPlayer local = minecraft.player;
        if (local != null && local.getUUID().equals(attacker.getUUID())
                && NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, minecraft.options.keyAttack, InteractionHand.MAIN_HAND)).isCanceled()) {
            Out.line("(attack key taken by a handler)");
            return;
        }
        // Without an explicit amount, the damage is the attribute plus the held item's flat
        // modifiers. Vanilla's Player.attack also scales damage by the attack cooldown and adds
        // critical and enchantment bonuses.
        float damage = amount != null ? amount : (float) attackDamage(attacker);
        boolean hurt = target.hurt(attacker instanceof Player player ? target.damageSources().playerAttack(player) : target.damageSources().mobAttack(attacker), damage);
        Out.line("(" + name(attacker) + " hit " + name(target) + " for " + damage + (hurt ? "" : ", which did not land") + healthOf(target) + ")");
    }

    /** The attack damage attribute with the held weapon's modifiers, as a melee hit uses it. */
    private static double attackDamage(LivingEntity attacker) {
        double damage = attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        for (var entry : attacker.getMainHandItem().getItem().getDefaultAttributeModifiers().modifiers()) {
            // Only ADD_VALUE entries are summed, so a multiplying modifier on the weapon has no
            // effect here. Vanilla's attribute computation applies those operations too.
            if (entry.attribute().value() == Attributes.ATTACK_DAMAGE.value() && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                damage += entry.modifier().amount();
            }
        }
        return damage;
    }

    /** Drops one of the held item: NeoForge's toss event first, the item goes back when it is cancelled. */
    private void toss(ServerPlayer player) {
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            Out.line("(" + name(player) + " has nothing to toss)");
            return;
        }
        ItemStack tossed = held.copyWithCount(1);
        held.shrink(1);
        ItemEntity entity = new ItemEntity(player.level(), player.getX(), player.getEyePosition().y - 0.3, player.getZ(), tossed);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(entity, player)).isCanceled()) {
            player.getInventory().setItem(player.getInventory().selected, held.isEmpty() ? tossed : held);
            if (!held.isEmpty()) {
                held.grow(1);
            }
            Out.line("(" + name(player) + "'s toss was cancelled)");
            return;
        }
        player.level().addFreshEntity(entity);
        Out.line("(" + name(player) + " tossed " + tossed + ")");
    }

    private void tab(ResourceLocation id) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
        if (tab == null) {
            throw new Complaint("no creative tab " + id);
        }
        List<ItemStack> items = new ArrayList<>(tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)));
        modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), items));
        Out.line("tab " + id + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem().getItem());
        items.forEach(stack -> Out.line("  " + stack.getItem()));
    }

    private void brew(String potionId, String ingredientId) {
        Potion potion = registered(BuiltInRegistries.POTION, potionId, "potion");
        Holder<Potion> result = brewing.mix(new ItemStack(item(ingredientId)), Holder.direct(potion));
        if (result == null) {
            Out.line("(brewing " + potionId + " with " + ingredientId + " makes nothing)");
        } else {
            Out.line("(brewing makes " + BuiltInRegistries.POTION.getKey(result.value()) + ": " + result.value().getEffects() + ")");
        }
    }

    private void status(Entity entity) {
        Out.line(name(entity) + " (" + entity.getType() + ") at " + Out.num(entity.getX()) + " " + Out.num(entity.getY()) + " " + Out.num(entity.getZ())
                + " rot " + Out.num(entity.getYRot()) + " " + Out.num(entity.getXRot()) + " in " + entity.level().dimension().location()
                + (entity.isRemoved() ? " (removed)" : ""));
        List<String> flags = new ArrayList<>();
        if (entity.onGround()) flags.add("onGround");
        if (entity.isNoGravity()) flags.add("noGravity");
        if (entity.isShiftKeyDown()) flags.add("sneaking");
        if (entity.isInWater()) flags.add("inWater");
        if (entity.getRemainingFireTicks() > 0) flags.add("fire " + entity.getRemainingFireTicks());
        Out.line("  motion " + Out.num(entity.getDeltaMovement().x) + " " + Out.num(entity.getDeltaMovement().y) + " " + Out.num(entity.getDeltaMovement().z)
                + ", fall distance " + Out.num(entity.fallDistance) + ", flags " + flags);
        if (entity instanceof LivingEntity living) {
            Out.line("  health " + living.getHealth() + "/" + living.getMaxHealth() + (living.isFallFlying() ? ", gliding" : "") + (living.isDeadOrDying() ? ", dead" : ""));
            Out.line("  effects " + living.getActiveEffects());
            for (AttributeInstance attribute : living.getAttributeInstances()) {
                Out.line("  attribute " + attribute.getAttribute() + " = " + Out.num(attribute.getValue()) + " (base " + Out.num(attribute.getBaseValue()) + ")"
                        + (attribute.getModifiers().isEmpty() ? "" : " modifiers " + attribute.getModifiers()));
            }
            Out.line("  main hand " + living.getMainHandItem() + ", off hand " + living.getOffhandItem());
        }
        if (entity instanceof ServerPlayer player) {
            List<String> inventory = new ArrayList<>();
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                if (!player.getInventory().getItem(slot).isEmpty()) {
                    inventory.add(slot + ": " + player.getInventory().getItem(slot));
                }
            }
            Out.line("  selected slot " + player.getInventory().selected + ", inventory " + inventory);
            Out.line("  cooldowns " + player.getCooldowns().remaining());
            Out.line("  team " + (player.getTeam() == null ? "none" : player.getTeam().getName()) + ", permission " + player.permissionLevel
                    + (player.getAbilities().instabuild ? ", creative" : "") + (player.isSpectator() ? ", spectator" : ""));
            Out.line("  advancements " + player.getAdvancements().granted() + ", recipes " + player.knownRecipes);
            Out.line("  neoorigins " + player.getData(com.cyberday1.neoorigins.attachment.OriginAttachments.originData()));
        }
        Out.line("  tags " + entity.getTags() + ", persistent data " + entity.getPersistentData());
    }

    // ---- lookups ----

    private String name(Entity entity) {
        if (entity instanceof Player player) {
            return player.getGameProfile().getName();
        }
        return spawned.entrySet().stream().filter(entry -> entry.getValue() == entity).map(Map.Entry::getKey).findFirst().orElse(entity.toString());
    }

    private static String healthOf(Entity entity) {
        return entity instanceof LivingEntity living ? ", health " + living.getHealth() + "/" + living.getMaxHealth() : "";
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new Complaint("no player named '" + name + "' is online");
        }
        return player;
    }

    /** A player by name, an entity spawned under that name, or the first entity of a type id; in a test, the same lookup the verbs use. */
    public Entity entity(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player != null) {
            return player;
        }
        Entity entity = spawned.getOrDefault(name, server.overworld().entities().stream()
                .filter(candidate -> name.equals(String.valueOf(candidate.getType()))).findFirst().orElse(null));
        if (entity == null) {
            throw new Complaint("no player or entity named '" + name + "'");
        }
        return entity;
    }

    private LivingEntity living(String name) {
        if (entity(name) instanceof LivingEntity living) {
            return living;
        }
        throw new Complaint("'" + name + "' is not a living entity");
    }

    private static Item item(String id) {
        return registered(BuiltInRegistries.ITEM, id, "item");
    }

    private static BlockState block(String id) {
        return registered(BuiltInRegistries.BLOCK, id, "block").defaultBlockState();
    }

    private static <T> T registered(Registry<T> registry, String id, String what) {
        T value = registry.get(ResourceLocation.parse(id));
        if (value == null) {
            throw new Complaint("no " + what + " '" + id + "'");
        }
        return value;
    }

    private static BlockPos pos(String[] words, int first) {
        return new BlockPos(number(arg(words, first)), number(arg(words, first + 1)), number(arg(words, first + 2)));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException exception) {
            throw new Complaint("'" + text + "' is not a whole number");
        }
    }

    private static String arg(String[] words, int index) {
        if (index >= words.length) {
            throw new Complaint("'" + words[0] + "' needs more words");
        }
        return words[index];
    }

    /** A line the host cannot follow: answered with one line, not a stack trace. */
    private static final class Complaint extends RuntimeException {
        Complaint(String message) {
            super(message);
        }
    }
}
