/*
 * A listener event that passes the stored boolean to each listener: kind 0 calls onFlagChanged and
 * any other kind calls onToggleChanged. Every listener must be a FlagTarget, or the cast fails.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;

public final class FlagInvoker implements ListenerSet.Event {
    public final int kind;
    public final boolean enabled;

    public FlagInvoker(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        int i2 = this.kind;
        boolean z = this.enabled;
        FlagTarget flagTarget = (FlagTarget) obj;
        switch (i2) {
            case 0:
                flagTarget.onFlagChanged(z);
                return;
            default:
                flagTarget.onToggleChanged(z);
                return;
        }
    }
}
