package unnamed;

/**
 * Small helpers the renamer gathered under one name (only the members that files in the build
 * call). Also a plain base class for value holders.
 */
public class HashUtils {
    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }
}
