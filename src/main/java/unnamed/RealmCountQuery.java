/*
 * Scalar Realm query that yields the number of matching objects. find runs the native count once
 * and returns it as a Long. asFlow registers this query with the realm's notifier and maps the
 * emitted results through MappedFlow.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.realm.kotlin.query.RealmScalarQuery;

import kotlin.reflect.KClass;

public final class RealmCountQuery extends RealmQueryBase implements RealmScalarQuery {
    @Override
    public final Object find() {
        // The native call writes the count into this one-element array, which is then boxed as a
        // Long.
        long[] jArr = new long[1];
        // Touches the class so that its static initialisation has run.
        int nativeState = RealmNativeInit.state;
        // The query handle must be a LongPointerWrapper; any other NativePointer type fails this
        // cast.
        realmcJNI.realm_query_count(((LongPointerWrapper) this.queryPointer).getPtr$cinterop(), jArr);
        return Long.valueOf(jArr[0]);
    }

    @Override
    public final SourceFlow asFlow() {
        RealmReference realmReference = this.realm;
        // The realm state is checked before an observer is registered with the notifier.
        realmReference.checkClosed();
        SourceFlow flow = realmReference.getNotifier().registerObserver(this, null);
        return FlowOps.wrap(new MappedFlow(flow, 0));
    }

    public RealmCountQuery(long l, QueryMediator mediator, RealmReference realmReference, NativePointer pointer, KClass kc) {
        super(l, mediator, realmReference, pointer, kc);
    }
}
