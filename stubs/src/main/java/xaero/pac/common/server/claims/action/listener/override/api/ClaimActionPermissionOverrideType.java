// Stand-in for OpenPAC's ClaimActionPermissionOverrideType: how an add-on overrides a claiming permission.
package xaero.pac.common.server.claims.action.listener.override.api;

public enum ClaimActionPermissionOverrideType {
    NONE, ALLOW, FORBID
}
