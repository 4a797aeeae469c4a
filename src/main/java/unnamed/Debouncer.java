package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Runs {@link #runnable} once, {@link #delay} ms after the last {@link #schedule} call.
 * {@link #scheduledAt} is the uptime it is due at, 0 while nothing waits.
 */
public final class Debouncer {
    public final long delay;
    public final Runnable runnable;
    public long scheduledAt;

    public Debouncer(long delay, Runnable runnable) {
        this.delay = delay;
        this.runnable = runnable;
    }

    public void schedule(Handler handler) {
        scheduledAt = SystemClock.uptimeMillis() + delay;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
