/*
 * Adds an Open Parties and Claims rule that, while a config switch is on, refuses to claim any
 * chunk that does not lie wholly inside the block square from -1000 to +1000 on X and Z. It also
 * adds an operator command to read or flip that switch. register() puts one instance on the
 * NeoForge bus, and the addon event then hands OPAC the listener that every proposed claim action
 * passes through. Unclaims and other actions are left as OPAC decided.
 */
package brasalia.compat.openpac;

import com.mojang.brigadier.arguments.BoolArgumentType;

import brasalia.Config;

import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import xaero.pac.common.claims.action.api.ClaimingAction;
import xaero.pac.common.event.api.v2.OPACServerAddonRegisterEvent;
import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverride;
import xaero.pac.common.server.claims.action.listener.override.api.ClaimActionPermissionOverrideType;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public final class OpenPacClaimLimitCompat {
    /**
     * Half-width of the allowed square, centred on the world origin, measured in blocks rather
     * than chunks.
     */
    private static final int CLAIM_BORDER = 1000;

    private OpenPacClaimLimitCompat() {
    }

    public static void register() {
        // An instance is registered rather than the class because both handlers are instance
        // methods.
        NeoForge.EVENT_BUS.register(new OpenPacClaimLimitCompat());
    }

    // OPACs eigene API erlaubt serverseitige Claim-Regeln pro vorgeschlagener Claim-Aktion.
    @SubscribeEvent
    public void onOpenPacRegister(OPACServerAddonRegisterEvent event) {
        event.getContext().getClaimActionListenerManagerAPI().register(new ClaimBorderListener());
    }

    private static final class ClaimBorderListener implements IClaimActionListenerAPI {
        @Override
        public String getName() {
            return "Humble Attack Claim Border";
        }

        @Override
        public ClaimActionPermissionOverride overrideClaimingActionPermission(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ, ClaimingAction action, IServerClaimsManagerAPI claimsManager, ClaimActionPermissionOverride currentOverride, MinecraftServer server) {
            // Returning currentOverride unchanged keeps whatever decision was already made for
            // this action, so each early return means this rule has no opinion.
            if (!Config.isOpenPacClaimLimitEnabled()) {
                return currentOverride;
            }

            // Only new claims are limited; unclaiming or other actions outside the border stay
            // possible.
            if (action != ClaimingAction.CLAIM) {
                return currentOverride;
            }

            if (isChunkInsideBorder(chunkX, chunkZ)) {
                return currentOverride;
            }

            // Refuses the claim and gives the player a reason text.
            return new ClaimActionPermissionOverride(
                    ClaimActionPermissionOverrideType.FORBID,
                    Component.literal("Claims sind nur zwischen X/Z -1000 und +1000 erlaubt.")
            );
        }

        @Override
        public void handleSuccessfulClaimingAction(UUID playerId, ResourceLocation dimension, int chunkX, int chunkZ, ClaimingAction action, IServerClaimsManagerAPI claimsManager, MinecraftServer server) {
        }
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("brasalia")
                        .then(Commands.literal("openpacclaim")
                                .requires(source -> source.hasPermission(2))
                                .executes(context -> {
                                    // Without an argument the command only reports the current
                                    // state, and the false flag on sendSuccess keeps the reply to
                                    // the caller alone.
                                    boolean enabled = Config.isOpenPacClaimLimitEnabled();

                                    context.getSource().sendSuccess(
                                            () -> Component.literal("OpenPAC-Claimbegrenzung ist " + (enabled ? "aktiviert." : "deaktiviert.")),
                                            false
                                    );

                                    return 1;
                                })
                                .then(Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // With a boolean it stores the new state, and passing
                                            // true to sendSuccess also reports the change to other
                                            // operators and the server log.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                            Config.setOpenPacClaimLimitEnabled(enabled);

                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("OpenPAC-Claimbegrenzung wurde " + (enabled ? "aktiviert." : "deaktiviert.")),
                                                    true
                                            );

                                            return 1;
                                        })
                                )
                        )
        );
    }

    /**
     * Converts chunk coordinates into the block span the chunk covers and requires all four edges
     * to be inside the border. Longs keep chunkX * 16 from overflowing. Example: chunk 62 spans
     * blocks 992 to 1007, and 1007 > 1000 fails. Chunk -62 spans -992 to -977 and passes, while
     * -63 starts at -1008 and fails. Allowed chunks therefore run from -62 to 61 on each axis.
     */
    private static boolean isChunkInsideBorder(int chunkX, int chunkZ) {
        long minimumX = chunkX * 16L;
        long maximumX = minimumX + 15L;
        long minimumZ = chunkZ * 16L;
        long maximumZ = minimumZ + 15L;

        return minimumX >= -CLAIM_BORDER
                && maximumX <= CLAIM_BORDER
                && minimumZ >= -CLAIM_BORDER
                && maximumZ <= CLAIM_BORDER;
    }
}
