/*
 * Counts one more delivery attempt for a batch of stored events, drops the events that reached the
 * retry limit, and then schedules the next call. Inside one SQLite transaction it increments
 * num_attempts for the given ids. It then records a MAX_RETRIES_REACHED drop per transport name
 * for events at 16 or more attempts and deletes those rows. Afterwards it writes the next call
 * time, now plus timeOffset, for the given DestinationContext in a separate transaction, even when
 * the batch was empty.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DeleteExhaustedEventsTask implements GuardedWork {
    public final Animator2 store;
    public final Iterable events;
    public final DestinationContext listener;
    public final long timeOffset;

    public DeleteExhaustedEventsTask(Animator2 store, Iterable events, DestinationContext listener, long timeOffset) {
        this.store = store;
        this.events = events;
        this.listener = listener;
        this.timeOffset = timeOffset;
    }

    @Override
    public final Object run() {
        Animator2 uploader = this.store;
        EventStore eventStore = (EventStore) uploader.eventStore;
        eventStore.getClass();
        Iterable iterable = this.events;
        // An empty batch skips all SQL, so no attempt counts change and nothing is dropped.
        if (iterable.iterator().hasNext()) {
            String str = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.toIdList(iterable));
            SQLiteDatabase database = eventStore.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(str).execute();
                // Drop counts must be read before the delete below, or nothing would be recorded.
                // Both statements use the same threshold of 16, so an event going from 15 to 16
                // attempts in this call is both counted and deleted.
                Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        int count = rawQuery.getInt(0);
                        String string = rawQuery.getString(1);
                        eventStore.recordDropped(count, DropReason.MAX_RETRIES_REACHED, string);
                    }
                } finally {
                    rawQuery.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // If any step throws, endTransaction runs without success being set, so the
                // increment and the delete are rolled back together.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Example: a clock reading of 1000 with a timeOffset of 500 gives a next call time of
        // 1500.
        long nextCallTime = ((TimeSource) uploader.clock).now() + this.timeOffset;
        eventStore.runInTransaction(new NextCallTimeUpdate(nextCallTime, this.listener));
        return null;
    }
}
