/*
 * Lets Fairy-clan players hover: a command or a static key hook toggles a per-player flag, and a
 * post-tick handler then sets each hovering player's velocity from the last stored key state.
 * Gravity is off while hovering, movement keys push the player at a fixed speed relative to its
 * yaw, and with neither jump nor sneak held the player is drawn toward a height derived from the
 * first non-air, fluid-free block below. The same tick sends the element selection screen once to
 * each Fairy without an element. Hovering ends on a second toggle, on logout, or on leaving the
 * Fairy race or getting wet.
 */
package brasalia.races;

import brasalia.Main;
import brasalia.network.OpenFairySelectionPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Fairies schweben etwa einen Block über dem Boden, solange der Schwebemodus aktiv ist. */
public final class Fairy {

    /**
     * Horizontal speed per tick after the key direction is normalized, so diagonal input is not
     * faster than straight input.
     */
    private static final double HOVER_SPEED = 0.14D;
    private static final double VERTICAL_SPEED = 0.15D;

    /**
     * Set by the constructor so the static key hook can reach the live handler; it stays null
     * until a Fairy is created.
     */
    private static Fairy instance;

    public Fairy(Main main) {
        this.main = main;
        NeoForge.EVENT_BUS.register(this);
        instance = this;
    }

    private final Main main;
    private final Set<UUID> hoveringPlayers = new HashSet<>();
    private final Set<UUID> selectionScreenOpened = new HashSet<>();
    /**
     * Static so the static setHoverInput can fill it without an instance; disableHover drops the
     * entry, and a player without one moves as if no key were held.
     */
    private static final Map<UUID, HoverInput> hoverInputs = new HashMap<>();

    /**
     * Stores the current hover key state of the player.
     */
    public static void setHoverInput(
            ServerPlayer player,
            boolean forward,
            boolean backward,
            boolean left,
            boolean right,
            boolean jump,
            boolean sneak
    ) {
        // Replaces the previous state as a whole, so each call must carry every key, not only the
        // one that changed.
        hoverInputs.put(player.getUUID(), new HoverInput(forward, backward, left, right, jump, sneak));
    }

