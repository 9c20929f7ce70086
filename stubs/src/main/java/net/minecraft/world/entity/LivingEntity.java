// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hands, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    /**
     * A plain field here; the game keeps health in synced entity data so clients see it.
     */
    private float health;
    protected boolean dead;
    private boolean fallFlying;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).baseValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.SCALE).add(Attributes.STEP_HEIGHT);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Health is saved as a string here; the game writes it as a float tag.
        tag.putString("Health", Float.toString(health));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (!tag.getString("Health").isEmpty()) {
            health = Float.parseFloat(tag.getString("Health"));
        }
    }

    // ---- attributes and health ----

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public Collection<AttributeInstance> getAttributeInstances() {
        return attributes.values();
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        // A missing attribute gives its default here; the game throws for an attribute the entity
        // type was not given.
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    @Override
    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        // No immunity check or event here, and a stronger effect simply replaces the old one,
        // which the game would keep hidden underneath to resume later.
        MobEffectInstance old = activeEffects.get(instance.getEffect().value());
        if (old == null || instance.getAmplifier() > old.getAmplifier()
                || instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration()) {
            activeEffects.put(instance.getEffect().value(), instance);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // ---- hands ----

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    // ---- rotation ----

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // ---- gliding ----

    public boolean isFallFlying() {
        return fallFlying;
    }

    protected void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
        setPose(fallFlying ? Pose.FALL_FLYING : Pose.STANDING);
    }

    /** Without an elytra to carry it, a glide ends on the next update (the spawn-elytra mixin keeps it). */
    protected void updateFallFlying() {
        if (fallFlying) {
            setFallFlying(false);
        }
    }

    // ---- damage and death ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage goes straight to health: no armor, absorption, shield blocking or invulnerability
        // ticks, all of which the game applies.
        if (level().isClientSide() || isRemoved() || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, incoming.getAmount()));
        float damage = pre.getNewDamage();
        if (damage > 0.0F) {
            setHealth(health - damage);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
        }
        onDeath(source);
    }

    /** What happens to the body: mobs are removed; players wait for their respawn. */
    protected void onDeath(DamageSource source) {
        // Mobs vanish at once here; the game keeps the body about 20 ticks for its death animation
        // before removing it.
        remove();
    }

    /**
     * Drops nothing here; the game drops the loot table, equipment and experience.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    /** Tries the spot, moved down onto solid ground; stays put and answers false when it doesn't fit. */
    public boolean randomTeleport(double x, double y, double z, boolean particles) {
        // The particles flag is ignored, and only water rules a spot out; the game rejects any
        // liquid.
        double oldX = getX();
        double oldY = getY();
        double oldZ = getZ();
        BlockPos pos = BlockPos.containing(x, y, z);
        boolean ground = false;
        while (!ground && pos.getY() > Level.MIN_Y) {
            if (level().getBlockState(pos.below()).isSolid()) {
                ground = true;
            } else {
                y--;
                pos = pos.below();
            }
        }
        if (ground) {
            teleportTo(x, y, z);
            if (level().noCollision(this) && !isInWater()) {
                return true;
            }
        }
        teleportTo(oldX, oldY, oldZ);
        return false;
    }

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.tick();
        if (!level().isClientSide()) {
            activeEffects.values().removeIf(effect -> !effect.tick());
        }
        if (!onGround() || hasEffect(MobEffects.LEVITATION)) {
            updateFallFlying();
        } else if (isFallFlying()) {
            setFallFlying(false);
        }
    }
}
