/*
 * Reads device facts from android.os.Build once, when the class loads, and gives the files
 * directory that RealmInitializer holds.
 */
package unnamed;

import android.os.Build;

import io.realm.kotlin.internal.RealmInitializer;

import java.io.File;

public abstract class DeviceInfo2 {
    public static final String manufacturer;
    public static final String release;
    public static final Platform platform = Platform.ANDROID;
    public static final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    public static final String model;

    static {
        // Indexing element 0 throws if the SUPPORTED_ABIS array is empty, which would fail class
        // initialization.
        String abi = Build.SUPPORTED_ABIS[0];
        String releaseName = Build.VERSION.RELEASE;
        release = releaseName;
        String manufacturerName = Build.MANUFACTURER;
        manufacturer = manufacturerName;
        String modelName = Build.MODEL;
        model = modelName;
    }

    public static final String getFilesDirPath() {
        File file = RealmInitializer.a;
        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        }
        // When no directory has been set, throwUninitialized is expected to throw. The throw null
        // after it satisfies Java's return rule and would raise a NullPointerException if it were
        // ever reached.
        RealmSchedulerImpl.throwUninitialized("filesDir");
        throw null;
    }
}
