/*
 * Runs a two-player blood pact. offer() records one pending offer per receiver, and the clickable
 * chat command accepts it, consuming one contract item from the proposer. The pact then writes a
 * partner UUID and end time into both players' persistent data. Each server tick drops expired
 * offers, gives a speed bonus to contracted players whose partner is near, and ends pacts whose
 * time is up. While both partners are near each other, a quarter of the damage either one takes is
 * redirected to the other.
 */
package brasalia.clanitems.costum;

import brasalia.clanitems.ModItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "brasalia")
public final class BloodcontractManager {
    /**
     * Length of a pact in ticks of overworld game time, which is 12000 ticks or ten minutes at 20
     * ticks per second.
     */
    private static final long CONTRACT_DURATION = 12000;
    /**
     * How long an offer can be accepted, in the same game-time ticks: 600 ticks, or 30 seconds.
     */
    private static final long OFFER_DURATION = 600;
    /**
     * Compared against squared distance to avoid a square root; 256 is 16 blocks squared, the
     * range named in the chat message at accept.
     */
    private static final double MAX_DISTANCE_SQUARED = 256;
    /**
     * Fraction of incoming damage moved to the partner; 8 damage sends 2 to the partner and leaves
     * 6 for the victim.
     */
    private static final float SHARED_DAMAGE = 0.25F;
    private static final String PARTNER_KEY = "brasalia.blood_contract_partner";
    private static final String END_KEY = "brasalia.blood_contract_end";
    /**
     * A fixed modifier id, so re-applying the speed bonus each tick replaces the modifier instead
     * of stacking it, and removeSpeed can find it.
     */
    private static final ResourceLocation SPEED_MODIFIER = ResourceLocation.fromNamespaceAndPath("brasalia", "blood_contract_speed");

    /**
     * Pending offers keyed by receiver UUID and held only in memory. A newer offer to the same
     * receiver overwrites the older one.
     */
    private static final Map<UUID, Offer> OFFERS = new HashMap<>();
    /**
     * UUIDs of players currently receiving forwarded damage. onPlayerDamage skips them, so
     * forwarded damage is not forwarded back.
     */
    private static final Set<UUID> DAMAGE_GUARD = new HashSet<>();

    private BloodcontractManager() {
    }

    public static void offer(ServerPlayer proposer, ServerPlayer receiver) {
        if (proposer == receiver) {
            return;
        }

        // Both players are checked, so neither can hold two pacts or receive a new offer while
        // already bound.
        if (hasContract(proposer) || hasContract(receiver)) {
            proposer.sendSystemMessage(Component.literal("There is already a contract active."));
            return;
        }

        final long expiresAt = getTime(proposer) + OFFER_DURATION;
        // The expiry is stored as an absolute game time, which accept and the tick cleanup compare
        // against.
        OFFERS.put(receiver.getUUID(), new Offer(proposer.getUUID(), expiresAt));

        proposer.sendSystemMessage(Component.literal("Du hast " + receiver.getGameProfile().getName() + " einen Blutpakt angeboten."));

        // Clicking runs the accept command registered in registerCommands.
        final Component accept = Component.literal(" [ANNEHMEN]").withStyle(style -> style.withColor(ChatFormatting.DARK_RED).withBold(true).withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/brasalia bloodcontract accept")));

        receiver.sendSystemMessage(Component.literal(proposer.getGameProfile().getName() + " bietet dir einen Blutpakt an.").append(accept));
    }

    @SubscribeEvent
    public static void registerCommands(final RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("brasalia").then(Commands.literal("bloodcontract").then(Commands.literal("accept").executes(context -> {
            final ServerPlayer player = context.getSource().getPlayerOrException();
            // Returns 1 for a successful accept and 0 for a rejected one, as the command result.
            return accept(player) ? 1 : 0;
        }))));
    }

    private static boolean accept(final ServerPlayer receiver) {
        // The offer is removed before any check, so a failed accept still uses it up and a new
        // offer is needed.
        final Offer offer = OFFERS.remove(receiver.getUUID());
        if (offer == null) {
            receiver.sendSystemMessage(Component.literal("Du hast kein offenes Blutpakt-Angebot."));
            return false;
        }

        final long now = getTime(receiver);

        // Uses the same strict comparison as the tick cleanup, so an offer can still be accepted
        // on its exact expiry tick.
        if (now > offer.expiresAt()) {
            receiver.sendSystemMessage(Component.literal("Das Angebot ist abgelaufen."));
            return false;
        }

        final ServerPlayer proposer = receiver.getServer().getPlayerList().getPlayer(offer.proposer());

        if (proposer == null) {
            receiver.sendSystemMessage(Component.literal("Der andere Spieler ist nicht mehr online."));
            return false;
        }

        if (!areNear(proposer, receiver)) {
            receiver.sendSystemMessage(Component.literal("Ihr müsst höchstens 16 Blöcke voneinander entfernt sein."));
            return false;
        }

        // Checked again because either player may have formed another pact since the offer was
        // made.
        if (hasContract(proposer) || hasContract(receiver)) {
            return false;
        }

        // The item is taken only after every other check has passed, so a rejected accept costs
        // nothing.
        if (!consumeContractItem(proposer)) {
            receiver.sendSystemMessage(Component.literal("Der anbietende Spieler besitzt keinen Blutvertrag mehr."));
            return false;
        }

        final long contractEnd = now + CONTRACT_DURATION;

        // Both players get the same end time, so their pacts expire on the same tick.
        setContract(proposer, receiver, contractEnd);
        setContract(receiver, proposer, contractEnd);

        proposer.sendSystemMessage(Component.literal("Der Blutpakt wurde geschlossen.").withStyle(ChatFormatting.DARK_RED));
        receiver.sendSystemMessage(Component.literal("Der Blutpakt wurde geschlossen.").withStyle(ChatFormatting.DARK_RED));

        return true;
    }

