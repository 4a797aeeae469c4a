/*
 * Appends byte ranges into a growable buffer while enabled, with length counting the bytes held so
 * far.
 */
package unnamed;

import java.util.Arrays;

public final class NalAccumulator {
    public byte[] buffer;
    public boolean enabled;
    public int length;
    public int startOffset;

    public static final byte[] START_CODE = { 0, 0, 1};

    public final void append(byte[] data, int start, int end) {
        if (!this.enabled) {
            return;
        }
        int i = end - start;
        byte[] buf = this.buffer;
        // buffer must already be non-null. Growth doubles the needed size: 10 held plus 6 new in a
        // 12-byte buffer gives 32 bytes.
        if (buf.length < this.length + i) {
            buf = Arrays.copyOf(buf, (this.length + i) * 2);
            this.buffer = buf;
        }
        System.arraycopy(data, start, buf, this.length, i);
        this.length += i;
    }
}
