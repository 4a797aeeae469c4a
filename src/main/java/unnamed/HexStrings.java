/*
 * Turns a range of a byte array into a lowercase hex string, two characters per byte, looked up
 * from a digit list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class HexStrings {

    /**
     * The list holds '0' to '9' and then 'a' to 'f', so a nibble's value is its index.
     */
    public static final ArrayList HEX_DIGITS = ListAppender.plus(new CharInterval('0', '9'), new CharInterval('a', 'f'));

    public static final String toHexString(byte[] bytes, int start, int end) {
        char[] chars = new char[(end - start) * 2];
        int mask = 7 << 0;
        int pos = 0;
        while (start < end) {
            // Masking gives an unsigned value, so the byte -1 becomes 255 and prints as "ff"; the
            // high nibble goes first.
            int value = 255 & bytes[start];
            int next = pos + 1;
            ArrayList digits = HEX_DIGITS;
            chars[pos] = (Character) digits.get((value >> 4) & 15);
            pos += 2;
            chars[next] = (Character) digits.get(value & 15);
            start++;
        }
        return new String(chars);
    }
}
