/*
 * Continuation for RealmOwner.process. Resuming stores the result, sets the sign bit of label, and
 * calls process again with this object as its state.
 */
package unnamed;

public final class OwnerContinuation2 extends Continuation2 {
    public RealmOwner L$0;
    public Object result;
    public int label;
    public final RealmOwner this$0;

    public OwnerContinuation2(RealmOwner realmOwner, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = realmOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(this);
    }
}
