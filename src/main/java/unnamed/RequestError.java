package unnamed;

/**
 * Base of the request failures of this package (WrappedException, BaseExtension, ...): an
 * exception with an optional cause.
 */
public class RequestError extends Exception {
    public RequestError() {
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
