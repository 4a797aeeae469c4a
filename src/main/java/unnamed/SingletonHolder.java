/*
 * Lazily creates a single DatabaseProvider shared through a static holder, with creation guarded
 * by a lock on that holder.
 */
package unnamed;

import android.content.Context;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();
    public DatabaseProvider database;

    public SingletonHolder() {
        this.database = null;
    }

    public static DatabaseProvider getDatabase(Context context) {
        DatabaseProvider database;
        synchronized (instance) {
            database = instance.database;
            if (database == null) {
                // Uses the application context when one exists, falling back to the given context,
                // so the stored provider is not tied to the caller's context.
                database = new DatabaseProvider(7, context.getApplicationContext() != null ? context.getApplicationContext() : context);
                instance.database = database;
            }
        }
        return database;
    }
}
