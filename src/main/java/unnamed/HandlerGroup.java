/*
 * Keeps a growable list of registered handlers and a bounded queue built with capacity argument
 * 10. dispatch offers one event to every handler and reports whether any handled it. removeDead
 * drops handlers whose context reference count has reached zero.
 */
package unnamed;

public class HandlerGroup {
    public final GrowableArray handlers;
    public final BoundedQueue scheduler;

    public HandlerGroup() {
        this.handlers = new GrowableArray(new RegisteredHandler[16]);
        this.scheduler = new BoundedQueue(10);
    }

    public boolean dispatch(DownloadStateMap downloadStateMap, Sampler sampler, SessionEvent sessionEvent, boolean z) {
        boolean result = false;
        Object[] items = this.handlers.items;
        int top = this.handlers.size;
        for(int i = 0; i < top; ++i) {
            // The handler is called before result is tested, so every handler still runs after an
            // earlier one returns true.
            if(((RegisteredHandler)items[i]).handle(downloadStateMap, sampler, sessionEvent, z) || result) {
                result = true;
            }
        }

        return result;
    }

    public void removeDead(SessionEvent sessionEvent) {
        // Walks from the end so that removeAt does not shift handlers that have not been checked
        // yet.
        int i = this.handlers.size - 1;
        while(-1 < i) {
            if(((RegisteredHandler)this.handlers.items[i]).context.refCount == 0) {
                this.handlers.removeAt(i);
            }

            --i;
        }
    }
}
