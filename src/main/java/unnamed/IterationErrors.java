package unnamed;

import java.util.NoSuchElementException;

/**
 * Throw helper of the iterators of this package.
 */
public final class IterationErrors {
    private IterationErrors() {
    }

    /** Throws NoSuchElementException: the iterator has no further element. */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
