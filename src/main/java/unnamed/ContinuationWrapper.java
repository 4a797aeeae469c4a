/*
 * Continuation for DbHelper.fetch that re-enters fetch each time the suspended work resumes.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation2 {

    public Object result;

    public int label;

    public final DbHelper owner;

    public String name;

    public ContinuationWrapper(DbHelper dbHelper, Continuation2 completion) {
        super(completion);
        this.owner = dbHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; label's other bits are kept. The value fetch returns is passed
        // straight back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
