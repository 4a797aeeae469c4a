/*
 * Exposes one CompositionValueKey, built once at class load around a DefaultValueProvider.
 */
package unnamed;

public abstract class DispatcherHolder {
    public static final CompositionValueKey DEFAULT_DISPATCHER;

    static {
        DefaultValueProvider provider = new DefaultValueProvider(19);
        DEFAULT_DISPATCHER = new CompositionValueKey(provider, 1);
    }
}
