package unnamed;

/**
 * Base of a growable primitive-array builder: its contents, capacity growth and element count.
 */
public abstract class CharBufferBase {
    public abstract Object getContents();

    public abstract void ensureCapacity(int i);

    public abstract int size();
}
