/*
 * Delivers frame callbacks queued on an AppScopeHolder. It shares that holder's lock, scheduled
 * flag and the two callback lists, callbacks and spare. doFrame fires on each vsync. run serves as
 * the same object posted to the holder's handler.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

import kotlin.Unit;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback, Runnable
{
    public final AppScopeHolder dispatcher;

    public FrameCallbackDispatcher(AppScopeHolder dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void doFrame(long frameTimeNanos)
    {
        // The handler copy is removed because this vsync already delivers the frame.
        dispatcher.handler.removeCallbacks((Runnable)this);
        dispatcher.scheduleFrame();
        AppScopeHolder o = dispatcher;
        int i;
        ArrayList u;

        synchronized (o.lock)
        {
            if (!o.scheduled)
            {
                return;
            }
            // Swapping the lists under the lock lets callbacks added during dispatch go into the
            // other list. The callbacks themselves run outside the lock.
            o.scheduled = false;
            u = o.callbacks;
            o.callbacks = o.spare;
            o.spare = u;
            i = 0;
        }

        int size = u.size();
        while (i < size) {
            ((Choreographer.FrameCallback)u.get(i)).doFrame(frameTimeNanos);
            i++;
        }
        // The drained list is cleared so it can be reused as the spare.
        u.clear();
    }

    @Override
    public final void run()
    {
        dispatcher.scheduleFrame();
        AppScopeHolder o = dispatcher;
        synchronized (o.lock)
        {
            // With nothing queued, the pending choreographer callback is cancelled and the
            // scheduled flag is reset.
            if (o.callbacks.isEmpty()) {
                Choreographer.FrameCallback callback = (Choreographer.FrameCallback)this;
                o.choreographer.removeFrameCallback(callback);
                o.scheduled = false;
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
