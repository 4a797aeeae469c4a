package unnamed;

import io.realm.kotlin.Realm;
import io.realm.kotlin.query.RealmResults;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Resumption frame for outer.syncCollections (the renamer's syncItems). The fields hold its local values across suspension points
 * so the sync continues where it stopped.
 */
public final class MultiStepSuspendContinuation extends Continuation2 {

    public final DbHelper outer;
    public int flags;
    public Object result;
    public RealmResults first;
    public RealmResults second;
    public RealmResults third;
    public Map cache;
    public int index;
    public int count;
    public int start;
    public int end;
    public Function2 transform;
    public Function0 block;
    public DbHelper state;
    public List items;
    public Realm key;
    public Realm flow;

    public MultiStepSuspendContinuation(DbHelper outer, Continuation2 completion)
    {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object arg)
    {
        result = arg;
        // Mark the label so the suspended call resumes instead of starting over
        flags |= Integer.MIN_VALUE;
        // Calls syncCollections again with null arguments. The marked flags make it resume from this
        // frame's saved fields.
        return outer.syncCollections(null, null, null, null, this);
    }
}
