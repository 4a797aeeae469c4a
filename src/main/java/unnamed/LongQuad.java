/*
 * Immutable value of four longs. equals checks identity first, rejects null and other types, then
 * compares each matching pair through ValueEquality.isEqual. hashCode folds the four values in
 * order.
 */
package unnamed;

public final class LongQuad {
    public final long first;
    public final long fourth;
    public final long second;
    public final long third;

    public LongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof LongQuad)) {
            return false;
        }
        LongQuad other2 = (LongQuad) other;
        long j = this.first;
        long j2 = other2.first;
        int i = ValueUtils.version;
        return ValueEquality.isEqual(j, j2) && ValueEquality.isEqual(this.second, other2.second) && ValueEquality.isEqual(this.third, other2.third) && ValueEquality.isEqual(this.fourth, other2.fourth);
    }

    @Override
    public final int hashCode() {
        int version = ValueUtils.version;
        // first's hash times 31 is combined with second and then third, each with multiplier 31,
        // and fourth's hash is added last without a further multiply.
        int combineHash = HashUtils.combineHash(HashUtils.combineHash(Long.hashCode(this.first) * 31, this.second, 31), this.third, 31);
        return Long.hashCode(this.fourth) + combineHash;
    }
}
