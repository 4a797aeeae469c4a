/*
 * Wraps an int treated as a 32-bit unsigned value for ordering and printing; equality and hashing
 * use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object t) {
        int other;
        other = ((UnsignedInt) t).value;
        // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (unsigned
        // 4294967295) becomes 2147483647 and sorts above 1, which becomes -2147483647.
        return ObjectUtils.compare(value ^ -2147483648, other ^ -2147483648);
    }

    @Override
    public final boolean equals(Object object) {
        boolean flag = false;
        if (object instanceof UnsignedInt) {
            int other = ((UnsignedInt) object).value;
            if (this.value == other) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Masking the widened value drops the sign extension, so -1 prints as 4294967295.
        return String.valueOf((long) this.value & 4294967295L);
    }
}
