/*
 * A context element that stores an int beside the ContextKey given to its constructor and is
 * called through onException with the execution context and the throwable; neither the handler nor
 * the two private logging methods act on them.
 */
package unnamed;

public final class ExceptionHandler extends ContextElementBase implements ExceptionCallback {
    public final int context;

    public ExceptionHandler(ContextKey contextKey, int i) {
        super(contextKey);
        this.context = i;
    }

    private final void logFailure(ExecutionContext executionContext, Throwable th) {
    }

    private final void logFailureAlt(ExecutionContext executionContext, Throwable th) {
    }

    @Override
    public final void onException(ExecutionContext executionContext, Throwable th) {
        int i = this.context;
    }
}
