/*
 * Places a spy-eye entity when the item is used on the server. Each owner may have only one eye at
 * a time. The eye spawns 1.5 blocks along the player's line of sight, centred vertically on that
 * point, facing the way the player looks and at full health. One item is consumed only after the
 * entity is successfully added to the world, and then the player starts viewing through it. On the
 * client, use() returns success without spawning anything.
 */
package brasalia.clanitems.costum;

import brasalia.entitys.ModEntitys;
import brasalia.entitys.costum.EyeofSpyEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EyeofSpyItem extends Item {
    public EyeofSpyItem(final Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);

        if (level.isClientSide()) {
            return InteractionResultHolder.success(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }

        // Searches the whole server for an eye owned by this player, so the limit applies across
        // all dimensions.
        final EyeofSpyEntity existingEye = EyeofSpyEntity.findOwnedEye(
                serverPlayer.getServer(),
                serverPlayer.getUUID()
        );

        if (existingEye != null) {
            serverPlayer.sendSystemMessage(Component.literal("Du hast bereits ein Eye of Spy platziert."));
            return InteractionResultHolder.fail(stack);
        }

        final EyeofSpyEntity eye = ModEntitys.EYE_OF_SPY.get().create(level);

        if (eye == null) {
            return InteractionResultHolder.fail(stack);
        }

        final Vec3 lookDirection = player.getLookAngle();
        // Example: eyes at (0, 65.62, 0) looking straight along +x gives a spawn point of (1.5,
        // 65.62, 0).
        final Vec3 spawnPosition = player.getEyePosition().add(lookDirection.scale(1.5D));

        // Lowering the eye by half its box height puts the centre of its bounding box, not its
        // feet, on the spawn point.
        eye.setPos(
                spawnPosition.x,
                spawnPosition.y - eye.getBbHeight() / 2.0D,
                spawnPosition.z
        );

        eye.setYRot(player.getYRot());
        eye.setXRot(player.getXRot());
        eye.setYHeadRot(player.getYHeadRot());

        eye.setDeltaMovement(Vec3.ZERO);
        eye.setOwner(serverPlayer);
        eye.setHealth(eye.getMaxHealth());

        // Rejects the spot if the eye's bounding box would overlap blocks, before the entity is
        // added to the world.
        if (!level.noCollision(eye)) {
            serverPlayer.sendSystemMessage(Component.literal("Hier ist nicht genug Platz für das Eye of Spy."));
            return InteractionResultHolder.fail(stack);
        }

        if (!level.addFreshEntity(eye)) {
            return InteractionResultHolder.fail(stack);
        }

        // The item is consumed only after addFreshEntity succeeds, so every failure above leaves
        // the stack unchanged.
        stack.shrink(1);
        eye.startViewing(serverPlayer);

        return InteractionResultHolder.success(stack);
    }
}
