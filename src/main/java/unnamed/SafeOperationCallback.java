/*
 * Delegates load results to whichever LoaderCallback the shared AtomicReference holds at the time
 * of each call. When none is set, the result is dropped and an error is logged.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards to the callback held in the reference once it has been set.
 */
public final class SafeOperationCallback extends LoaderCallback {

    public final AtomicReference callback;

    public SafeOperationCallback(AtomicReference atomicReference) {
        this.callback = atomicReference;
    }

    @Override
    public final void getLoadResult(Object obj) {
        // Reading the reference on each call lets a callback set later take effect without
        // rebuilding this object.
        LoaderCallback loaderCallback = (LoaderCallback)this.callback.get();
        if (loaderCallback != null) {
            loaderCallback.getLoadResult(obj);
        } else {
            Logger2.error("Operation cannot be started before fragment is in created state");
        }
    }
}
