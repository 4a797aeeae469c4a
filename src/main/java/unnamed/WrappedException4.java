/*
 * A RequestError subclass that only carries the Throwable cause passed to its constructor.
 */
package unnamed;

public class WrappedException4 extends RequestError {
    public WrappedException4(Throwable th) {
        super(th);
    }
}
