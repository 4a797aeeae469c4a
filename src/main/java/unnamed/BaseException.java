package unnamed;

/**
 * Base of the message exceptions of this package (AppException, MapException2).
 */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
