package unnamed;

import android.app.ActivityThread;

/**
 * Stand-in for realm-kotlin Android's default file folder (its platform appFilesDirectory, which
 * the Android library takes from the app context at start): the running app's files folder.
 * The JVM library would use the working directory instead.
 */
public final class RealmPaths {
    private RealmPaths() {
    }

    public static String defaultDirectory() {
        return ActivityThread.currentApplication().getFilesDir().getAbsolutePath();
    }
}
