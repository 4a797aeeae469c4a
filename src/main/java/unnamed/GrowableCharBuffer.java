/*
 * Holds chars in an array that grows on demand, with length counting the used prefix; getContents
 * returns a copy trimmed to that prefix.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableCharBuffer extends CharBufferBase {
    public char[] chars;
    public int length;

    @Override
    public final Object getContents() {
        return Arrays.copyOf(this.chars, this.length);
    }

    @Override
    public final void ensureCapacity(int i) {
        char[] cArr = this.chars;
        if (cArr.length < i) {
            // grow to at least double the current size
            int length = cArr.length * 2;
            // With 4 slots, asking for 5 grows to 8, and asking for 20 grows to exactly 20.
            if (i >= length) {
                length = i;
            }
            this.chars = Arrays.copyOf(cArr, length);
        }
    }

    @Override
    public final int size() {
        return this.length;
    }
}
