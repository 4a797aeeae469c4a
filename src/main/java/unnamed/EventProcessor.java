/*
 * Consumes events with a logger, parser and executor. Shutdown is coordinated through a flag
 * shared by every instance in the process, so only the first call anywhere submits a task wrapping
 * this processor before the executor is shut down.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventProcessor implements EventConsumer {
    public static final AtomicBoolean shutdownStarted;
    public final SyncLogger context;
    public final  EventParser parser;
    public final  ExecutorService     executor;

    public EventProcessor(SyncLogger SyncLogger, EventParser parser, ExecutorService ExecutorService) {
        ExecutorService.getClass();
        this.context = SyncLogger;
        this.parser = parser;
        this.executor = ExecutorService;
    }

    @Override
    public final void setActive(boolean bl) {
    }

    @Override
    public final void shutdown(EventContext eventContext) {
        synchronized (this) {
            // compareAndSet succeeds once per process; later callers, from any instance, only shut
            // down their own executor.
            boolean bl = shutdownStarted.compareAndSet(false, true);
            ExecutorService ExecutorService = this.executor;
            if (!bl) {
                ExecutorService.shutdown();
                return;
            }
            ExecutorUtils.submit(new DelayedDownloadRunnable(23, this), ExecutorService);
            // shutdown still lets the task just submitted run, while refusing new submissions.
            this.executor.shutdown();
        }
    }

    public final void dropFailedEvent(EventCursor cursor, Throwable th) {
        this.context.logger.error("Event failed to parse: " + th + ".");
        cursor.remove();
    }

    static {
        shutdownStarted = new AtomicBoolean(false);
    }
}
