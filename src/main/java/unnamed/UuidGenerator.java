/*
 * Builds version 7 UUIDs from a 48-bit millisecond timestamp followed by 74 random bits, with all
 * state static and shared under one lock. Within one millisecond the random bytes are incremented
 * rather than redrawn, so UUIDs from the same millisecond keep increasing.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public abstract class UuidGenerator {
    public static TimeSource clock;
    public static long lastTimestamp = -1L;
    public static final byte[] randomBytes = new byte[10];
    public static final SecureRandom random = new SecureRandom();
    public static final ReentrantLock lock = new ReentrantLock();

    public static UUID generateUuid() {
        long timestamp = clock != null ? clock.getTimestamp() : System.currentTimeMillis();

        lock.lock();
        try {
            boolean incrementMode = timestamp == lastTimestamp;
            if (incrementMode) {
                // same millisecond: the random bytes are incremented as one big-endian counter
                boolean carry = true;
                int index = 9;
                while (index > -1) {
                    byte b = randomBytes[index];
                    if (carry) {
                        // Carry moves past a byte only if that byte was 0xFF, so ...01 FF becomes
                        // ...02 00; carry still set after byte 0 means all ten bytes wrapped to
                        // zero.
                        carry = b == -1;
                        randomBytes[index] = (byte) (b + 1);
                    }
                    index--;
                }
                if (carry) {
                    throw new IllegalStateException("overflow on same millisecond");
                }
            } else {
                UuidGenerator.lastTimestamp = timestamp;
                random.nextBytes(randomBytes);
            }

            // timestamp << 16 keeps its low 48 bits on top, and bytes 0 and 1 fill the low 16
            // bits, so 0x12 and 0x34 give 0x1234.
            long highBits = (timestamp << 16) | (((randomBytes[0] & 0xFF) << 8) + (randomBytes[1] & 0xFF));
            long upperBits = readBigEndianInt(randomBytes, 2);

            // Bytes 2 to 5 form the upper half; << 32 >>> 32 removes the sign extension of bytes 6
            // to 9.
            long lowBits = (upperBits << 32)
                    + (readBigEndianInt(randomBytes, 6) << 32 >>> 32);

            // version 7 nibble and IETF variant bits
            highBits = highBits & ~0xf000L | 0x7000L;
            lowBits = lowBits << 2 >>> 2;
            lowBits |= Long.MIN_VALUE;

            return new UUID(highBits, lowBits);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the four bytes as a signed int widened to long, so FF 00 00 01 gives -16777215;
     * callers shift or mask away the sign bits.
     */
    public static long readBigEndianInt(byte[] byteArray, int offset) {
        return (long) (
                (byteArray[offset] << 24)
                        + ((byteArray[offset + 1] & 0xFF) << 16)
                        + ((byteArray[offset + 2] & 0xFF) << 8)
                        + (byteArray[offset + 3] & 0xFF)
        );
    }
}
