// Stand-in for OpenPAC's OPACServerAddonRegisterEvent: posted at server start so add-ons register their listeners.
package xaero.pac.common.event.api.v2;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import xaero.pac.common.server.claims.action.listener.api.IClaimActionListenerAPI;

public class OPACServerAddonRegisterEvent extends Event {
    private final Context context;

    public OPACServerAddonRegisterEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** What add-ons can register with. */
    public static final class Context {
        private final ClaimActionListenerManager claimActionListeners = new ClaimActionListenerManager();

        public ClaimActionListenerManager getClaimActionListenerManagerAPI() {
            return claimActionListeners;
        }
    }

    /** Keeps the claim action listeners, in registration order. */
    public static final class ClaimActionListenerManager {
        private final List<IClaimActionListenerAPI> listeners = new ArrayList<>();

        public void register(IClaimActionListenerAPI listener) {
            listeners.add(listener);
        }

        public List<IClaimActionListenerAPI> getListeners() {
            return List.copyOf(listeners);
        }
    }
}
