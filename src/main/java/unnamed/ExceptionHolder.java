/*
 * Holds a failure cause, plus two shared instances, NORMAL and CANCELLED. Both exist only when
 * FutureState.generateCancellationCauses is false; otherwise both stay null.
 */
package unnamed;

public final class ExceptionHolder {
    public static ExceptionHolder CANCELLED;
    public static ExceptionHolder NORMAL;
    public final Throwable cause;

    static {
        // The static fields are chosen once, when the class loads, from the flag's value at that
        // moment.
        if (FutureState.generateCancellationCauses) {
            NORMAL = null;
            CANCELLED = null;
        } else {
            NORMAL = new ExceptionHolder((Throwable) null, false);
            CANCELLED = new ExceptionHolder((Throwable) null, true);
        }
    }

    public ExceptionHolder(Throwable th, boolean z) {
        this.cause = th;
    }
}
