/*
 * Configures Realm logging when the class loads. It starts at the WARN default, appends one
 * LogSink to the loggers list, sets a native log level for one category, reads the SDK category's
 * native level back into currentLevel and installs a native log callback.
 */
package unnamed;

import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RealmLogger {
    public static LogSink realmLogSink;
    public static ArrayList loggers;
    public static final LogLevel defaultLevel = LogLevel.WARN;
    public static LogLevel currentLevel;

    static {
        SyncLock obj = new SyncLock();
        loggers = new ArrayList();
        currentLevel = defaultLevel;
        synchronized (obj) {
            // The sink is added only when none is set yet; the list is copied with the sink
            // appended and then swapped in, so a reference held to the old list never sees the
            // addition.
            if (realmLogSink == null) {
                LogHandler handler = BuildInfoKt.logger;
                LogSink sink = new LogSink();
                int size = loggers.size();
                ArrayList loggers2 = new ArrayList(size);
                for (int i1 = 0; i1 < size; i1++) {
                    loggers2.add(((LogSink) loggers.get(i1)));
                }
                loggers2.add(sink);
                realmLogSink = sink;
                loggers = loggers2;
            }
        }
        LogLevel level = defaultLevel;
        NamedItem item = NamedItem.DEFAULT;
        // These getClass calls serve only as null checks: a null value throws NullPointerException
        // here.
        item.getClass();
        LogCategory category = SpecHolder.DEFAULT_SPEC;
        level.getClass();
        category.getClass();
        String categoryName = category.name.toString();
        // reading these fields makes sure their classes are initialized first
        LinkedHashMap levels = LogLevelMapper.levelsByName;
        int status = NativeLoader.status;
        realmcJNI.realm_set_log_level_category(categoryName, 5);
        SdkLogCategory sdkCategory = SdkLogCategory.INSTANCE;
        sdkCategory.getClass();
        String sdkName = sdkCategory.name.toString();
        CoreLogLevelCompanion levelCodes = CoreLogLevel.Companion;
        short rawLevel = (short) realmcJNI.realm_get_log_level_category(sdkName);
        levelCodes.getClass();
        // The raw native short goes through CoreLogLevel's companion and LogLevelMapper, so
        // currentLevel ends up as what native code reports rather than defaultLevel.
        currentLevel = LogLevelMapper.fromCoreLevel(CoreLogLevelCompanion.fromNative(rawLevel));
        realmcJNI.set_log_callback(new TextStyle2(22));
    }
}
