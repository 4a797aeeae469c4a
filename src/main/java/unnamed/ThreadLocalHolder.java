/*
 * Constructs a ThreadLocal when the class loads; the class declares no members.
 */
package unnamed;

public final class ThreadLocalHolder {
    static {
        new ThreadLocal<>();
    }
}
