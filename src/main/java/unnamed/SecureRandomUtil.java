/*
 * Holds one SecureRandom, created when the class initializes, for shared use.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomUtil {
    public static final SecureRandom random = new SecureRandom();
}
