package brasalia.races;

import com.cyberday1.neoorigins.attachment.OriginAttachments;
import com.cyberday1.neoorigins.attachment.PlayerOriginData;
import com.cyberday1.neoorigins.network.payload.SyncCooldownPayload;
import com.mojang.logging.LogUtils;

import brasalia.Main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Enderlinge besitzen zwei Fähigkeiten:
 * <p>
 * Call of the Void:
 * - Gestartet über `/brasalia voidcall`
 * - Aktiviert die temporäre Origin brasalia:void_enderling
 * - Dauer 30 Sekunden, Cooldown 3 Minuten
 * - Fähigkeit: `/brasalia voidteleport` teleportiert bis zu 15 Blöcke weit
 * <p>
 * Passive:
 * - 5% Chance, einem Nahkampfangriff auszuweichen, wenn der Enderling dabei bis zu 8 Blöcke weit teleportiert
 * <p>
 */
public class Enderling {

    private static final int VOID_CALL_DURATION_TICKS = 30 * 20; // 30 Sekunden
    private static final int VOID_CALL_COOLDOWN_TICKS = 3 * 60 * 20;   // 3 Minuten
    private static final int ENDERLING_TELEPORT_COOLDOWN_TICKS = 30 * 20; // 30 Sekunden

    private static final Logger LOGGER = LogUtils.getLogger();

    private final Main main;
    private final Map<UUID, Long> voidFormEndTicks = new HashMap<>();
    private final Map<UUID, Long> voidCallCooldownEndTicks = new HashMap<>();
    private final Map<UUID, Long> enderlingTeleportCooldownEndTicks = new HashMap<>();

