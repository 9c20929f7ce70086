// Stand-in for OpenPAC's ClaimingAction: what a player asks to do with a chunk.
package xaero.pac.common.claims.action.api;

public enum ClaimingAction {
    CLAIM, UNCLAIM, FORCELOAD, UNFORCELOAD
}
