/*
 * IOException subtype that carries only the given message text.
 */
package unnamed;

import java.io.IOException;

public final class DataIOException extends IOException {
    public DataIOException(String err) {
        super(err);
    }
}
