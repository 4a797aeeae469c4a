/*
 * Watchdog for a StateSource level. Each time the level changes while the source is eligible, it
 * re-arms a ten-minute delayed message 4. If update later finds the same level still pending at
 * least that long, it reports error 1003. An inactive source, code 1 or 4, or level 0 or 1 cancels
 * any pending message and disarms the watchdog.
 */
package unnamed;

import android.os.SystemClock;

public final class PeriodicRefresher {
    public final MonitorContext host;
    public int lastState;
    public boolean scheduled;
    public long scheduledAt;

    public PeriodicRefresher(MonitorContext context) {
        this.host = context;
    }

    public final void update() {
        MonitorContext context = this.host;
        Scheduler scheduler = (Scheduler) context.scheduler;
        StateSource stateSource = (StateSource) context.state;
        int level = stateSource.level();
        if (!stateSource.isActive() || stateSource.code() == 1 || stateSource.code() == 4 || level == 0 || level == 1) {
            if (this.scheduled) {
                scheduler.removeMessages(4);
            }
            this.scheduled = false;
            return;
        }
        ((Clock) context.clock).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Re-arms on the first eligible update or on a level change. Removing first keeps a single
        // pending message 4. Example: level 2 at minute 0 arms; level 3 at minute 5 re-arms with
        // scheduledAt at minute 5.
        if (!this.scheduled || this.lastState != level) {
            this.scheduled = true;
            this.scheduledAt = elapsedRealtime;
            this.lastState = level;
            scheduler.removeMessages(4);
            scheduler.handler.sendEmptyMessageDelayed(4, 600000L);
            return;
        }
        // Same state for ten minutes: report a timeout (error code 1003).
        if (elapsedRealtime - this.scheduledAt >= 600000L) {
            Client client = (Client) context.client;
            Backoff backoff = new Backoff(4, 600000);
            StateSource source = client.source;
            int i = 6 ^ 2;
            source.onError(new ReportedError(2, backoff, 1003));
        }
    }
}
