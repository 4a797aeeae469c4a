/*
 * Value consumer that ignores the value it receives and asks its activity's controller to refresh
 * state; kind 0 and any other kind run the same refresh.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ConfigChangeListener implements ValueConsumer {
    public final int kind;
    public final FragmentActivity owner;

    public ConfigChangeListener(FragmentActivity hostActivity, int i) {
        this.kind = i;
        this.owner = hostActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.controller.refreshState();
                return;
            default:
                this.owner.controller.refreshState();
                return;
        }
    }
}
