package unnamed;

/**
 * Supertype of SocketTimeoutTask in the library code of this package: the members it implements.
 */
public abstract class TimeoutBase {
    public abstract void timedOut();
}
