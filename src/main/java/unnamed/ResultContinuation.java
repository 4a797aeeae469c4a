package unnamed;

/**
 * Rethrows a failed result; otherwise returns the value unchanged.
 */
public final class ResultContinuation extends ContinuationBase {
    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        return obj;
    }
}
