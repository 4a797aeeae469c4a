/*
 * One shared instance, created at class load; the subclass adds no members.
 */
package unnamed;

public final class EmptyBuffer extends AbstractBuffer {
    public static final EmptyBuffer INSTANCE;

    static {
        INSTANCE = new EmptyBuffer();
    }
}
