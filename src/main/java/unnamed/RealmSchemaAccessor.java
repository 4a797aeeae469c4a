/*
 * Exposes realm reads, writes, deletes, copies and queries over a native realm pointer, passing
 * itself or its arguments to static helpers that do the work. The pointer is wrapped once in a
 * LiveReference at construction. getSource and getReference both return that same object, so the
 * two views share one reference.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.query.RealmQuery;
import io.realm.kotlin.types.RealmObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

public final class RealmSchemaAccessor extends RealmCore implements WritableRealm, QueryableRealm, SourceProvider2 {
    public final LiveReference accessor;

    public RealmSchemaAccessor(NativePointer nativePointer, RealmSettings settings) {
        super(settings);
        this.accessor = new LiveReference(this, nativePointer);
    }

    @Override
    public final LiveReference getSource() {
        return this.accessor;
    }

    @Override
    public final ky4 getReference() {
        return this.accessor;
    }

    @Override
    public final void cancelWrite() {
        WriteCancelHelper.cancelWrite(this);
    }

    @Override
    public final List copyFromRealm_Qn1smSk(Iterable iterable, int depth) {
        // The three copyFromRealm overloads differ only in container kind, and each passes depth
        // through unchanged.
        return NodeLookup.copyListWithDepth(iterable, depth);
    }

    @Override
    public final Map copyFromRealm_Qn1smSk(EntryDictionary dictionary, int depth) {
        return NodeLookup.copyMapWithDepth(dictionary, depth);
    }

    @Override
    public final TypedObject copyFromRealm_Qn1smSk(TypedObject object, int depth) {
        return NodeLookup.copyObjectWithDepth(object, depth);
    }

    @Override
    public final RealmObject copyToRealm(RealmObject object, UpdatePolicy updatePolicy) {
        return ByteStrings.copyToRealm(this, object, updatePolicy);
    }

    @Override
    public final void delete(Removable removable) {
        removable.getClass();
        // getClass rejects null first, and the argument is converted to its managed form before
        // delete is called.
        CategoryStrategy.toManaged(removable).delete();
    }

    @Override
    public final void delete(KClass kClass) {
        ByteStrings.deleteByClass(this, kClass);
    }

    @Override
    public final void deleteAll() {
        ByteStrings.deleteAll(this);
    }

    @Override
    public final RealmEntity findLatest(RealmEntity entity) {
        return ByteStrings.findLatest(this, entity);
    }

    @Override
    public final RealmQuery query(KClass kClass, String filter, Object... arguments) {
        kClass.getClass();
        filter.getClass();
        arguments.getClass();
        // Arguments are null-checked and copied with Arrays.copyOf, so later changes to the
        // caller's array do not reach the helper.
        return NodeLookup.buildQuery(this, kClass, filter, Arrays.copyOf(arguments, arguments.length));
    }

    @Override
    public final oy4 schema() {
        return NodeLookup.createRealmReference(this);
    }
}
