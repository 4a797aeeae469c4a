/*
 * Builds one shared DispatchWrapper at class load and fills in its value only when PlatformSupport
 * reports that it is available.
 */
package unnamed;

public final class SharedPoolHolder {
    public static final DispatchWrapper pool;

    static {
        DispatchWrapper reference = new DispatchWrapper(16, false);

        reference.value = PlatformSupport.isAvailable() ? reference.getWrappedDispatcher() : null;

        pool = reference;

    }

}
