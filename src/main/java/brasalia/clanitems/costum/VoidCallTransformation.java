/*
 * Turns a player into an enderman-like form for a limited time and lets them blink short distances
 * while in it. start writes end ticks into the player's persistent NBT, adds transient attribute
 * modifiers under fixed ids, remembers the selected hotbar slot and broadcasts the new state.
 * While the form lasts, teleport moves the player along their look direction with its own short
 * cooldown. The server tick handler forces the selection back to the locked slot, and once the end
 * tick passes it consumes one void call from that slot (or, if it was moved, from another),
 * strips the modifiers, applies the remaining item cooldown and broadcasts the end. Respawn ends
 * the form early, while login reapplies the modifiers and login and start-tracking resend the
 * transformed state to clients.
 */
package brasalia.clanitems.costum;

import brasalia.clanitems.ModItems;
import brasalia.network.VoidCallStatePayload;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "brasalia")
public final class VoidCallTransformation
{
    /**
     * Lengths in ticks: the form lasts 600 ticks (30 s), the item cooldown runs 3600 ticks (3 min)
     * after the form ends, and blinks are 60 ticks (3 s) apart.
     */
    private static final int TRANSFORMATION_TICKS = 600;
    private static final int COOLDOWN_TICKS = 3600;
    private static final int TELEPORT_COOLDOWN_TICKS = 60;
    /**
     * These keys live in the player's persistent data. CompoundTag.getLong returns 0 for a missing
     * key, so a player who never used the item reads as neither transformed nor on cooldown.
     */
    private static final String TRANSFORMATION_END = "brasalia.void_call_transformation_end";
    private static final String COOLDOWN_END = "brasalia.void_call_cooldown_end";
    private static final String TELEPORT_COOLDOWN_END = "brasalia.void_call_teleport_cooldown_end";

