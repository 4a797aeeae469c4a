/*
 * A WrappedException subclass that adds only a no-argument constructor and a constructor taking a
 * cause.
 */
package unnamed;

public class WrappedException6 extends WrappedException {
    public WrappedException6() {
    }
    public WrappedException6(Throwable th) {
        super(th);
    }
}
