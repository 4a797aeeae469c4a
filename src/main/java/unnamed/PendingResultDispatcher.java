/*
 * Queues a pending API result for execution. It wraps the result in a MethodCallTask, pairs it
 * with the API handle and the manager's current request count, posts it to the manager's handler,
 * and returns the same result object.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PendingResultDispatcher {

    public static final Set activeInstances = Collections.newSetFromMap(new WeakHashMap<>());
    public final ApiHandle api;

    public PendingResultDispatcher(ApiHandle api) {
        this.api = api;
    }

    public final ClientPendingResult postResult(ClientPendingResult baseImpl) {
        // The chained flag stays true once set; otherwise it takes the value read from
        // BasePendingResult.j.
        baseImpl.chained = baseImpl.chained || (Boolean) BasePendingResult.j.get();
        ApiHandle api = this.api;
        ApiManager manager = api.manager;
        manager.getClass();
        MethodCallTask task = new MethodCallTask(baseImpl);
        AtomicInteger counter = manager.requestCounter;
        // The counter is read once here, so the task records the count at posting time.
        QueuedTask queuedTask = new QueuedTask(task, counter.get(), api);
        Handler handler = manager.handler;
        // The work runs later on the handler's looper thread, not inside this call.
        handler.sendMessage(handler.obtainMessage(4, queuedTask));
        return baseImpl;
    }
}
