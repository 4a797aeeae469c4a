/*
 * Runs a task at most once per interval as read from the injected clock. A call after the interval
 * runs at once; an earlier call is posted to the owner's Handler for the time remaining. The
 * running flag lets only one run or scheduled run exist at a time, and it is cleared after each
 * run.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ThrottledRunner {

    public final MonotonicClock clock;
    public final ResetHandlerHolder owner;
    public final AtomicBoolean pending;
    public final AtomicBoolean running;
    public final long intervalNanos = 1000000000;
    public long lastRunTime = 0;

    public ThrottledRunner(ResetHandlerHolder owner, MonotonicClock clock) {
        this.owner = owner;
        clock.getClass();
        this.clock = clock;
        this.running = new AtomicBoolean(false);
        this.pending = new AtomicBoolean(false);
    }

    public final void execute(DelayedDownloadRunnable runnable) {
        try {
            this.lastRunTime = this.clock.now();
            runnable.run();
        } finally {
            // Clearing the flag in finally means a task that throws still lets later schedules
            // through.
            this.running.set(false);
        }
    }

    public final void schedule(DelayedDownloadRunnable runnable) {
        long now = this.clock.now();
        long last = this.lastRunTime;
        long interval = this.intervalNanos;
        long elapsed = now - last;
        AtomicBoolean running = this.running;
        // The interval has passed and nothing is running, so the task runs on the calling thread.
        if (elapsed >= interval) {
            if (!running.getAndSet(true)) {
                execute(runnable);
            }
        } else {
            if (!running.getAndSet(true)) {
                ((Handler) this.owner.handler).postDelayed(new IndexedTask(this, runnable, 15), (interval - elapsed) / 1000000);
                return;
            }
            // A run is already running or queued, so this call only sets pending.
            this.pending.set(true);
        }
    }
}
