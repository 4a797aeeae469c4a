/*
 * Lifecycle observer that sends each state change to one of three targets, chosen by variant.
 * Variant 0 stores the event value on a NavGraphState. While that state has a session, it also
 * copies the value into each entry of a snapshot of its items and refreshes the entry. Variant 1
 * sets a SettingState's started flag on ON_START and clears it on ON_STOP. Any other variant
 * releases a ComposeContainerView on ON_DESTROY. All other events leave the target untouched.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleStateRelay implements StateListener {
    public final int variant;
    public final Object target;

    public LifecycleStateRelay(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleSource, StateEvent stateEvent) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target must match the variant's expected type, or the cast throws
                // ClassCastException.
                NavGraphState navGraphState = (NavGraphState) obj;
                // lastEvent is recorded whether or not a session exists; only the per-entry update
                // needs a session.
                navGraphState.lastEvent = stateEvent.value();
                if (navGraphState.session != null) {
                    for (StateEntry stateEntry : (ArrayList<StateEntry>) ListCopies.snapshot(navGraphState.items)) {
                        stateEntry.getClass();
                        stateEntry.state = stateEvent.value();
                        stateEntry.refresh();
                    }
                    return;
                }
                return;
            case 1:
                SettingState settingState = (SettingState) obj;
                if (stateEvent == StateEvent.ON_START) {
                    settingState.started = true;
                    return;
                } else {
                    if (stateEvent == StateEvent.ON_STOP) {
                        settingState.started = false;
                        return;
                    }
                    return;
                }
            default:
                ComposeContainerView composeContainerView = (ComposeContainerView) obj;
                if (stateEvent == StateEvent.ON_DESTROY) {
                    composeContainerView.release();
                    return;
                }
                return;
        }
    }
}
