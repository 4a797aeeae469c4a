package unnamed;

/**
 * Keeps runSuspending's locals across a suspension. result receives the resumed value before the
 * call re-enters.
 */
public final class SuspendStateHolder extends SuspendFrame {
    public SuspendTarget target;
    public SuspendInput input;
    public SuspendHandle handle;
    public long size;
    public long offset;
    public int statusCode;
    public int count;
    public Object result;
    public int flags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed so the suspending call continues from its saved state.
        this.flags |= Integer.MIN_VALUE;
        return UiHelpers.runSuspending(null, null, 0L, this);
    }

    public SuspendStateHolder(Resumable continuation) {
        super(continuation);
    }
}
