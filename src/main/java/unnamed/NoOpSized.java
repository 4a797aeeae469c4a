/*
 * Provides a single shared sized object whose size is always zero.
 */
package unnamed;

public final class NoOpSized extends AbstractSized {
    public static final NoOpSized INSTANCE = new NoOpSized();

    @Override
    public final int getSize() {
        return 0;
    }
}
