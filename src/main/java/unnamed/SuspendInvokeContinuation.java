package unnamed;

/**
 * Resumption frame for source.read. It stores the resumed value in result and calls read again
 * with itself as the continuation.
 */
public final class SuspendInvokeContinuation extends Continuation2 {

    public final SuspendSource source;
    public int state;
    public Object result;

    public SuspendInvokeContinuation(SuspendSource source, Continuation2 completion)
    {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object arg)
    {
        result = arg;
        // Mark the label so the suspended call resumes instead of starting over
        state |= Integer.MIN_VALUE;
        return source.read(0L, 0L, this);
    }
}
