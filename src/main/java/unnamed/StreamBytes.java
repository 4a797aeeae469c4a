/*
 * Reads an entire InputStream into one byte array. It fills a deque of growing chunks and then
 * copies them into an array of exactly the bytes read. The limit is 2147483639 bytes, which is
 * Integer.MAX_VALUE minus 8. A stream that still has data at that point causes OutOfMemoryError,
 * and read failures propagate unchecked.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamBytes {
    static {
        new ByteStreamsHelper();
    }

    /**
     * The buffers must arrive in read order, with their filled prefixes adding up to size bytes.
     * Each buffer is removed from the deque as it is copied.
     */
    public static byte[] concatBuffers(ArrayDeque buffers, int size) {
        if (buffers.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) buffers.remove();
        // A single chunk that is exactly full is returned as-is, with no copy.
        if (first.length == size) {
            return first;
        }
        int remaining = size - first.length;
        // copyOf pads the first chunk to size, and later chunks then fill the rest. For example,
        // with 300 bytes read in chunks of 128 and 512, the copy keeps 128 bytes and then takes
        // 172 bytes from the 512-byte chunk.
        byte[] result = Arrays.copyOf(first, size);
        while (remaining > 0) {
            byte[] buffer = (byte[]) buffers.remove();
            int count = Math.min(remaining, buffer.length);
            System.arraycopy(buffer, 0, result, size - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] readBytes(InputStream inputStream) {
        try {
            ArrayDeque buffers = new ArrayDeque(20);
            // highestOneBit(0) is 0, so this evaluates to 128, the size of the first chunk.
            int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
            int total = 0;
            while (total < 2147483639) {
                int chunkSize = Math.min(bufferSize, 2147483639 - total);
                byte[] buffer = new byte[chunkSize];
                buffers.add(buffer);
                int offset = 0;
                while (offset < chunkSize) {
                    // read may return fewer bytes than asked for, so the loop repeats until the
                    // chunk is full or the stream ends.
                    int read = inputStream.read(buffer, offset, chunkSize - offset);
                    if (read == -1) {
                        return concatBuffers(buffers, total);
                    }
                    offset += read;
                    total += read;
                }
                long size = bufferSize;
                // Chunks grow fourfold below 4096 and double after that: 128, 512, 2048, 8192,
                // 16384 and so on, clamped to the int range.
                bufferSize = NumberUtils.clampToInt(size * (bufferSize < 4096 ? 4L : 2L));
            }
            // At the limit, one extra single-byte read decides whether the stream ended exactly
            // there or holds more data.
            if (inputStream.read() == -1) {
                return concatBuffers(buffers, 2147483639);
            }
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } catch (Throwable thrown) {
            // IOException and other failures are rethrown unchanged without being wrapped.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
