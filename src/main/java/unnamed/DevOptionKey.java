package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A setting's key in AppSettings' preferences: the preference name and its default value. A key
 * built with a provider holds the provider itself as its default (read through getBooleanLazy).
 */
public final class DevOptionKey {
    public final Object defaultValue;
    public final String prefKey;

    public DevOptionKey(Object defaultValue, String prefKey) {
        this.defaultValue = defaultValue;
        this.prefKey = prefKey;
    }

    /** A key whose value AppSettings reads and writes itself (the locale settings); the flag is unused. */
    public DevOptionKey(Object defaultValue, String prefKey, boolean flag) {
        this(defaultValue, prefKey);
    }

    public DevOptionKey(String prefKey, Function0 defaultProvider) {
        this.defaultValue = defaultProvider;
        this.prefKey = prefKey;
    }
}
