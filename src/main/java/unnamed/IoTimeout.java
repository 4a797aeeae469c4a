/*
 * Holds an optional absolute deadline and a relative timeout, both in nanoseconds, with setters
 * that return this for chaining. throwIfReached raises an InterruptedIOException when the thread
 * is interrupted, checked first, or when the deadline has passed.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class IoTimeout {
    public long deadlineNanos;
    public boolean hasDeadline;
    public long timeoutNanos;
    /**
     * Shared instance of the no-op subclass.
     */
    public static final NoOpTimeout NONE = new NoOpTimeout();

    public IoTimeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public IoTimeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    /**
     * Reading the deadline when none is set goes to Logger2.illegalState; 0 is returned only if
     * that call comes back.
     */
    public long getDeadlineNanos() {
        if (this.hasDeadline) {
            return this.deadlineNanos;
        }
        Logger2.illegalState("No deadline");
        return 0L;
    }

    public IoTimeout setDeadlineNanos(long deadlineNanos) {
        this.hasDeadline = true;
        this.deadlineNanos = deadlineNanos;
        return this;
    }

    public boolean hasDeadline() {
        return this.hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Comparing the difference with zero, rather than the two values, keeps the check right
        // when System.nanoTime wraps around.
        if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public IoTimeout setTimeout(long timeout, TimeUnit timeUnit) {
        timeUnit.getClass();
        // Zero is accepted and leaves the same state as clearTimeout; only negatives are rejected.
        // TimeUnit.toNanos saturates at Long.MAX_VALUE instead of overflowing.
        if (timeout >= 0) {
            this.timeoutNanos = timeUnit.toNanos(timeout);
            return this;
        }
        Logger2.illegalArgument(HashUtils.prefixed(timeout, "timeout < 0: "));
        return null;
    }
}
