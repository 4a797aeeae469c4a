/*
 * RequestError subclass that can wrap a cause or be created without one.
 */
package unnamed;

public class WrappedException extends RequestError {
    public WrappedException(Throwable th) {
        super(th);
    }

    public WrappedException() {
    }
}
