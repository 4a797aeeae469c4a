/*
 * Immutable pair of an int key and a boolean, compared by value.
 */
package unnamed;

public final class IntBoolPair {
    public final int key;
    public final boolean value;

    public IntBoolPair(int key, boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means only exact IntBoolPair instances
        // can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntBoolPair other = (IntBoolPair) obj;
        return this.key == other.key && this.value == other.value;
    }

    @Override
    public final int hashCode() {
        // For example, (2, true) hashes to 63 and (2, false) to 62.
        return (this.key * 31) + (this.value ? 1 : 0);
    }
}
