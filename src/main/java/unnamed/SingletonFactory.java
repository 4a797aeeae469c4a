/*
 * A stateless factory whose instances are all equal; each create() returns a new
 * IndexedProduct(13) whatever the input.
 */
package unnamed;

public final class SingletonFactory implements ValueFactory {
    @Override
    public final FactoryProduct create(FactoryInput input) {
        return new IndexedProduct(13);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SingletonFactory;
    }

    @Override
    public final int hashCode() {
        // The constant hash agrees with equals, which treats every instance as equal.
        return 0;
    }
}
