/*
 * Continuation holding a DispatchWrapper owner and a frame time in nanoseconds.
 */
package unnamed;

public final class FrameTimingState extends ContinuationImplBase {
    public DispatchWrapper owner;
    public long frameTimeNanos;
}
