package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The renamer's name for kotlin.coroutines.jvm.internal.ContinuationImpl, the base of the state
 * machines that compiled suspend functions keep their locals and label in. (Kotlin files that write
 * Continuation2&lt;T&gt; mean kotlin.coroutines.Continuation and import it under this name.)
 */
public abstract class Continuation2 extends ContinuationImpl {

    public Continuation2(Continuation<Object> completion) {
        super(completion);
    }
}
