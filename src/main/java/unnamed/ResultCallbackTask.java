/*
 * Result callback for a pending API call, in one of two modes fixed by the constructor used. With
 * kind 0 it completes a TaskCompletion from a Status. On success it consumes the pending result
 * and, if d was empty, sets a null result; on failure it sets an exception. With kind 1 it removes
 * the pending result from a FragmentHolder's entries map.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResultCallbackTask {
    public final int kind;
    public final BasePendingResult result;
    public final Object target;

    public ResultCallbackTask(FragmentHolder fragmentHolder, BasePendingResult basePendingResult) {
        this.kind = 1;
        this.result = basePendingResult;
        // In this mode the holder must be non-null, because deliverResult later reads its entries
        // map.
        Objects.requireNonNull(fragmentHolder);
        this.target = fragmentHolder;
    }

    public final void deliverResult(Status status) {
        switch (this.kind) {
            case 0:
                // status.o at or below zero counts as success; any larger value takes the
                // exception path below.
                if (status.o <= 0) {
                    BasePendingResult basePendingResult = this.result;
                    // A pending result can be consumed only once, and g records that it has been.
                    TypefaceCompatBase.checkState("Result has already been consumed.", !basePendingResult.g);
                    try {
                        // await with a zero timeout does not wait. If b is not yet released, the
                        // result is forced to Status.v; an interrupt forces Status.t instead.
                        if (!basePendingResult.b.await(0L, TimeUnit.MILLISECONDS)) {
                            basePendingResult.c(Status.v);
                        }
                    } catch (InterruptedException unused) {
                        basePendingResult.c(Status.t);
                    }
                    TypefaceCompatBase.checkState("Result is not ready.", basePendingResult.d());
                    PendingValue pendingValue;
                    // The checks are repeated under lock a because another thread may consume or
                    // complete the result in between. Taking e, clearing it and setting g happen
                    // together under that lock.
                    synchronized (basePendingResult.a) {
                        TypefaceCompatBase.checkState("Result has already been consumed.", !basePendingResult.g);
                        TypefaceCompatBase.checkState("Result is not ready.", basePendingResult.d());
                        pendingValue = basePendingResult.e;
                        basePendingResult.e = null;
                        basePendingResult.g = true;
                    }
                    if (basePendingResult.d.getAndSet(null) == null) {
                        TypefaceCompatBase.checkNotNull(pendingValue);
                        ((TaskCompletion) this.target).setResult(null);
                        return;
                    }
                    io.sentry.z1.n();
                    return;
                }
                TaskCompletion taskCompletion = (TaskCompletion) this.target;
                StatusException exception = null;
                // A status without q becomes a plain StatusException; with q set it becomes a
                // ResolvableStatusException.
                if (status.q == null) {
                    exception = new StatusException(status);
                } else {
                    exception = new ResolvableStatusException(status);
                }
                taskCompletion.source.setException(exception);
                return;
            default:
                ((Map) ((FragmentHolder) this.target).entries).remove(this.result);
                return;
        }
    }

    public ResultCallbackTask(BasePendingResult basePendingResult, TaskCompletion taskCompletion, ListenerKey listenerKey) {
        this.kind = 0;
        this.result = basePendingResult;
        this.target = taskCompletion;
    }
}
