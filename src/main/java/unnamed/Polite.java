/*
 * Marker value: every Polite equals every other Polite, and all share one constant hash.
 */
package unnamed;

public final class Polite {
    @Override
    public final boolean equals(Object other) {
        return other instanceof Polite;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Polite";
    }
}
