// Stand-in for OpenPAC's ClaimActionPermissionOverride: an add-on's answer to a claiming action, with a message.
package xaero.pac.common.server.claims.action.listener.override.api;

import net.minecraft.network.chat.Component;

public final class ClaimActionPermissionOverride {
    /** No add-on has overridden anything: the answer the first listener is asked with. */
    public static final ClaimActionPermissionOverride NONE = new ClaimActionPermissionOverride(ClaimActionPermissionOverrideType.NONE, null);

    private final ClaimActionPermissionOverrideType type;
    private final Component message;

    public ClaimActionPermissionOverride(ClaimActionPermissionOverrideType type, Component message) {
        this.type = type;
        this.message = message;
    }

    public ClaimActionPermissionOverrideType getType() {
        return type;
    }

    /** What the player is told, or null. */
    public Component getMessage() {
        return message;
    }
}