    private static void setContract(final ServerPlayer player, final ServerPlayer partner, final long end) {
        final CompoundTag data = player.getPersistentData();

        data.putUUID(PARTNER_KEY, partner.getUUID());
        data.putLong(END_KEY, end);
    }

    private static boolean hasContract(final ServerPlayer player) {
        final CompoundTag data = player.getPersistentData();

        // A partner key alone is not enough: the pact also needs an end time still in the future.
        return data.contains(PARTNER_KEY) && data.getLong(END_KEY) > getTime(player);
    }

    private static ServerPlayer getPartner(final ServerPlayer player) {
        final CompoundTag data = player.getPersistentData();

        if (!data.contains(PARTNER_KEY)) {
            return null;
        }

        // Returns null when the partner is offline, and callers treat that like being out of
        // range.
        return player.getServer().getPlayerList().getPlayer(data.getUUID(PARTNER_KEY));
    }

    private static boolean areNear(final ServerPlayer first, final ServerPlayer second) {
        // Players in different dimensions never count as near, whatever their coordinates.
        return first.serverLevel() == second.serverLevel() && first.distanceToSqr(second) <= MAX_DISTANCE_SQUARED;
    }

    private static long getTime(final ServerPlayer player) {
        // Always reads the overworld clock, so offers and pacts run on one timeline no matter
        // which dimension a player is in.
        return player.getServer().overworld().getGameTime();
    }

    private static boolean consumeContractItem(final ServerPlayer player) {
        // Takes one item from the first slot that holds a blood contract.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            final ItemStack stack = player.getInventory().getItem(slot);

            if (stack.is(ModItems.BLOODCONTRACT.get())) {
                stack.shrink(1);
                player.getInventory().setChanged();
                return true;
            }
        }

        return false;
    }

    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        final MinecraftServer server = event.getServer();
        final long now = server.overworld().getGameTime();

        // Removes offers whose expiry has passed, even if the receiver never reacts to them.
        OFFERS.entrySet().removeIf(entry -> now > entry.getValue().expiresAt());

        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            updatePlayer(player, now);
        }
    }

    private static void updatePlayer(final ServerPlayer player, final long now) {
        final CompoundTag data = player.getPersistentData();

        if (!data.contains(PARTNER_KEY)) {
            removeSpeed(player);
            return;
        }

        // Ends only this player's data. The partner shares the same end time and is ended on its
        // own update, or on its next update if it was offline.
        if (now >= data.getLong(END_KEY)) {
            endContract(player);
            return;
        }

        final ServerPlayer partner = getPartner(player);

        // The bonus is only held while the partner is online, in the same dimension and within 16
        // blocks, and it is taken away again as soon as that stops.
        if (partner == null || !areNear(player, partner)) {
            removeSpeed(player);
            return;
        }

        applySpeed(player);
    }

    private static void applySpeed(final ServerPlayer player) {
        final AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);

        if (speed == null) {
            return;
        }

        // ADD_MULTIPLIED_TOTAL with 0.10 multiplies the final movement speed by 1.10; a base of
        // 0.1 becomes 0.11.
        speed.addOrUpdateTransientModifier(new AttributeModifier(SPEED_MODIFIER, 0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void removeSpeed(final ServerPlayer player) {
        final AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);

        if (speed != null) {
            speed.removeModifier(SPEED_MODIFIER);
        }
    }

    private static void endContract(final ServerPlayer player) {
        player.getPersistentData().remove(PARTNER_KEY);
        player.getPersistentData().remove(END_KEY);
        removeSpeed(player);
        player.sendSystemMessage(Component.literal("Der Blutpakt ist beendet."));
    }

    @SubscribeEvent
    public static void onPlayerDamage(final LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }

        // Skip damage that is itself being forwarded to this player by a contract
        if (DAMAGE_GUARD.contains(victim.getUUID())) {
            return;
        }

        if (!hasContract(victim)) {
            return;
        }

        final ServerPlayer partner = getPartner(victim);

        // Damage is not shared with a partner who is already dying.
        if (partner == null || !areNear(victim, partner) || partner.isDeadOrDying()) {
            return;
        }

        // Uses getNewDamage, so earlier damage handlers' changes are shared rather than the raw
        // amount.
        final float damage = event.getNewDamage();
        final float transferredDamage = damage * SHARED_DAMAGE;

        if (transferredDamage <= 0.0F) {
            return;
        }

        // The partner is marked before hurt() fires the partner's own damage event, so that event
        // does not forward damage back to the victim.
        DAMAGE_GUARD.add(partner.getUUID());

        try {
            final boolean partnerWasDamaged = partner.hurt(event.getSource(), transferredDamage);

            // The victim's damage is reduced only if the partner really took the hit. If hurt() is
            // refused, for example by invulnerability, the victim takes the full amount.
            if (partnerWasDamaged) {
                event.setNewDamage(damage - transferredDamage);
            }
        } finally {
            // The finally block clears the guard even if hurt() throws, so the partner is not left
            // unable to share damage.
            DAMAGE_GUARD.remove(partner.getUUID());
        }
    }

    /**
     * A pending offer: the proposer's UUID and the overworld game time after which it can no
     * longer be accepted.
     */
    private record Offer(UUID proposer, long expiresAt) {
    }
}
