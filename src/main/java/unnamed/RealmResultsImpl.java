/*
 * Wraps a native Realm results handle as a list of model objects of one class. Element reads,
 * counts, bulk deletion and change-notification registration each pass the handle's raw pointer to
 * realmcJNI. resolve and resolveIn build a new wrapper for the same results inside another realm's
 * database pointer, carrying over the table key, dispatcher and class. The liveness check combines
 * the handle's release state with the state of the owning realm reference.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class RealmResultsImpl extends BookmarkList implements DeletedSequence, ObservableResults, BoundNotifiable, VersionedResults {
    public final RealmReference realm;
    public final NativePointer pointer;
    /**
     * Copied unchanged into each wrapper made by resolve and resolveIn.
     */
    public final long tableKey;
    public final KClass kClass;
    public final DispatchWrapper dispatchWrapper;

    public RealmResultsImpl(long j, DispatchWrapper dispatchWrapper, RealmReference realmReference, NativePointer nativePointer, KClass clazz) {
        super(0);
        this.realm = realmReference;
        this.pointer = nativePointer;
        this.tableKey = j;
        this.kClass = clazz;
        this.dispatchWrapper = dispatchWrapper;
    }

    @Override
    public final BoundNotifiable resolve(RealmInstance realmInstance) {
        // Resolves these results against the given realm's database pointer; the returned wrapper
        // holds the new native handle and that realm's reference, while this wrapper keeps its own
        // handle.
        OpenRealmReference reference = realmInstance.getReference();
        NativePointer nativePointer = this.pointer;
        NativePointer nativePointer2 = reference.dbPointer;
        long ptr = ((LongPointerWrapper) nativePointer).getPtr$cinterop();
        long otherPtr = ((LongPointerWrapper) nativePointer2).getPtr$cinterop();
        int initialized = RealmNative.initialized;
        long resolved = realmcJNI.realm_results_resolve_in(ptr, otherPtr);
        return new RealmResultsImpl(this.tableKey, this.dispatchWrapper, reference, new LongPointerWrapper(resolved, false, 2, null), this.kClass);
    }

    @Override
    public final RealmReference getRealm() {
        return this.realm;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only RealmBase objects can be elements, so anything else is reported absent without
        // searching; indexOf and lastIndexOf return -1 in the same way.
        if (!(obj instanceof RealmBase)) {
            return false;
        }
        return super.contains((RealmBase) obj);
    }

    @Override
    public final Object get(int i) {
        RealmObjectReferenceHolder realmObjectReferenceHolder;
        NativePointer nativePointer = this.pointer;
        // The native call fills this realm_value_t in place with the entry at index i.
        realm_value_t outputValue = new realm_value_t();
        long ptr = ((LongPointerWrapper) nativePointer).getPtr$cinterop();
        int initialized = RealmNative.initialized;
        realmcJNI.realm_results_get(ptr, i, outputValue.a, outputValue);
        // A value type of 0 gives null, which checkNotNull then rejects with an exception, so get
        // never returns null; any other value is read as a link and turned into an object of
        // kClass bound to this realm.
        if (realmcJNI.realm_value_t_type_get(outputValue.a, outputValue) == 0) {
            realmObjectReferenceHolder = null;
        } else {
            realmObjectReferenceHolder = RealmObjectFactory.fromLink(RealmValueConverters.toLink(outputValue), this.kClass, this.dispatchWrapper, this.realm);
        }
        Intrinsics.checkNotNull(realmObjectReferenceHolder);
        return realmObjectReferenceHolder;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof RealmBase)) {
            return -1;
        }
        return super.indexOf((RealmBase) obj);
    }

    @Override
    public final boolean isClosed() {
        return TypeIndex.isRealmClosed(this);
    }

    @Override
    public final boolean isValid() {
        // Valid only while the native handle is unreleased and the realm reference is open.
        if (this.pointer.isReleased() || this.realm.isClosed()) {
            return false;
        }
        return true;
    }

    @Override
    public final ChangeEmitter createCallback(CoroutineTarget target) {
        return new ChangeMapperFactory(target, 4);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof RealmBase)) {
            return -1;
        }
        return super.lastIndexOf((RealmBase) obj);
    }

    @Override
    public final Notifiable getResults() {
        return this;
    }

    @Override
    public final boolean isFrozen() {
        return TypeIndex.isRealmFrozen(this);
    }

    @Override
    public final LongPointerWrapper registerNotification(NativePointer nativePointer, ServiceHolder callbackHolder) {
        NativePointer resultsPointer = this.pointer;
        long ptr = ((LongPointerWrapper) resultsPointer).getPtr$cinterop();
        // A null second pointer is passed to native code as 0.
        long otherPtr = nativePointer != null ? ((LongPointerWrapper) nativePointer).getPtr$cinterop() : 0L;
        // callbackHolder is wrapped in a ResultsCallback and handed to the native registration;
        // the returned wrapper holds the handle that the registration returns.
        ResultsCallback callback = new ResultsCallback(callbackHolder, 1);
        int initialized = RealmNative.initialized;
        LongPointerWrapper notification = new LongPointerWrapper(
            realmcJNI.register_results_notification_cb(ptr, otherPtr, callback), false);
        return notification;
    }

    @Override
    public final VersionId version() {
        return TypeIndex.realmVersion(this);
    }

    @Override
    public final void deleteAll() {
        NativePointer resultsPointer = this.pointer;
        long ptr = ((LongPointerWrapper) resultsPointer).getPtr$cinterop();
        int initialized = RealmNative.initialized;
        realmcJNI.realm_results_delete_all(ptr);
    }

    @Override
    public final int count() {
        NativePointer resultsPointer = this.pointer;
        // The native call writes the count into this one-element array, and the value is then
        // narrowed from long to int.
        long[] valueOut = new long[1];
        long ptr = ((LongPointerWrapper) resultsPointer).getPtr$cinterop();
        int initialized = RealmNative.initialized;
        realmcJNI.realm_results_count(ptr, valueOut);
        int i = (int) valueOut[0];
        return i;
    }

    @Override
    public final BoundNotifiable resolveIn(RealmFrozenSource source) {
        // Works like resolve, except that the new wrapper's realm reference is the frozen source
        // itself.
        RealmFrozenSource realmFrozenSource = source;
        NativePointer nativePointer = this.pointer;
        NativePointer nativePointer2 = source.dbPointer;
        long ptr = ((LongPointerWrapper) nativePointer).getPtr$cinterop();
        long otherPtr = ((LongPointerWrapper) nativePointer2).getPtr$cinterop();
        int initialized = RealmNative.initialized;
        long resolved = realmcJNI.realm_results_resolve_in(ptr, otherPtr);
        return new RealmResultsImpl(this.tableKey, this.dispatchWrapper, realmFrozenSource, new LongPointerWrapper(resolved, false, 2, null), this.kClass);
    }
}
