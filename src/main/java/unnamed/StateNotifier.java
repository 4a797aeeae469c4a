/*
 * Keeps one process-wide notifier that stores a version number and fans version changes out to
 * listener records, each on its own executor. getInstance creates it lazily under the class lock
 * and starts a ContextTask with the given context on the notifier's executor. Later calls return
 * the same instance and ignore their context. The version and pending flag are shared state
 * guarded by lock.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StateNotifier {
    public Object listeners;
    public Object executor;
    public Object lock;
    public boolean pending;
    public static StateNotifier instance;
    public int version;

    public static StateNotifier getInstance(Context context) {
        synchronized(StateNotifier.class) {
            if(StateNotifier.instance == null) {
                StateNotifier created = new StateNotifier();
                Executor executor = CategoryStrategy.createExecutor();
                created.executor = executor;
                created.listeners = new CopyOnWriteArrayList();
                created.lock = new Object();
                created.version = 0;
                executor.execute(new ContextTask(created, context, 2));
                StateNotifier.instance = created;
            }

            return StateNotifier.instance;
        }
    }

    /**
     * Reads under the same lock that updateVersion writes under, so the caller never sees a
     * half-finished update.
     */
    public int getVersion() {
        synchronized(this.lock) {
            return this.version;
        }
    }

    public void updateVersion(int version) {
        CopyOnWriteArrayList list = (CopyOnWriteArrayList)this.listeners;
        // Iterates over an array snapshot, so removing records whose listenerRef now returns null
        // does not disturb the loop.
        for(Object entry : list.toArray(new ListenerRecord[0])) {
            if(((ListenerRecord)entry).listenerRef.get() == null) {
                list.remove(entry);
            }
        }

        Iterator iterator;
        synchronized(this.lock) {
            // An update repeating the stored version is dropped only while pending is set. For
            // example, with pending true and version 3, updateVersion(3) returns at once, but
            // updateVersion(4) notifies again.
            if(this.pending && this.version == version) {
                return;
            }

            this.pending = true;
            this.version = version;
            // The copy-on-write iterator is a snapshot taken inside the lock, and the records are
            // posted outside it, so executor calls never run while the lock is held.
            iterator = ((CopyOnWriteArrayList)this.listeners).iterator();
        }

        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            ListenerRecord record = (ListenerRecord)iterator.next();
            record.executor.execute(new PostDelayedAction(15, record));
        }
    }
}
