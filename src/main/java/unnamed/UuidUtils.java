package unnamed;

import java.util.UUID;

/** A new random (version 4) UUID as a string. */
public final class UuidUtils {

    private UuidUtils() {
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }
}
