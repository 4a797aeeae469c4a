package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Keeps the state of DecoderSupport.decodeSuspending between suspensions: the resumed result, the
 * label and the decode source and target.
 */
public final class CoroutineContinuation extends Continuation2 {
    public DecodeSource source;
    public DecodeTarget target;
    public Object result;
    public int label;

    public CoroutineContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Null arguments are passed because a resumed call reads its state from this continuation.
        return DecoderSupport.decodeSuspending(null, null, this);
    }
}
