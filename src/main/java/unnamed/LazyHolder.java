/*
 * The fields take different roles depending on the constructor. With a factory, get creates one
 * instance per holder through double-checked locking on the volatile instance field. With a
 * Looper, lock holds a HandlerExecutor and instance holds a NamedSessionEvent, and dispatch posts
 * a CallbackPoster through that executor. get needs the factory constructor and dispatch needs the
 * Looper one, because each casts lock.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LazyHolder {
    public final Object lock;
    public volatile Object instance;

    public LazyHolder(io.sentry.z1 factory) {
        this.instance = null;
        this.lock = factory;
    }

    public Object get(Context context) {
        if (this.instance == null) {
            synchronized (this) {
                Object current = this.instance;
                if (current == null) {
                    // A null result is not stored, so the factory runs again on the next call.
                    Object created = ((io.sentry.z1) this.lock).f(context);
                    this.instance = created;
                    current = created;
                }
            }
        }
        return this.instance;
    }

    public LazyHolder() {
        this.lock = new CopyOnWriteArraySet();
    }

    public LazyHolder(Looper looper, SessionEvent sessionEvent, String tag) {
        this.lock = new HandlerExecutor(looper);
        TypefaceCompatBase.checkNotEmpty(tag);
        this.instance = new NamedSessionEvent(sessionEvent, tag);
    }

    public void dispatch(EventListener eventListener) {
        CallbackPoster runnable = new CallbackPoster(this, eventListener, 7);
        HandlerExecutor poster = (HandlerExecutor) this.lock;
        poster.execute(runnable);
    }
}
