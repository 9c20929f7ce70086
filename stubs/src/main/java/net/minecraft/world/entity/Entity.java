// Stand-in for Minecraft's Entity: position, motion, rotation, flags, tags and plain physics of a thing in a level.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final EntityType<?> type;
    /**
     * Minecraft draws a random UUID; here it follows from the counter-based id, so it comes out
     * the same each run for the same creation order.
     */
    protected UUID uuid = UUID.nameUUIDFromBytes(("entity-" + id).getBytes());
    protected RandomSource random = RandomSource.create(uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits());
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public int tickCount;
    public float fallDistance;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private int remainingFireTicks;
    private Pose pose = Pose.STANDING;
    private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new LinkedHashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
        // Unlike Minecraft, changing the UUID here also reseeds the random source.
        this.random = RandomSource.create(uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits());
    }

    public RandomSource getRandom() {
        return random;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    /**
     * Minecraft returns the level's shared DamageSources; this builds a new one on each call.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    // ---- position and motion ----

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        // Only sets the position; Minecraft's version also moves passengers along.
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYHeadRot() {
        // Gives the body yaw; Minecraft's base Entity gives 0 here.
        return yRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public float getBbWidth() {
        return type.getWidth() * getScale();
    }

    public float getBbHeight() {
        return type.getHeight() * getScale();
    }

    public float getScale() {
        return 1.0F;
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 point) {
        return position().distanceToSqr(point);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** Moves by the given offset, stopped by solid blocks axis by axis. */
    public void move(MoverType type, Vec3 movement) {
        // Minecraft collides with each block's shape and can step up; here every solid block is a
        // full cube, and there is no stepping or entity collision.
        AABB box = getBoundingBox();
        double dy = collide(box, 1, movement.y);
        box = box.move(0, dy, 0);
        double dx = collide(box, 0, movement.x);
        box = box.move(dx, 0, 0);
        double dz = collide(box, 2, movement.z);
        setPos(x + dx, y + dy, z + dz);
        onGround = movement.y < 0 && dy != movement.y;
        if (onGround) {
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
        if (dx != movement.x || dz != movement.z || dy != movement.y) {
            deltaMovement = new Vec3(dx != movement.x ? 0 : deltaMovement.x, dy != movement.y ? 0 : deltaMovement.y, dz != movement.z ? 0 : deltaMovement.z);
        }
    }

    private double collide(AABB box, int axis, double distance) {
        if (distance == 0) {
            return 0;
        }
        AABB swept = axis == 0 ? box.move(distance, 0, 0) : axis == 1 ? box.move(0, distance, 0) : box.move(0, 0, distance);
        AABB area = new AABB(Math.min(box.minX, swept.minX), Math.min(box.minY, swept.minY), Math.min(box.minZ, swept.minZ),
                Math.max(box.maxX, swept.maxX), Math.max(box.maxY, swept.maxY), Math.max(box.maxZ, swept.maxZ));
        for (int bx = Mth.floor(area.minX); bx < Math.ceil(area.maxX); bx++) {
            for (int by = Mth.floor(area.minY); by < Math.ceil(area.maxY); by++) {
                for (int bz = Mth.floor(area.minZ); bz < Math.ceil(area.maxZ); bz++) {
                    if (!level.getBlockState(new BlockPos(bx, by, bz)).isSolid()) {
                        continue;
                    }
                    double[] min = {bx, by, bz};
                    double[] boxMin = {box.minX, box.minY, box.minZ};
                    double[] boxMax = {box.maxX, box.maxY, box.maxZ};
                    boolean overlapsOthers = true;
                    for (int other = 0; other < 3; other++) {
                        if (other != axis && (boxMax[other] <= min[other] || boxMin[other] >= min[other] + 1)) {
                            overlapsOthers = false;
                        }
                    }
                    if (!overlapsOthers) {
                        continue;
                    }
                    if (distance > 0 && min[axis] >= boxMax[axis] - 1.0E-7) {
                        distance = Math.min(distance, min[axis] - boxMax[axis]);
                    } else if (distance < 0 && min[axis] + 1 <= boxMin[axis] + 1.0E-7) {
                        distance = Math.max(distance, min[axis] + 1 - boxMin[axis]);
                    }
                }
            }
        }
        return distance;
    }

    /** One tick of plain physics: move by the motion; without no-gravity fall until standing, then stop. */
    public void tick() {
        // Minecraft's base Entity.tick does not move the entity or apply gravity; this stub does
        // both, with no air drag, and clears motion on landing.
        tickCount++;
        yRotO = yRot;
        xRotO = xRot;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (!noGravity) {
            deltaMovement = deltaMovement.add(0, -0.08, 0);
        }
        move(MoverType.SELF, deltaMovement);
        if (onGround && !noGravity) {
            deltaMovement = Vec3.ZERO;
        }
    }

    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(getLookAngle().scale(distance)), ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // ---- flags and state ----

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isInWater() {
        AABB box = getBoundingBox();
        for (int bx = Mth.floor(box.minX); bx < Math.ceil(box.maxX); bx++) {
            for (int by = Mth.floor(box.minY); by < Math.ceil(box.maxY); by++) {
                for (int bz = Mth.floor(box.minZ); bz < Math.ceil(box.maxZ); bz++) {
                    if (!level.getFluidState(new BlockPos(bx, by, bz)).isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isInWaterOrRain() {
        // Rain is not checked; Minecraft also counts being rained on.
        return isInWater();
    }

    public boolean isPassenger() {
        // Never riding here, unlike Minecraft, which checks for a vehicle.
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPushable() {
        return true;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public boolean causeFallDamage(float fallDistance, float damageMultiplier, DamageSource damageSource) {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        remove();
    }

    public void remove() {
        removed = true;
        level.entities().remove(this);
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void kill() {
        remove();
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- names, tags and data ----

    public Component getName() {
        // Minecraft falls back to the type's translated name; here it is the type's registry key
        // as text.
        return customName != null ? customName : Component.literal(String.valueOf(type));
    }

    public Component getDisplayName() {
        return getName();
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    public PlayerTeam getTeam() {
        return level.getScoreboard().getPlayersTeam(getScoreboardName());
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
    }

    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft saves Pos as a list of doubles along with motion, rotation, fire and more;
        // here only UUID, a space-joined Pos string and subclass data.
        tag.putUUID("UUID", uuid);
        tag.putString("Pos", x + " " + y + " " + z);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) {
            setUUID(tag.getUUID("UUID"));
        }
        String[] pos = tag.getString("Pos").split(" ");
        if (pos.length == 3) {
            setPos(Double.parseDouble(pos[0]), Double.parseDouble(pos[1]), Double.parseDouble(pos[2]));
        }
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getType() + "[" + getName().getString() + "]";
    }
}
