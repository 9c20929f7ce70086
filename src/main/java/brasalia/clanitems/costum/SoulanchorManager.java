/*
 * Lets a player set a one-time return point for a limited time and, if they die holding the soul
 * anchor item while that point is live and unused, cancels the death and sends them back there.
 * bind stores dimension, position, rotation and expiry in a static map keyed by player UUID.
 * onPlayerDeath reads that entry, marks it used and performs the rescue. hasActiveBinding reports
 * whether an unused, unexpired entry exists. Every time value comes from getTime, so expiry is
 * measured on one clock whichever dimension the player is in.
 */
package brasalia.clanitems.costum;

import brasalia.clanitems.ModItems;
import brasalia.network.SoulanchorActivationPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "brasalia")
public final class SoulanchorManager
{
    private static final long DURATION_TICKS = 12000L; // 10 minuten
    /**
     * Holds at most one binding per player UUID. A successful bind overwrites the previous entry,
     * including one already marked used. Entries are only removed when a death finds them expired.
     */
    private static final Map<UUID, SoulBinding> BINDINGS = new HashMap<>();

    private SoulanchorManager()
    {

    }

    /**
     * Refuses to rebind while the stored expiry is still in the future, unless the player has
     * instabuild. That check ignores the used flag, so a binding spent on a rescue still blocks
     * rebinding until it expires. Example: stored expiry 13000, now 1000, gives 12000 ticks, shown
     * as 600 seconds.
     */
    public static boolean bind(ServerPlayer player)
    {
        long now = getTime(player);
        SoulBinding existing = BINDINGS.get(player.getUUID());
        if (!player.getAbilities().instabuild && existing != null && existing.expiresAt() > now)
        {
            // Integer division truncates, so 59 remaining ticks are shown as 2 seconds.
            long remainingSeconds = (existing.expiresAt() - now) / 20L;
            player.displayClientMessage(Component.literal("Der Seelenanker ist noch " + remainingSeconds + " Sekunden gebunden."), true);
            return false;
        }

        // A new binding always starts unused and expires DURATION_TICKS after the current
        // overworld tick.
        SoulBinding binding = new SoulBinding(
                player.level().dimension(),
                player.position(),
                player.getYRot(),
                player.getXRot(),
                now + DURATION_TICKS,
                false
        );
        BINDINGS.put(player.getUUID(), binding);
        player.displayClientMessage(Component.literal("Deine Seele wurde für 10 Minuten verankert."), true);
        player.serverLevel().sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 1, player.getZ(), 35, 0.5, 0.8, 0.5, 0.04);
        player.serverLevel().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SOUL_ESCAPE, SoundSource.PLAYERS, 1.0F, 0.8F);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player))
        {
            return;
        }

        InteractionHand soulanchorHand = null;
        ItemStack heldSoulanchor = null;

        // The main hand is checked first, so if both hands hold a soul anchor, the main-hand stack
        // is the one inspected and possibly replaced at the end.
        if (player.getMainHandItem().is(ModItems.SOULANCHOR.get()))
        {
            soulanchorHand = InteractionHand.MAIN_HAND;
            heldSoulanchor = player.getMainHandItem();
        }
        else if (player.getOffhandItem().is(ModItems.SOULANCHOR.get()))
        {
            soulanchorHand = InteractionHand.OFF_HAND;
            heldSoulanchor = player.getOffhandItem();
        }

        if (heldSoulanchor == null)
        {
            return;
        }

        // Without a binding the handler returns and the death proceeds normally.
        SoulBinding binding = BINDINGS.get(player.getUUID());
        if (binding == null)
        {
            return;
        }

        long now = getTime(player);
        // Expired entries are dropped lazily here, the first time a death looks at them.
        if (binding.expiresAt() <= now)
        {
            BINDINGS.remove(player.getUUID());
            return;
        }

        // A used binding stays in the map, so a second death in the same window is not prevented.
        if (binding.used())
        {
            return;
        }

        // If the stored dimension no longer resolves to a loaded level, the death is left alone
        // and the binding stays unused.
        ServerLevel destination = player.getServer().getLevel(binding.dimension());
        if (destination == null)
        {
            return;
        }

        // Cancelling the event keeps the player alive. The entry is marked used before the
        // teleport, so the binding can rescue only once.
        event.setCanceled(true);
        BINDINGS.put(player.getUUID(), binding.markUsed());

        Vec3 position = binding.position();
        // An empty relative-movement set makes the coordinates absolute, and the stored yaw and
        // pitch are restored.
        player.teleportTo(destination, position.x, position.y, position.z, Set.of(), binding.yRot(), binding.xRot());
        // Health is set to 8 (four hearts). Motion, fall distance and fire are reset so that
        // leftover fall or burn damage cannot kill again right after arrival. Weakness lasts 300
        // ticks (15 seconds) at amplifier 1, which is level II.
        player.setHealth(8.0F);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0.0F;
        player.clearFire();
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 1));

        destination.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, position.x, position.y + 1, position.z, 60, 0.6, 1.0, 0.6, 0.05);
        destination.playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 0.8F);

        PacketDistributor.sendToPlayer(player, new SoulanchorActivationPayload());

        // A stack whose damage has reached its maximum is swapped for an anchor item in the same
        // hand it was found in.
        if (heldSoulanchor.getDamageValue() >= heldSoulanchor.getMaxDamage())
        {
            player.setItemInHand(soulanchorHand, new ItemStack(ModItems.ANCHOR.get()));
        }
    }

    /**
     * Applies the same used and expiry rules as the death path but does not check the dimension,
     * and it never removes entries.
     */
    public static boolean hasActiveBinding(ServerPlayer player)
    {
        SoulBinding binding = BINDINGS.get(player.getUUID());
        if (binding == null)
        {
            return false;
        }
        return !binding.used() && binding.expiresAt() > getTime(player);
    }

    /**
     * Always reads the overworld's game time, so bindings made in one dimension expire on the same
     * clock in every other.
     */
    private static long getTime(ServerPlayer player)
    {
        return player.getServer().overworld().getGameTime();
    }

    /**
     * An immutable record, so changing the used flag means storing the copy that markUsed returns.
     */
    private record SoulBinding(ResourceKey<Level> dimension, Vec3 position, float yRot, float xRot, long expiresAt, boolean used)
    {
        private SoulBinding markUsed()
        {
            return new SoulBinding(dimension, position, yRot, xRot, expiresAt, true);
        }
    }
}
