/*
 * Computes retry delays for an event priority from per-priority settings and a wall clock, and
 * compares as a value over both.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final WallClock clock;
    public final HashMap values;

    public SchedulerConfig(WallClock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(EventPriority priority, long targetTime, int attempt) {
        long minimumDelay = targetTime - this.clock.getTime();
        PriorityConfig config = (PriorityConfig) this.values.get(priority);
        long delta = config.delta;
        // Backoff is delta * 3^(attempt-1) * max(1, ln 10000 / ln(d * (attempt-1))), where d is
        // delta but at least 2; delta 10 and attempt 2 give 10 * 3 * 4 = 120.
        double max = Math.max(1.0d, Math.log(10000.0d) / Math.log((delta > 1 ? delta : 2L) * (attempt - 1)));
        // The result is raised to the time left until targetTime, then capped at maxDelay, which
        // wins on conflict.
        return Math.min(Math.max((long) (delta * Math.pow(3.0d, attempt - 1) * max), minimumDelay), config.maxDelay);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() ^ ((this.clock.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
