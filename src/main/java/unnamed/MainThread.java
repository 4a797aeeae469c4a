/*
 * Records the main looper thread's id once at class load, and stores -1 if the lookup throws an
 * Exception.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThread {
    public static final long mainThreadId;

    static {
        long id = -1;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception unused) {
        }
        mainThreadId = id;
    }
}
