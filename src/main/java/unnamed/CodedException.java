/*
 * Final exception that hands a wrapped exception and an integer error code unchanged to its base
 * class.
 */
package unnamed;

public final class CodedException extends BaseCodedException {
    public CodedException(Exception exception, int nativeError) {
        super(exception, nativeError);
    }
}
