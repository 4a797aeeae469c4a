package unnamed;

/**
 * Holds width and height as float bit patterns packed into one long, width in the high 32 bits and
 * height in the low 32.
 */
public final class DpSize {
    public final long packedSize;

    public DpSize(long j) {
        this.packedSize = j;
    }

    public static final float unpackHeight(long j) {
        // The mask keeps only the low 32 bits.
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final float unpackWidth(long j) {
        // The shift moves the high half down and the cast drops the rest.
        return Float.intBitsToFloat((int) (j >> 32));
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof DpSize) && this.packedSize == ((DpSize) o).packedSize;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedSize);
    }

    @Override
    public final String toString() {
        long j = this.packedSize;
        // Packed value reserved for an unspecified size.
        if (j == 9205357640488583168L) {
            return "DpSize.Unspecified";
        }
        return MenuItemFactory.concat(DpValue.format(unpackWidth(j)), " x ", DpValue.format(unpackHeight(j)));
    }
}
