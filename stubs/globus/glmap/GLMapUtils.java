package globus.glmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the map SDK's missing GLMapUtils (only the members the SDK files call).
 */
public final class GLMapUtils {
    private GLMapUtils() {
    }

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] readAllBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = stream.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
