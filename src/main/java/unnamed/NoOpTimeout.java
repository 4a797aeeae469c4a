package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * okio's Timeout.NONE: a timeout that has neither a timeout nor a deadline and is never reached.
 */
public final class NoOpTimeout extends IoTimeout {
    @Override
    public IoTimeout setTimeout(long timeout, TimeUnit timeUnit) {
        return this;
    }

    @Override
    public IoTimeout setDeadlineNanos(long deadlineNanos) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }
}
