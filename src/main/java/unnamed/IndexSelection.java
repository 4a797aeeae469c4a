/*
 * Pairs a field holder with a list of field positions and checks on construction that every
 * position is inside the holder's field count. The positions are kept as an immutable copy, and
 * equals and hashCode compare the holder and the list by value.
 */
package unnamed;

import java.util.Collections;

public final class IndexSelection {
    public final FieldHolder schema;
    public final ImmutableIntList indices;

    static {
        Constants.requireField(0);
        Constants.requireField(1);
    }

    public IndexSelection(FieldHolder fieldHolder, IntCollection intCollection) {
        // An empty collection is accepted; otherwise its smallest value must be at least 0 and its
        // largest below fieldHolder.count. With a count of 3, {0, 2} passes while {3} or {-1}
        // throws IndexOutOfBoundsException.
        if (!intCollection.isEmpty()
                && (((Integer) Collections.min(intCollection)).intValue() < 0
                        || ((Integer) Collections.max(intCollection)).intValue() >= fieldHolder.count)) {
            throw new IndexOutOfBoundsException();
        }
        this.schema = fieldHolder;
        // Copying means later changes to the caller's collection do not affect this selection.
        this.indices = ImmutableIntList.copyOf(intCollection);
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object != null) {
                Class type = object.getClass();
                if (IndexSelection.class == type) {
                    IndexSelection other = (IndexSelection) object;
                    if (this.schema.equals(other.schema) && this.indices.equals(other.indices)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = this.schema.hashCode();
        // Matches equals: the result depends only on the schema hash and the indices hash.
        return this.indices.hashCode() * 31 + n;
    }
}
