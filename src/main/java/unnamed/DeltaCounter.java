/*
 * Holds a mutable int count with equality and hashing based only on that count; toString gives
 * "DeltaCounter(count=N)" via MenuItemFactory.concat.
 */
package unnamed;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof check also rejects null.
        if (!(other instanceof DeltaCounter)) return false;
        DeltaCounter otherDeltaCount = (DeltaCounter) other;
        return this.count == otherDeltaCount.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return MenuItemFactory.concat("DeltaCounter(count=", this.count, ")");
    }
}
