package unnamed;

/**
 * Base of a container that reports its size.
 */
public abstract class AbstractSized {
    public abstract int getSize();
}
