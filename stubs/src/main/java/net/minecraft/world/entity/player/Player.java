// Stand-in for Minecraft's Player: inventory, abilities, cooldowns, gliding and the player's own rules.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import standin.Out;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean spectator;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    @Override
    public float getEyeHeight() {
        // Pose is ignored; the game lowers the eyes when crouching, swimming or gliding.
        return 1.62F * getScale();
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    @Override
    public ItemStack getOffhandItem() {
        return inventory.getItem(40);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack);
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public boolean isCreative() {
        // The game asks the game mode; here the instabuild ability decides.
        return abilities.instabuild;
    }

    public double blockInteractionRange() {
        return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
    }

    /**
     * Messages are dropped here; the game delivers them to the player's chat or action bar.
     */
    public void sendSystemMessage(Component message) {
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    /** Starts a glide when in the air and wearing something to glide with; the stand-in has no elytra item. */
    public boolean tryToStartFallFlying() {
        Out.line("(" + gameProfile.getName() + " tries to start gliding" + (level().isClientSide() ? " on the client" : "") + ")");
        if (!onGround() && !isFallFlying() && !isInWater() && !hasEffect(MobEffects.LEVITATION) && canGlide()) {
            startFallFlying();
            return true;
        }
        return false;
    }

    protected boolean canGlide() {
        return false;
    }

    public void startFallFlying() {
        setFallFlying(true);
    }

    public void stopFallFlying() {
        setFallFlying(false);
    }

    /** Drops the stack in front of the player; on the server it lies in the world. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) {
            return null;
        }
        // throwRandomly is ignored and no velocity or pickup delay is set; the game throws the
        // item forward or, when asked, in a random direction.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        if (!level().isClientSide()) {
            level().addFreshEntity(entity);
        }
        return entity;
    }

    @Override
    protected void onDeath(DamageSource source) {
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // The keepInventory rule is not checked here; the game keeps the items when it is on.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) {
                inventory.setItem(slot, ItemStack.EMPTY);
                drop(stack, true);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
        cooldowns.tick();
    }

    /** What the server sends its client each tick: position, flags, effects, health and inventory. */
    public void mirrorFrom(Player server) {
        setPos(server.getX(), server.getY(), server.getZ());
        setDeltaMovement(server.getDeltaMovement());
        setOnGround(server.onGround());
        setNoGravity(server.isNoGravity());
        setFallFlying(server.isFallFlying());
        setPose(server.getPose());
        setShiftKeyDown(server.isShiftKeyDown());
        removeAllEffects();
        server.getActiveEffects().forEach(this::addEffect);
        getAttributeInstances().forEach(instance -> instance.copyFrom(server.getAttribute(net.minecraft.core.Holder.direct(instance.getAttribute()))));
        setHealth(server.getHealth());
        dead = server.dead;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            inventory.setItem(slot, server.getInventory().getItem(slot).copy());
        }
        inventory.selected = server.getInventory().selected;
        abilities.instabuild = server.getAbilities().instabuild;
        abilities.flying = server.getAbilities().flying;
        spectator = server.spectator;
        cooldowns.copyFrom(server.getCooldowns());
        tickCount = server.tickCount;
    }
}
