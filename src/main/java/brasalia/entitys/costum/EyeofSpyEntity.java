/*
 * Implements a player-owned flying scout. The owner right-clicks it to look through its camera,
 * steers it through setControlInput, and sneak-clicks to pick it back up as an item. Ownership
 * lives in synced entity data and is written to NBT, while the viewing flag and control input
 * exist only in memory. Each server tick checks that the owner is online, in the same level and
 * within 64 blocks, ends viewing otherwise, and moves the eye from the latest input, which expires
 * after a few ticks. Death and pickup both hand the camera back to the owner first.
 */
package brasalia.entitys.costum;

import brasalia.clanitems.ModItems;
import brasalia.client.EyeofSpyClientControls;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class EyeofSpyEntity extends FlyingMob implements ItemSupplier {
    public static final double MAXIMUM_OWNER_DISTANCE = 64.0D;
    /**
     * Must stay the square of MAXIMUM_OWNER_DISTANCE (64 × 64 = 4096) so that squared-distance
     * checks match the 64-block range.
     */
    private static final double MAXIMUM_OWNER_DISTANCE_SQUARED = 4096.0D;
    private static final String OWNER_NBT_KEY = "Owner";
    /**
     * Server-side flag for whether the owner's camera is on this eye. It is neither synced nor
     * saved, so a reloaded eye starts unviewed.
     */
    private boolean beingViewed;

    private static final double FLYING_SPEED = 0.3D; // Movement per Server Tick
    private static final int CONTROL_TIMEOUT_TICKS = 5; // Server Tick

    /**
     * Latest steering input. Forward and left are used as multipliers on the direction vectors, up
     * and down are held flags, and lastControlTime records the game time it arrived so tick can
     * expire it.
     */
    private float controlForward;
    private float controlLeft;
    private boolean controlUpward;
    private boolean controlDownward;
    private long lastControlTime;

    @Override
    public ItemStack getItem() {
        return new ItemStack(ModItems.Eye_of_Spy.get());
    }
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(
            EyeofSpyEntity.class,
            EntityDataSerializers.OPTIONAL_UUID
    );

    public EyeofSpyEntity(EntityType<? extends EyeofSpyEntity> entityType, Level level) {
        super(entityType, level);
        // Together these keep the eye hovering where it was left and prevent it from despawning.
        // tick re-applies no-gravity every tick as well.
        setNoGravity(true);
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FLYING_SPEED, 0.35D)
                .add(Attributes.FOLLOW_RANGE, 64.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Unowned by default; getOwnerPlayer then yields null and the server tick does nothing
        // beyond super.tick.
        builder.define(OWNER, Optional.empty());
    }

    public void setOwner(Player player) {
        setOwnerUUID(player.getUUID());
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.entityData.set(OWNER, Optional.of(ownerUUID));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.entityData.get(OWNER);
    }

    /**
     * Resolves the owner only on the server and only while they are online. Returns null on the
     * client, when the eye has no owner, or when the owner has logged out, so callers must
     * null-check.
     */
    public ServerPlayer getOwnerPlayer() {
        if (this.level() instanceof ServerLevel serverLevel) {
            Optional<UUID> ownerUUID = getOwnerUUID();

            if (ownerUUID.isEmpty()) {
                return null;
            }

            return serverLevel.getServer().getPlayerList().getPlayer(ownerUUID.get());
        }

        return null;
    }

    public boolean isOwnedBy(Player player) {
        return getOwnerUUID()
                .map(uuid -> uuid.equals(player.getUUID()))
                .orElse(false);
    }

    public boolean isBeingViewedBy(ServerPlayer player) {
        // Requires both the flag and ownership, so another player never counts as viewing.
        return beingViewed && isOwnedBy(player);
    }

    /**
     * Silently ignores non-owners and owners out of range. On success, the camera packet makes the
     * owner's client render from this entity.
     */
    public void startViewing(ServerPlayer player) {
        if (!isOwnedBy(player)) {
            return;
        }

        if (!isWithinOwnerRange()) {
            return;
        }

        beingViewed = true;

        player.connection.send(new ClientboundSetCameraPacket(this));
    }

    /**
     * Clears the flag and input even when the owner is offline; the camera reset is only sent if
     * the owner can be found.
     */
    public void stopViewing() {
        ServerPlayer owner = getOwnerPlayer();
        beingViewed = false;
        clearControlInput();

        if (owner != null) {
            owner.connection.send(new ClientboundSetCameraPacket(owner));
        }
    }

    /**
     * Scans every loaded entity in every level and returns the first eye owned by ownerUUID, or
     * null. Unloaded eyes are not found, and if an owner has several eyes, the one returned
     * depends on iteration order.
     */
    public static EyeofSpyEntity findOwnedEye(MinecraftServer server, UUID ownerUUID) {
        for (ServerLevel serverLevel : server.getAllLevels()) {
            for (Entity entity : serverLevel.getAllEntities()) {
                if (entity instanceof EyeofSpyEntity eye) {
                    if (eye.getOwnerUUID().map(ownerUUID::equals).orElse(false)) {
                        return eye;
                    }
                }
            }
        }

        return null;
    }

    public void setControlInput(
            float forward,
            float left,
            boolean upward,
            boolean downward
    ) {
        // Only stores the input; movement happens in tick, and only while the eye is being viewed.
        this.controlForward = forward;
        this.controlLeft = left;
        this.controlUpward = upward;
        this.controlDownward = downward;
        this.lastControlTime = this.level().getGameTime();
    }

    private void clearControlInput() {
        this.controlForward = 0.0F;
        this.controlLeft = 0.0F;
        this.controlUpward = false;
        this.controlDownward = false;
    }

    /**
     * Builds one tick's step from the stored input, limits it to unit length, scales it to
     * FLYING_SPEED, and cancels steps that would leave the range without getting closer.
     */
    private void moveFromControlInput(ServerPlayer owner) {
        double yawRadians = Math.toRadians(this.getYRot());

        // Yaw 0 faces +Z, so forward is (-sin, 0, cos) and left is the perpendicular (cos, 0,
        // sin). At yaw 0 these are (0,0,1) and (1,0,0).
        Vec3 forwardDirection = new Vec3(
                -Math.sin(yawRadians),
                0.0D,
                Math.cos(yawRadians)
        );

        Vec3 leftDirection = new Vec3(
                Math.cos(yawRadians),
                0.0D,
                Math.sin(yawRadians)
        );

        Vec3 horizontalMovement = forwardDirection.scale(this.controlForward)
                .add(leftDirection.scale(this.controlLeft));

        // Stops diagonals from being faster: forward 1 plus left 1 gives length² 2, normalized to
        // about (0.707, 0, 0.707).
        if (horizontalMovement.lengthSqr() > 1.0D) {
            horizontalMovement = horizontalMovement.normalize();
        }

        double verticalMovement = 0.0D;

        // Up and down cancel each other when both are held.
        if (this.controlUpward && !this.controlDownward) {
            verticalMovement = 1.0D;
        } else if (this.controlDownward && !this.controlUpward) {
            verticalMovement = -1.0D;
        }

        Vec3 movement = horizontalMovement.add(0.0D, verticalMovement, 0.0D);

        // Normalized again after adding the vertical part, so each step is at most 0.3 blocks
        // long. For example, forward plus up becomes about 0.21 horizontally and 0.21 vertically.
        if (movement.lengthSqr() > 1.0D) {
            movement = movement.normalize();
        }

        movement = movement.scale(FLYING_SPEED);

        Vec3 currentPosition = this.position();
        Vec3 nextPosition = currentPosition.add(movement);

        double currentDistance = currentPosition.distanceToSqr(owner.position());
        double nextDistance = nextPosition.distanceToSqr(owner.position());

        // A step that would end past 64 blocks while moving outward is cancelled whole, not
        // shortened. Steps that reduce the distance are always allowed.
        if (
                nextDistance > MAXIMUM_OWNER_DISTANCE_SQUARED
                        && nextDistance >= currentDistance
        ) {
            movement = Vec3.ZERO;
        }

        // Leftover velocity is zeroed so the eye moves only by the computed step; move still
        // applies block collision.
        this.setDeltaMovement(Vec3.ZERO);
        this.move(MoverType.SELF, movement);
    }
    /**
     * Client side: while the local player is viewing an eye, the experience bar and level number
     * are hidden.
     */
    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        if (!EyeofSpyClientControls.isViewingEye()) {
            return;
        }

        if (
                event.getName().equals(VanillaGuiLayers.EXPERIENCE_BAR)
                        || event.getName().equals(VanillaGuiLayers.EXPERIENCE_LEVEL)
        ) {
            event.setCanceled(true);
        }
    }

    /**
     * Returns false when the owner is offline or in another level, so either case ends viewing in
     * tick.
     */
    public boolean isWithinOwnerRange() {
        ServerPlayer owner = getOwnerPlayer();

        if (owner == null) {
            return false;
        }

        if (owner.level() != this.level()) {
            return false;
        }

        return this.distanceToSqr(owner) <= MAXIMUM_OWNER_DISTANCE_SQUARED;
    }

    @Override
    public void tick() {
        // super.tick runs on both sides before the client returns early.
        super.tick();

        setNoGravity(true);

        if (this.level().isClientSide()) {
            return;
        }

        ServerPlayer owner = getOwnerPlayer();

        if (owner == null) {
            return;
        }

        // Ends viewing and tells the owner once the eye is out of range or in another level. The
        // branch below then zeroes the input in the same tick.
        if (beingViewed && !isWithinOwnerRange()) {
            stopViewing();
            owner.sendSystemMessage(Component.literal(
                    "Das Eye of Spy ist zu weit von deinem K\u00f6rper entfernt."
            ));
        }

        // Without a viewer, the eye is held still on every tick.
        if (!beingViewed) {
            clearControlInput();
            this.setDeltaMovement(Vec3.ZERO);
            return;
        }

        // Ohne neue Steuereingaben bleibt das Auge nach kurzer Zeit stehen.
        if (this.level().getGameTime() - this.lastControlTime > CONTROL_TIMEOUT_TICKS) {
            clearControlInput();
        }

        // Runs on every viewed tick even with cleared input; a zero step still zeroes delta
        // movement.
        moveFromControlInput(owner);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Non-owners get PASS, so other interaction handling can proceed.
        if (!isOwnedBy(player)) {
            return InteractionResult.PASS;
        }

        // Only the server acts; the client side just reports SUCCESS.
        if (player instanceof ServerPlayer serverPlayer) {
            // Sneaking retrieves the eye before the range check, so pickup never depends on the
            // 64-block limit.
            if (player.isShiftKeyDown()) {
                returnToOwner(serverPlayer);
                return InteractionResult.SUCCESS;
            }

            if (!isWithinOwnerRange()) {
                player.sendSystemMessage(Component.literal(
                        "Das Eye of Spy ist mehr als " +
                                (int) MAXIMUM_OWNER_DISTANCE +
                                " Bl\u00f6cke entfernt."
                ));

                return InteractionResult.FAIL;
            }

            startViewing(serverPlayer);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.SUCCESS;
    }

    public void returnToOwner(ServerPlayer owner) {
        // The camera is handed back first, since discard removes the entity without going through
        // die.
        returnCameraToOwner();

        ItemStack eyeItem = new ItemStack(ModItems.Eye_of_Spy.get());

        // With a full inventory, the stack is dropped at the owner rather than lost.
        if (!owner.getInventory().add(eyeItem)) {
            owner.drop(eyeItem, false);
        }

        discard();
    }

    public void returnCameraToOwner() {
        // Shared by pickup and death so both restore the owner's view the same way.
        stopViewing();
    }

    @Override
    public void die(DamageSource damageSource) {
        // Restores the owner's view before the entity dies.
        returnCameraToOwner();
        super.die(damageSource);
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) {
        // Nichts droppen.
        // Beim Tod wird das Auge nicht erneut als Item gedropt.
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Never despawned by distance, in line with the persistence flag set in the constructor.
        return false;
    }

    @Override
    public boolean isPushable() {
        // Not pushable, so collisions with other entities don't move it.
        return false;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float damageMultiplier, DamageSource damageSource) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);

        // The owner is written under OWNER_NBT_KEY only when present; an unowned eye saves no key.
        getOwnerUUID().ifPresent(uuid -> tag.putUUID(OWNER_NBT_KEY, uuid));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);

        // A missing key leaves the owner empty instead of failing the load.
        if (tag.hasUUID(OWNER_NBT_KEY)) {
            setOwnerUUID(tag.getUUID(OWNER_NBT_KEY));
        }
    }
}
