/*
 * Wraps a whole byte array as a byte sequence and serves size, indexed reads, hashing, writing to
 * a sink and slicing straight from that array. substring shares the array with a
 * SlicedByteSequence and does not copy it. Equality depends on the other sequence's concrete type:
 * arrays compare element by element, slices compare a range against the slice's backing array, and
 * any other type is asked to compare itself against this one.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayByteString extends ByteSequence {

    public final byte[] data;

    public ArrayByteString(byte[] bytes) {
        // Throws a NullPointerException on a null array, so data is never null afterwards.
        bytes.getClass();
        this.data = bytes;
    }

    @Override
    public final byte byteAt(int index) {
        return this.data[index];
    }

    @Override
    public final void writeTo(ByteSink sink) throws ByteSinkException {
        byte[] bytes = this.data;
        sink.write(bytes, 0, bytes.length);
    }

    @Override
    public final boolean equalsByteString(ByteSequence other) {
        boolean isArray = other instanceof ArrayByteString;
        byte[] bytes = this.data;
        if (isArray) {
            return Arrays.equals(bytes, ((ArrayByteString) other).data);
        }
        boolean isSlice = other instanceof SlicedByteSequence;
        if (isSlice) {
            SlicedByteSequence slice = (SlicedByteSequence) other;
            // The slice's length limits how many bytes can be compared, so a longer array is
            // rejected before any comparison.
            int otherLength = slice.length;
            int length = bytes.length;
            if (length > otherLength) {
                throw new IllegalArgumentException("Length too large: " + length + length);
            }
            if (length <= otherLength) {
                // Here other is a slice, so this array is compared from position 0 against the
                // slice's backing array starting at its offset, for this array's length.
                return isArray ? rangeEquals(0, 0, length, bytes, ((ArrayByteString) other).data) : isSlice ? rangeEquals(0, slice.offset, length, bytes, slice.bytes) : other.substring(0, length).equals(substring(0, length));
            }
            ArgumentErrors.raise(RangeMessages.describe(length, otherLength, "Ran off end of other: 0, ", ", "));
            return false;
        }
        // Every other sequence type decides equality itself, with this array passed as its
        // argument.
        return other.equalsByteString(this);
    }

    @Override
    public final byte internalGet(int index) {
        return this.data[index];
    }

    @Override
    public final int partialHash(int hash, int length) {
        return ByteHashing.partialHash(hash, 0, length, this.data);
    }

    @Override
    public final int size() {
        return this.data.length;
    }

    @Override
    public final ByteSequence substring(int start, int end) {
        byte[] bytes = this.data;
        int length = ByteSequence.checkRange(start, end, bytes.length);
        // A zero-length range gives the shared EMPTY instance; otherwise the slice reuses this
        // array at start, for the length that checkRange returns.
        return length == 0 ? ByteSequence.EMPTY : new SlicedByteSequence(bytes, start, length);
    }
}
