/*
 * Records at class load whether java.lang.ClassValue can be loaded; any Throwable from the lookup
 * leaves HAS_CLASS_VALUE false.
 */
package unnamed;

public abstract class ClassValueSupport {
    public static final boolean HAS_CLASS_VALUE;

    static {
        boolean _cv_enabled = false;
        try {
            Class.forName("java.lang.ClassValue");
            _cv_enabled = true;
        }
        catch (Throwable ignored) {}

        HAS_CLASS_VALUE = _cv_enabled;
    }
}
