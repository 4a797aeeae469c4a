/*
 * A key type whose instances all equal one another and share one fixed hash code.
 */
package unnamed;

public final class EmptyKey extends BaseKey {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyKey;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(7L);
    }
}
