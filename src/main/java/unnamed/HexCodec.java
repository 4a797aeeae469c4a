/*
 * Builds static lookup tables for hexadecimal text: HEX_LOWER_CHARS maps each byte value to its
 * two lowercase digit characters packed into one int, and HEX_DECODE_LONGS maps a character code
 * to its digit value or -1.
 */
package unnamed;

import java.util.Arrays;

public abstract class HexCodec {
    public static final int[] HEX_LOWER_CHARS;
    public static final long[] HEX_DECODE_LONGS;

    static {
        // Hex Encoding
        int[] lowerChars = new int[256];
        for (int i = 0; i < 256; i++) {
            // The high nibble picks the first digit, shifted into bits 8 to 15, and the low nibble
            // picks the second, in bits 0 to 7. For example, 0xA7 gives ('a' << 8) | '7'.
            int highChar = "0123456789abcdef".charAt(i >> 4) << 8;
            int lowChar = "0123456789abcdef".charAt(i & 0x0F);
            lowerChars[i] = highChar | lowChar;
        }

        int[] upperChars = new int[256];
        for (int i = 0; i < 256; i++) {
            int highChar = "0123456789ABCDEF".charAt(i >> 4) << 8;
            int lowChar = "0123456789ABCDEF".charAt(i & 0x0F);
            upperChars[i] = highChar | lowChar;
        }

        // Hex Decoding
        int[] decodeInts = new int[256];
        Arrays.fill(decodeInts, -1);

        for (int i = 0; i < "0123456789abcdef".length(); ++i) {
            decodeInts["0123456789abcdef".charAt(i)] = i;
        }
        for (int i = 0; i < "0123456789ABCDEF".length(); ++i) {
            decodeInts["0123456789ABCDEF".charAt(i)] = i;
        }

        long[] decodeLongs = new long[256];
        // Setting -1 first marks every non-hex character. Both digit sets then overwrite their own
        // codes, so '0' to '9', 'a' to 'f' and 'A' to 'F' all decode to 0 to 15.
        Arrays.fill(decodeLongs, -1L);

        for (int i = 0; i < "0123456789abcdef".length(); ++i) {
            decodeLongs["0123456789abcdef".charAt(i)] = i;
        }
        for (int i = 0; i < "0123456789ABCDEF".length(); ++i) {
            decodeLongs["0123456789ABCDEF".charAt(i)] = i;
        }

        HEX_LOWER_CHARS = lowerChars;
        HEX_DECODE_LONGS = decodeLongs;
    }
}
