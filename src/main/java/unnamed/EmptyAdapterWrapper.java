/*
 * AdapterWrapperBase subclass whose constructor always passes 0 to its base.
 */
package unnamed;

public final class EmptyAdapterWrapper extends AdapterWrapperBase {
    public EmptyAdapterWrapper(Object value) {
        super(0);
    }
}
