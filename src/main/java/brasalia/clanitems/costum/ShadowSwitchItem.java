/*
 * A single-use item. When used, the player swaps places with the nearest other living,
 * non-spectator player within 20 blocks. With no such player, the user instead teleports to a
 * random safe spot up to 20 blocks away horizontally and 8 blocks vertically. On success, smoke
 * and a sound mark the starting point, the user gets 10 seconds of invisibility, and one item is
 * used up unless the player is in creative mode. If 32 random tries find no spot, nothing is used
 * up and an action-bar message is shown.
 */
package brasalia.clanitems.costum;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShadowSwitchItem extends Item {
    /**
     * Used both as the search-box margin and as the exact radius, and as the horizontal radius for
     * random jumps.
     */
    private static final double RANGE = 20.0;
    /**
     * 200 ticks, which is 10 seconds.
     */
    private static final int INVISIBILITY_DURATION = 200;

    public ShadowSwitchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The client only reports success; the server decides what actually happens.
        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }

        ServerLevel serverLevel = serverPlayer.serverLevel();
        // Stored before any teleport, so the smoke and sound mark where the user left.
        Vec3 originalPosition = serverPlayer.position();

        ServerPlayer target = findNearestPlayer(serverLevel, serverPlayer);

        boolean teleported;

        // A swap always counts as a success; only the random jump can fail.
        if (target != null) {
            switchPositions(serverPlayer, target);
            teleported = true;
        } else {
            teleported = teleportRandomly(serverPlayer);
        }

        if (!teleported) {
            serverPlayer.displayClientMessage(Component.literal("Es konnte keine sichere Position gefunden werden."), true);
            return InteractionResultHolder.fail(stack);
        }

        createSmoke(serverLevel, originalPosition);

        // Arguments are duration, amplifier 0, not ambient, particles hidden, and icon shown, so
        // the user gives off no effect particles.
        serverPlayer.addEffect(new MobEffectInstance(
                MobEffects.INVISIBILITY,
                INVISIBILITY_DURATION,
                0,
                false,
                false,
                true
        ));

        serverLevel.playSound(
                null,
                BlockPos.containing(originalPosition),
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS,
                1.0F,
                0.7F
        );

        if (!serverPlayer.getAbilities().instabuild) {
            stack.shrink(1);
        }

        return InteractionResultHolder.consume(stack);
    }

    /**
     * The inflated box is a cube, so the squared-distance filter (at most 400) trims it to a
     * 20-block sphere. The closest match wins, and null means no candidate was found. The search
     * covers only the user's own level.
     */
    private ServerPlayer findNearestPlayer(ServerLevel level, ServerPlayer player) {
        List<ServerPlayer> nearbyPlayers = level.getEntitiesOfClass(
                ServerPlayer.class,
                player.getBoundingBox().inflate(RANGE),
                candidate -> candidate != player
                        && candidate.isAlive()
                        && !candidate.isSpectator()
                        && candidate.distanceToSqr(player) <= RANGE * RANGE
        );

        return nearbyPlayers.stream()
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);
    }

    /**
     * Both positions are read before either teleport, so the second move still uses the original
     * spot. Fall distance is reset for both players so that falling before the swap does no damage
     * after it.
     */
    private void switchPositions(ServerPlayer player, ServerPlayer target) {
        Vec3 playerPosition = player.position();
        Vec3 targetPosition = target.position();

        target.teleportTo(
                playerPosition.x,
                playerPosition.y,
                playerPosition.z
        );

        player.teleportTo(
                targetPosition.x,
                targetPosition.y,
                targetPosition.z
        );

        player.fallDistance = 0.0F;
        target.fallDistance = 0.0F;
    }

    private boolean teleportRandomly(ServerPlayer player) {
        RandomSource random = player.getRandom();

        for (int attempt = 0; attempt < 32; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // The square root spreads landing points evenly over the disc's area. For example, a
            // draw of 0.25 gives 0.5 × 20 = 10 blocks.
            double distance = Math.sqrt(random.nextDouble()) * RANGE;

            double targetX = player.getX() + Math.cos(angle) * distance;
            double targetZ = player.getZ() + Math.sin(angle) * distance;
            // The height offset is a whole number from -8 to 8 inclusive.
            double targetY = player.getY() + random.nextIntBetweenInclusive(-8, 8);

            // A false result leaves the player in place, and the loop then tries a new point.
            if (player.randomTeleport(targetX, targetY, targetZ, true)) {
                player.fallDistance = 0.0F;
                return true;
            }
        }

        return false;
    }

    /**
     * Layers four particle kinds between 0.5 and 1.3 blocks above the given feet position.
     */
    private void createSmoke(ServerLevel level, Vec3 position) {
        level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                position.x,
                position.y + 1.3,
                position.z,
                90,
                0.45,
                0.65,
                0.45,
                0.025
        );

        level.sendParticles(
                ParticleTypes.CAMPFIRE_COSY_SMOKE,
                position.x,
                position.y + 0.8,
                position.z,
                55,
                0.55,
                0.75,
                0.55,
                0.015
        );

        level.sendParticles(
                ParticleTypes.CAMPFIRE_SIGNAL_SMOKE,
                position.x,
                position.y + 0.5,
                position.z,
                20,
                0.4,
                0.5,
                0.4,
                0.010
        );

        level.sendParticles(
                ParticleTypes.POOF,
                position.x,
                position.y + 1.0,
                position.z,
                35,
                0.65,
                0.90,
                0.65,
                0.09
        );
    }
}
