package unnamed;

import android.view.Choreographer;

import kotlin.jvm.functions.Function1;

public final class FrameCallbackContinuation implements Choreographer.FrameCallback {
    public final se0 continuation;
    public final Function1 block;

    public FrameCallbackContinuation(se0 continuation, FrameClock frameClock, Function1 block) {
        this.continuation = continuation;
        this.block = block;
    }

    // Runs the block for this frame and resumes the continuation with its result or the failure.
    @Override
    public final void doFrame(long frameTimeNanos) {
        Function1 block = this.block;
        Object result;

        try {
            // Catching Throwable ensures a failing block still resumes the continuation, with an
            // ErrorResult in place of a value.
            result = block.invoke(frameTimeNanos);
        } catch (Throwable error) {
            result = new ErrorResult(error);
        }
        this.continuation.resumeWith(result);
    }
}
