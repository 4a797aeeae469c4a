/*
 * Immutable pair of a ColorSource and a ContinuationAdapter, both fixed at construction.
 */
package unnamed;

public final class TypedPair {

    public final ColorSource first;

    public final ContinuationAdapter second;

    public TypedPair(ColorSource colorStateList, ContinuationAdapter adapter) {
        this.first = colorStateList;
        this.second = adapter;
    }
}
