/*
 * Executor that runs each task by posting it to the stored Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int priority;

    public HandlerExecutor(Handler handler, int i) {
        this.priority = i;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        int onSurfaceCreated = this.priority;
        // post queues the runnable, so it runs later on the handler's thread.
        this.handler.post(runnable);
    }
}