    /**
     * Fixed ids let addModifier replace and removeEndermanAttributes find exactly these modifiers.
     */
    private static final ResourceLocation SCALE_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_scale");
    private static final ResourceLocation HEALTH_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_health");
    private static final ResourceLocation SPEED_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_speed");
    private static final ResourceLocation DAMAGE_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_damage");
    private static final ResourceLocation STEP_HEIGHT_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "void_call_step_height");

    private static final String LOCKED_HOTBAR_SLOT = "brasalia.void_call_locked_hotbar_slot";

    private VoidCallTransformation()
    {
    }

    /**
     * Both end ticks must be reached. Because TRANSFORMATION_END is at most COOLDOWN_END, the
     * cooldown check alone decides the result after a normal start.
     */
    public static boolean canStart(ServerPlayer player)
    {
        long now = player.serverLevel().getGameTime();
        CompoundTag data = player.getPersistentData();
        long transformationEnd = data.getLong(TRANSFORMATION_END);
        long cooldownEnd = data.getLong(COOLDOWN_END);
        return now >= transformationEnd && now >= cooldownEnd;
    }

    public static void start(ServerPlayer player)
    {
        if (!canStart(player))
        {
            return;
        }

        long now = player.serverLevel().getGameTime();
        CompoundTag data = player.getPersistentData();
        // Example: at tick 1000 the form ends at 1600 and the cooldown ends at 5200, so the
        // cooldown counts from the end of the form rather than from activation.
        data.putLong(TRANSFORMATION_END, now + TRANSFORMATION_TICKS);
        data.putLong(COOLDOWN_END, now + TRANSFORMATION_TICKS + COOLDOWN_TICKS);

        player.serverLevel().sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 80, 0.6, 1.0, 0.6, 0.15);
        player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 0.7F);

        // The slot held at activation is stored so the tick handler can force it back and later
        // consume the item found there.
        data.putInt(LOCKED_HOTBAR_SLOT, player.getInventory().selected);

        applyEndermanAttributes(player);
        syncState(player, true);
    }

    /**
     * The comparison is strict, so on the tick equal to the end the player already counts as
     * untransformed, which is the same tick on which onServerTick finishes the form.
     */
    public static boolean isTransformed(ServerPlayer player)
    {
        long end = player.getPersistentData().getLong(TRANSFORMATION_END);
        return end > player.serverLevel().getGameTime();
    }

    /**
     * All amounts use ADD_VALUE: scale +0.6667, max health +20, movement speed +0.2, step height
     * +0.4, attack damage +6. Health is then raised to the new maximum so the form starts at full
     * health.
     */
    private static void applyEndermanAttributes(ServerPlayer player)
    {
        addModifier(player, Attributes.SCALE, SCALE_MODIFIER, 0.6667);
        addModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER, 20.0);
        addModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, 0.2);
        addModifier(player, Attributes.STEP_HEIGHT, STEP_HEIGHT_MODIFIER, 0.4);
        addModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, 6.0);
        player.setHealth(player.getMaxHealth());
    }

    /**
     * Removes the same five ids, then clamps health down if it is above the reduced maximum.
     */
    private static void removeEndermanAttributes(ServerPlayer player)
    {
        removeModifier(player, Attributes.SCALE, SCALE_MODIFIER);
        removeModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER);
        removeModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER);
        removeModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER);
        removeModifier(player, Attributes.STEP_HEIGHT, STEP_HEIGHT_MODIFIER);
        if (player.getHealth() > player.getMaxHealth())
        {
            player.setHealth(player.getMaxHealth());
        }
    }

    private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id)
    {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null)
        {
            instance.removeModifier(id);
        }
    }

    /**
     * An attribute the player lacks is skipped. Removing the id first means a repeated call
     * replaces the modifier instead of stacking a second one or clashing with an existing modifier
     * of the same id.
     */
    private static void addModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount)
    {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null)
        {
            return;
        }
        instance.removeModifier(id);
        instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Returns false when the player is not transformed, when the blink cooldown is running, or
     * when no fitting spot is found. Only a successful blink sets a cooldown.
     */
    public static boolean teleport(ServerPlayer player)
    {
        if (!isTransformed(player))
        {
            return false;
        }

        long now = player.serverLevel().getGameTime();
        CompoundTag data = player.getPersistentData();
        long teleportCooldownEnd = data.getLong(TELEPORT_COOLDOWN_END);
        if (now < teleportCooldownEnd)
        {
            return false;
        }

        Vec3 start = player.getEyePosition();
        Vec3 lookDirection = player.getLookAngle();
        // The search ray starts at the eyes and reaches 16 blocks along the look direction,
        // stopping at block colliders and ignoring fluids.
        Vec3 maximumEnd = start.add(lookDirection.scale(16.0));

        HitResult hit = player.level().clip(new ClipContext(
                start,
                maximumEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        double maximumDistance = 16.0;
        if (hit.getType() != HitResult.Type.MISS)
        {
            // On a hit, the player stops 0.75 short of the impact point but never less than 1.
            // Example: a wall at 10.0 gives 9.25, and the loop then tries 9.25, 8.75, and so on
            // down to 1.25. A miss tries 16, 15.5, and so on down to 1.0.
            maximumDistance = Math.max(1.0, start.distanceTo(hit.getLocation()) - 0.75);
        }

        // Step back from the farthest point until the bounding box fits
        for (double distance = maximumDistance; distance >= 1.0; distance -= 0.5)
        {
            // The target is offset from the feet rather than the eyes, along the same look vector,
            // so looking up or down moves the feet vertically by the same scaled amount.
            Vec3 target = player.position().add(lookDirection.scale(distance));
            double moveX = target.x - player.getX();
            double moveY = target.y - player.getY();
            double moveZ = target.z - player.getZ();
            // The current bounding box is shifted by the offset. Any collision there skips to the
            // next shorter distance.
            if (!player.level().noCollision(player, player.getBoundingBox().move(moveX, moveY, moveZ)))
            {
                continue;
            }

            player.teleportTo(target.x, target.y, target.z);
            player.fallDistance = 0.0F;

            player.serverLevel().sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 35, 0.4, 0.8, 0.4, 0.12);
            player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
            // Two cooldowns are set. The NBT tick is the one this method checks, and the item
            // cooldown is also put on VOIDCALL for 60 ticks.
            data.putLong(TELEPORT_COOLDOWN_END, now + TELEPORT_COOLDOWN_TICKS);
            player.getCooldowns().addCooldown(ModItems.VOIDCALL.get(), TELEPORT_COOLDOWN_TICKS);
            return true;
        }

        return false;
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event)
    {
        if (!(event.getPlayer() instanceof ServerPlayer player))
        {
            return;
        }

        // While the form lasts every toss is cancelled, whatever the item is.
        if (isTransformed(player))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player))
        {
            return;
        }

        // Respawn clears the form and blink state but keeps COOLDOWN_END, which onPlayerClone
        // carried over, so canStart still refuses until the cooldown ends and the rest of it is
        // put back on the item. With TRANSFORMATION_END gone, the tick handler skips this player,
        // so no item is consumed.
        CompoundTag data = player.getPersistentData();
        data.remove(TRANSFORMATION_END);
        data.remove(LOCKED_HOTBAR_SLOT);
        data.remove(TELEPORT_COOLDOWN_END);
        removeEndermanAttributes(player);
        syncState(player, false);
        long now = player.serverLevel().getGameTime();
        long cooldownEnd = data.getLong(COOLDOWN_END);
        if (cooldownEnd > now)
        {
            player.getCooldowns().addCooldown(ModItems.VOIDCALL.get(), (int) (cooldownEnd - now));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event)
    {
        // Death gives the player a fresh persistent data tag and fresh item cooldowns, so the
        // cooldown end is carried over from the old player.
        CompoundTag original = event.getOriginal().getPersistentData();
        if (original.contains(COOLDOWN_END))
        {
            event.getEntity().getPersistentData().putLong(COOLDOWN_END, original.getLong(COOLDOWN_END));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event)
    {
        // Runs after every server tick for every online player. The contains check makes players
        // who are not in the form a cheap skip.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers())
        {
            CompoundTag data = player.getPersistentData();
            if (!data.contains(TRANSFORMATION_END))
            {
                continue;
            }

            long now = player.serverLevel().getGameTime();
            long transformationEnd = data.getLong(TRANSFORMATION_END);

            if (now < transformationEnd)
            {
                // During the form the selected hotbar index is reset each tick to the stored slot,
                // and the client is told.
                int lockedSlot = data.getInt(LOCKED_HOTBAR_SLOT);
                if (player.getInventory().selected != lockedSlot)
                {
                    player.getInventory().selected = lockedSlot;
                    player.connection.send(new ClientboundSetCarriedItemPacket(lockedSlot));
                }
                continue;
            }

            int lockedSlot = data.getInt(LOCKED_HOTBAR_SLOT);
            // One item is consumed from the locked slot, or, if the void call was moved out of it,
            // from the first slot that holds one.
            ItemStack voidCallStack = player.getInventory().getItem(lockedSlot);
            for (int slot = 0; !voidCallStack.is(ModItems.VOIDCALL.get()) && slot < player.getInventory().getContainerSize(); slot++)
            {
                voidCallStack = player.getInventory().getItem(slot);
            }
            if (voidCallStack.is(ModItems.VOIDCALL.get()))
            {
                voidCallStack.shrink(1);
            }
            data.remove(TRANSFORMATION_END);
            data.remove(LOCKED_HOTBAR_SLOT);
            data.remove(TELEPORT_COOLDOWN_END);

            long cooldownEnd = data.getLong(COOLDOWN_END);
            // Example: started at 1000 and ended on tick 1600, this gives 5200 - 1600 = 3600
            // ticks. If the end is handled later, less remains, and past COOLDOWN_END it clamps to
            // 0 and no cooldown is added.
            int remainingCooldown = (int) Math.max(0L, cooldownEnd - now);
            if (remainingCooldown > 0)
            {
                player.getCooldowns().addCooldown(ModItems.VOIDCALL.get(), remainingCooldown);
            }

            removeEndermanAttributes(player);
            syncState(player, false);
            player.serverLevel().sendParticles(ParticleTypes.REVERSE_PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 60, 0.6, 1.0, 0.6, 0.1);
        }
    }
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player))
        {
            return;
        }

        long now = player.serverLevel().getGameTime();
        CompoundTag data = player.getPersistentData();
        long transformationEnd = data.getLong(TRANSFORMATION_END);
        long cooldownEnd = data.getLong(COOLDOWN_END);
        // A player still in the form gets the modifiers back, which a relog drops, at the health
        // it had, and the state packet. Otherwise any remaining cooldown is put back on the item.
        if (transformationEnd > now)
        {
            float health = player.getHealth();
            applyEndermanAttributes(player);
            player.setHealth(health);
            PacketDistributor.sendToPlayer(player, new VoidCallStatePayload(player.getUUID(), true));
        }
        else if (cooldownEnd > now)
        {
            player.getCooldowns().addCooldown(ModItems.VOIDCALL.get(), (int) (cooldownEnd - now));
        }

        // The list includes the joining player, so a transformed player receives its own state a
        // second time.
        for (ServerPlayer other : player.getServer().getPlayerList().getPlayers())
        {
            if (isTransformed(other))
            {
                PacketDistributor.sendToPlayer(player, new VoidCallStatePayload(other.getUUID(), true));
            }
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event)
    {
        // In this event the entity is the observer and the target is the player being tracked.
        // Only the transformed state is sent, and the end reaches trackers through syncState.
        if (!(event.getEntity() instanceof ServerPlayer observer))
        {
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer target))
        {
            return;
        }

        if (isTransformed(target))
        {
            PacketDistributor.sendToPlayer(observer, new VoidCallStatePayload(target.getUUID(), true));
        }
    }

    private static void syncState(ServerPlayer player, boolean transformed)
    {
        // Reaches every client tracking this player plus the player's own client.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new VoidCallStatePayload(player.getUUID(), transformed));
    }
}
