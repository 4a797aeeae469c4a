package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Strings in the app's binary records: a 4-byte big-endian length, then that many UTF-8 bytes. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * A null and an empty string both write length 0, so both read back as the empty string,
     * never as null.
     */
    public static void writeNullableString(DataOutputStream stream, String value) throws IOException {
        if (value == null) {
            stream.writeInt(0);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        stream.writeInt(bytes.length);
        stream.write(bytes);
    }

    /**
     * Reads what writeNullableString wrote. A length above maxLength, or a short read, gives null.
     */
    public static String readString(DataInputStream stream, long maxLength) throws IOException {
        int length = stream.readInt();
        if (length <= maxLength) {
            byte[] bytes = new byte[length];
            int read = 0;
            while (read < length) {
                int n = stream.read(bytes, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read == length) {
                return new String(bytes, StandardCharsets.UTF_8);
            }
            return null;
        }
        return null;
    }
}
