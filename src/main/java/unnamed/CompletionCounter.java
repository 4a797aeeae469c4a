/*
 * Holds Deferred handles and a not-completed count that starts at the array length, so three
 * handles start it at 3.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter {
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER;
    public final Deferred[] handles;
    private volatile int notCompletedCount$volatile;

    static {
        // The updater binds the field by this name, so renaming the field fails at class load.
        NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
    }

    public CompletionCounter(Deferred[] handles) {
        super();
        this.handles = handles;
        this.notCompletedCount$volatile = handles.length;
    }
}