    /**
     * Toggles hovering for the player, if a Fairy instance exists.
     */
    public static void toggleHoverFromKey(ServerPlayer player) {
        // Without a constructed handler the key press is silently ignored.
        if (instance != null) {
            instance.toggleHover(player);
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("brasalia")
                .then(Commands.literal("hover")
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().getEntity();
                            if (entity instanceof ServerPlayer player) {
                                return toggleHover(player) ? 1 : 0;
                            }
                            return 0;
                        })
                )
        );
    }

    private boolean toggleHover(ServerPlayer player) {
        if (Race.fromClan(main.getClanName(player)) != Race.FAIRY) {
            return false;
        }

        // While in water the toggle is refused both ways; the tick handler already ends hovering
        // there.
        if (player.isInWater()) {
            return false;
        }

        // Set.remove reports whether the player was hovering, so one call both tests and clears
        // the flag.
        if (hoveringPlayers.remove(player.getUUID())) {
            disableHover(player);
        } else {
            hoveringPlayers.add(player.getUUID());
            player.setNoGravity(true);
        }

        return true;
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            boolean isFairy = Race.fromClan(main.getClanName(player)) == Race.FAIRY;

            // The screen is sent once per stay in the set: add returns false on later ticks, and
            // the else branch clears the mark once the player is no longer an element-less Fairy,
            // so a later reset to NONE opens it again.
            if (isFairy && FairyElement.get(player) == FairyElement.NONE) {
                if (selectionScreenOpened.add(player.getUUID())) {
                    PacketDistributor.sendToPlayer(player, new OpenFairySelectionPayload());
                }
            } else {
                selectionScreenOpened.remove(player.getUUID());
            }

            if (!hoveringPlayers.contains(player.getUUID())) {
                continue;
            }

            // Rain counts here while toggleHover only checks water, so hovering started in rain is
            // cancelled on the next tick.
            if (Race.fromClan(main.getClanName(player)) != Race.FAIRY || player.isInWaterOrRain()) {
                hoveringPlayers.remove(player.getUUID());
                disableHover(player);
                continue;
            }

            updateHover(player);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Gravity is restored before the player leaves so it is not left switched off.
        if (event.getEntity() instanceof ServerPlayer player && hoveringPlayers.remove(player.getUUID())) {
            disableHover(player);
        }
    }

    private void updateHover(ServerPlayer player) {
        HoverInput input = hoverInputs.getOrDefault(player.getUUID(), HoverInput.NONE);
        player.setNoGravity(true);

        // Yaw 0 gives forward (0, 1), facing +Z, and right (-1, 0); yaw 90 gives forward (-1, 0)
        // and right (0, -1).
        double yaw = Math.toRadians(player.getYRot());
        double forwardX = -Math.sin(yaw);
        double forwardZ = Math.cos(yaw);
        double rightX = -forwardZ;
        double rightZ = forwardX;

        // Opposite keys cancel out to 0.
        double forwardInput = (input.forward ? 1.0D : 0.0D) - (input.backward ? 1.0D : 0.0D);
        double rightInput = (input.right ? 1.0D : 0.0D) - (input.left ? 1.0D : 0.0D);

        double moveX = forwardX * forwardInput + rightX * rightInput;
        double moveZ = forwardZ * forwardInput + rightZ * rightInput;
        double lengthSquared = moveX * moveX + moveZ * moveZ;

        // Forward plus right gives length squared 2, so each component is divided by about 1.41
        // and total speed stays 0.14; with no key held both stay 0 and the player stops
        // horizontally.
        if (lengthSquared > 0.0D) {
            moveX = moveX / Math.sqrt(lengthSquared) * HOVER_SPEED;
            moveZ = moveZ / Math.sqrt(lengthSquared) * HOVER_SPEED;
        }

        double verticalVelocity;
        if (input.jump) {
            verticalVelocity = VERTICAL_SPEED;
        } else if (input.sneak) {
            verticalVelocity = -VERTICAL_SPEED;
        } else {
            // Jump and sneak bypass the height hold; jump wins when both are held.
            double targetY = findHoverHeight(player);

            if (Double.isNaN(targetY)) {
                verticalVelocity = 0.0D;
            } else {
                // The pull is 15 % of the gap, capped at 0.12 per tick: target 65 with feet at
                // 65.5 gives -0.075, while feet at 67 give a raw -0.3 clamped to -0.12.
                verticalVelocity = Mth.clamp((targetY - player.getY()) * 0.15D, -0.12D, 0.12D);
            }
        }

        player.setDeltaMovement(moveX, verticalVelocity, moveZ);

        // Reset every tick so time spent hovering or sinking does not add up to fall damage.
        player.fallDistance = 0.0F;

        var particle = getHoverParticle(player);

        // Particles appear only on even ticks and never for an element-less Fairy, whose particle
        // is null.
        if (particle != null && player.tickCount % 2 == 0) {
            player.serverLevel().sendParticles(
                    particle,
                    player.getX(),
                    player.getY() + 0.15D,
                    player.getZ(),
                    1,
                    0.08D,
                    0.03D,
                    0.08D,
                    0.01D
            );
        }
    }

    private ParticleOptions getHoverParticle(ServerPlayer player) {
        return switch (FairyElement.get(player)) {
            case FIRE -> ParticleTypes.SMALL_FLAME;
            case WATER -> ParticleTypes.SPLASH;
            case AIR -> ParticleTypes.CLOUD;
            case EARTH -> ParticleTypes.HAPPY_VILLAGER;
            case NONE -> null;
        };
    }

    /**
     * Shared by toggle-off, the tick cancel and logout; resetting fall distance means only the
     * drop after hovering counts.
     */
    private void disableHover(ServerPlayer player) {
        hoverInputs.remove(player.getUUID());
        player.setNoGravity(false);
        player.fallDistance = 0.0F;
    }

    private double findHoverHeight(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // Starts just below the feet so the block the player stands on is found at offset 0.
        BlockPos start = BlockPos.containing(player.getX(), player.getY() - 0.1D, player.getZ());

        for (int offset = 0; offset < 32; offset++) {
            BlockPos candidate = start.below(offset);

            // The result is two above the block's base, one block above its top: ground at y 63
            // gives a target of 65; nothing within 32 blocks yields NaN, which holds the current
            // height.
            if (!level.getBlockState(candidate).isAir() && level.getFluidState(candidate).isEmpty()) {
                return candidate.getY() + 2.0D;
            }
        }

        return Double.NaN;
    }

    /**
     * Movement keys last reported for a player; NONE stands in when nothing has been stored.
     */
    private record HoverInput(
            boolean forward,
            boolean backward,
            boolean left,
            boolean right,
            boolean jump,
            boolean sneak
    ) {
        private static final HoverInput NONE = new HoverInput(false, false, false, false, false, false);
    }
}
