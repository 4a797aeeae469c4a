/*
 * Modifier node that passes a context scope onward. It reuses the previous value when that is a
 * WrappedContext, otherwise makes a new one, and points the scope's provider at a wrapper around
 * defaultProvider.
 */
package unnamed;

public final class ContextAwareProcessor extends ModifierNode implements ContextProcessor {
    public HorizontalBias defaultProvider;

    public final Object wrapContext(DensityConverter context, Object previous) {
        WrappedContext scope;
        if (previous instanceof WrappedContext) {
            scope = (WrappedContext) previous;
        } else {
            scope = null;
        }
        // Null here covers both a null previous value and a value of another type.
        if (scope == null) {
            scope = new WrappedContext();
        }
        HorizontalBias delegate = this.defaultProvider;
        scope.provider = new ContextSourceWrapper(delegate);
        return scope;
    }
}
