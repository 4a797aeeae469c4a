/*
 * Mutable per-session state linking a composition bridge, host, dispatcher, completion and
 * listener. dispatch routes events to the target while one is set, and release closes the target
 * and drops most references.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SessionState {
    public int flags;
    public ComposeCompositionBridge target;
    public Host host;
    public PropertiesMap dispatcher;
    public Function2 completion;
    public Listener listener;
    public int pendingCount;

    public SessionState(ComposeCompositionBridge target) {
        this.target = target;
    }

    public final boolean isHostActive() {
        // Active only while a target is set and a listener is present and reports itself active.
        return this.target != null && (this.listener != null ? this.listener.isActive() : false);
    }

    public final DispatchResult dispatch(Object event) {
        ComposeCompositionBridge serviceInterface = this.target;
        if (serviceInterface != null) {
            DispatchResult result = serviceInterface.handleEvent(this, event);
            if (result != null) {
                return result;
            }
        }
        // With no target, or when the handler returns null, the event counts as ignored.
        return DispatchResult.IGNORED;
    }

    public final void release() {
        ComposeCompositionBridge serviceInterface = this.target;
        if (serviceInterface != null) {
            // Marks the target closed and clears its state before dropping it; listener, flags and
            // pendingCount are kept.
            serviceInterface.closed = true;
            serviceInterface.stateHandle.clear();
        }
        this.target = null;
        this.host = null;
        this.dispatcher = null;
        this.completion = null;
    }

    public final void setPausedFlag(boolean pause) {
        // Bit 0x20 is the paused flag and -33 equals ~0x20, so other bits survive; flags 0x21
        // unpaused become 0x01.
        this.flags = (pause ? 0x20 : 0) | (this.flags & -33);
    }
}
