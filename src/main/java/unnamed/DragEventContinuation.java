/*
 * Resumes a suspended call on the owner: invokeSuspend stores the value it was resumed with, sets
 * the top bit of state, and calls invokeWithContinuation again with itself.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragEvent;

public final class DragEventContinuation extends Continuation2 {
    public DragEvent dragEvent;
    public Object result;
    public int state;
    public final LayoutNodeOwner owner;

    public DragEventContinuation(LayoutNodeOwner layoutNodeOwner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = layoutNodeOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return this.owner.invokeWithContinuation(null, this);
    }
}
