package unnamed;

import com.garvobex.galileo.MainActivity;

/**
 * kind 4: the default mode's timeout (scheduleTimeout, pending under key 5) has run out: the map
 * leaves the timed mode 5 for mode 4.
 */
public final class CallbackPoster implements Runnable {
    public final MainActivity activity;
    public final DefaultMode mode;
    public final int kind;

    public CallbackPoster(MainActivity activity, DefaultMode mode, int kind) {
        this.activity = activity;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.pendingCallbacks.remove(5);
        if (!mode.detached) {
            mode.setTrackingMode(4, true);
        }
    }
}
