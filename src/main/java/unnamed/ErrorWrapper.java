/*
 * Holds a Throwable and prints it through the throwable's own toString, so a null error makes
 * toString throw.
 */
package unnamed;

public final class ErrorWrapper {
    public final Throwable error;

    public ErrorWrapper(Throwable th) {
        this.error = th;
    }

    @Override
    public final String toString() {
        return this.error.toString();
    }
}