    /**
     * Konstruktor
     *
     * @param main Hauptklasse; diese Instanz registriert sich am NeoForge-Event-Bus für
     *             {@link #onRegisterCommands(RegisterCommandsEvent)} und
     *             {@link #onEnderlingAttacked(LivingIncomingDamageEvent)}
     */
    public Enderling(Main main) {
        this.main = main;
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * Registriere `/brasalia voidcall`, `/brasalia voidteleport` und `/brasalia enderlingteleport`.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("brasalia")
                .then(Commands.literal("voidcall")
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().getEntity();
                            if (entity instanceof ServerPlayer player) {
                                return startVoidCall(player) ? 1 : 0;
                            }
                            return 0;
                        })
                )
                .then(Commands.literal("voidteleport")
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().getEntity();
                            if (entity instanceof ServerPlayer player) {
                                return teleportVoidEnderling(player) ? 1 : 0;
                            }
                            return 0;
                        })
                )
                .then(Commands.literal("enderlingteleport")
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().getEntity();
                            if (entity instanceof ServerPlayer player) {
                                return startEnderlingTeleport(player) ? 1 : 0;
                            }
                            return 0;
                        })
                )
        );
    }

    /**
     * Wenn ein Enderling angegriffen wird, gibt es eine Chance, dass der Angriff ausgewichen wird.
     *
     * @param event beinhaltet das Opfer, den Schaden und den Angreifer
     */
    @SubscribeEvent
    public void onEnderlingAttacked(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (Race.fromClan(main.getClanName(player)) != Race.ENDERLING) {
                return;
            }

            if (!(event.getSource().getDirectEntity() instanceof LivingEntity)) {
                return;
            }

            // 5 % Chance, dass der Schaden ignoriert wird.
            if (player.getRandom().nextFloat() >= 0.05F) {
                return;
            }

            // Teleport in einem 8 Blöcke Radius, wenn möglich.
            if (teleportEnderlingRandomly(player, 8)) {
                event.setCanceled(true);
                LOGGER.info("{} wich einem Nahkampfangriff aus.", player.getGameProfile().getName());
            }
        }
    }

    /**
     * Startet den Teleport des Enderlings, falls er nicht in Void Form ist und der Teleport nicht auf Cooldown ist.
     *
     * @param player der Enderling
     * @return {@code true}, wenn ein Teleport stattgefunden hat
     */
    private boolean startEnderlingTeleport(ServerPlayer player) {
        if (Race.fromClan(main.getClanName(player)) != Race.ENDERLING || voidFormEndTicks.containsKey(player.getUUID())) {
            return false;
        }

        long now = player.serverLevel().getGameTime();
        long available = enderlingTeleportCooldownEndTicks.getOrDefault(player.getUUID(), 0L);
        if (now < available) {
            return false;
        }

        if (!teleportEnderlingRandomly(player, 16)) {
            player.sendSystemMessage(Component.literal("Kein sicherer Teleportationsort gefunden."));
            return false;
        }

        enderlingTeleportCooldownEndTicks.put(player.getUUID(), now + ENDERLING_TELEPORT_COOLDOWN_TICKS);
        return true;
    }

    /**
     * Sucht einen sicheren Teleportationsort in einem gewählten Radius und teleportiert den Enderling dorthin.
     *
     * @param player        der Enderling
     * @param maximumRadius der Radius in welchem gesucht wird
     * @return {@code true}, wenn ein sicherer Ort gefunden wurde
     */
    private boolean teleportEnderlingRandomly(ServerPlayer player, int maximumRadius) {
        ServerLevel level = player.serverLevel();
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2.0D;
            double distance = 2.0D + player.getRandom().nextDouble() * (maximumRadius - 2.0D);

            int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            if (!level.getFluidState(pos.below()).isEmpty()) {
                continue;
            }

            double targetX = pos.getX() + 0.5D;
            double targetY = pos.getY();
            double targetZ = pos.getZ() + 0.5D;
            if (level.noCollision(player, player.getBoundingBox().move(targetX - player.getX(), targetY - player.getY(), targetZ - player.getZ()))) {
                player.teleportTo(targetX, targetY, targetZ);
                return true;
            }
        }

        return false;
    }

    /**
     * Starte Void.
     *
     * @return true bei Erfolg, false wenn ein Fehler aufgetreten ist
     */
    private boolean startVoidCall(ServerPlayer player) {
        if (Race.fromClan(main.getClanName(player)) != Race.ENDERLING) {
            player.sendSystemMessage(Component.literal("Nur Enderlinge können Call of the Void einsetzen."));
            return false;
        }

        long now = player.serverLevel().getGameTime();
        long available = voidCallCooldownEndTicks.getOrDefault(player.getUUID(), 0L);
        if (now < available) {
            return false;
        }

        voidFormEndTicks.put(player.getUUID(), now + VOID_CALL_DURATION_TICKS);
        voidCallCooldownEndTicks.put(player.getUUID(), now + VOID_CALL_COOLDOWN_TICKS);
        main.setOrigin(player, "brasalia:void_enderling");
        player.sendSystemMessage(Component.literal("§5§lCall of the Void!"));
        return true;
    }

    /**
     * Passive: Nahkampfangriff des Void Enderlings verursacht 3,5 Herzen Schaden.
     */
    @SubscribeEvent
    public void onVoidEnderlingAttack(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        if (!(source.getDirectEntity() instanceof ServerPlayer attacker)) {
            return;
        }

        if (!voidFormEndTicks.containsKey(attacker.getUUID())) {
            return;
        }

        event.setAmount(7.0F);
    }

    /**
     * Fähigkeit: teleportiert den Void Enderling zum angesehenen Block, höchstens 15 Blöcke weit.
     */
    private boolean teleportVoidEnderling(ServerPlayer player) {
        if (!voidFormEndTicks.containsKey(player.getUUID())) {
            return false;
        }

        HitResult hit = player.pick(15.0D, 1.0F, false);
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() == HitResult.Type.MISS) {
            player.sendSystemMessage(Component.literal("Du musst einen Block in Sichtweite ansehen."));
            return false;
        }

        BlockPos target = blockHit.getBlockPos().relative(blockHit.getDirection());
        double targetX = target.getX() + 0.5D;
        double targetY = target.getY();
        double targetZ = target.getZ() + 0.5D;

        ServerLevel level = player.serverLevel();
        if (!level.noCollision(player, player.getBoundingBox().move(targetX - player.getX(), targetY - player.getY(), targetZ - player.getZ()))) {
            return false;
        }

        player.teleportTo(targetX, targetY, targetZ);
        return true;
    }

    /**
     * Beendet abgelaufene Call of the Void-Formen auf dem Server.
     */
    public void processVoidCallTimers(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        Iterator<Map.Entry<UUID, Long>> iterator = voidFormEndTicks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            if (now < entry.getValue()) {
                continue;
            }

            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player != null) {
                main.syncOriginForClan(player, main.getClanName(player));

                // Remaining void call cooldown after the void form ends
                long cooldownEndTick = voidCallCooldownEndTicks.getOrDefault(player.getUUID(), 0L);
                int ticksRemaining = (int) Math.max(0, cooldownEndTick - now);

                if (ticksRemaining > 0) {
                    // Store the remaining cooldown and send it to the client
                    PlayerOriginData data = player.getData(OriginAttachments.originData());
                    data.setCooldown("brasalia:enderling_voidcall", player.tickCount, ticksRemaining);

                    PacketDistributor.sendToPlayer(player, new SyncCooldownPayload(
                        1,
                        VOID_CALL_COOLDOWN_TICKS,
                        ticksRemaining,
                        "minecraft:ender_eye",
                        true
                    ));
                }

                player.sendSystemMessage(Component.literal("§dDie Leere lässt dich wieder los."));
            }
            iterator.remove();
        }

        voidCallCooldownEndTicks.entrySet().removeIf(entry -> now >= entry.getValue());
    }

    
}
