/*
 * Mutable, typed realm handle that answers each operation by calling a static helper, passing
 * itself or the argument. Copies go to depth-limited helpers in CommonUtils; writes, deletes and
 * findLatest go to ByteStrings; queries and schema views go to CommonUtils; and write cancellation
 * goes to WriteCancelHelper. The realm, configuration and version given to the constructor are
 * passed to TypedRealmBase.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.query.RealmQuery;
import io.realm.kotlin.types.RealmObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

public final class RealmInstance extends TypedRealmBase implements MutableRealmApi, TypedRealmApi, SourceProvider2 {
    @Override
    public final RealmSnapshot getRealmStore() {
        // Returns the snapshot kept by the base class.
        return super.currentSnapshot();
    }

    @Override
    public final void cancelWrite() {
        WriteCancelHelper.cancelWrite(this);
    }

    @Override
    public final List copyFromRealm_Qn1smSk(Iterable iterable, int i) {
        // The depth argument is passed unchanged, as in the map and object overloads below.
        return CommonUtils.copyListWithDepth(iterable, i);
    }

    @Override
    public final Map copyFromRealm_Qn1smSk_2(DictionaryHandle dictionary, int i) {
        return CommonUtils.copyMapWithDepth(dictionary, i);
    }

    @Override
    public final ObjectHandle copyFromRealm_Qn1smSk_3(ObjectHandle object, int i) {
        return CommonUtils.copyObjectWithDepth(object, i);
    }

    @Override
    public final RealmObject copyToRealm(RealmObject realmObject, UpdatePolicy updatePolicy) {
        return ByteStrings.copyToRealm(this, realmObject, updatePolicy);
    }

    @Override
    public final void delete(Deleteable deleteable) {
        deleteable.getClass();
        // getClass rejects null; the deletion itself runs on the value returned by asDeleteable.
        CategoryStrategy.asDeleteable(deleteable).delete();
    }

    @Override
    public final void delete(KClass kClass) {
        ByteStrings.delete(this, kClass);
    }

    @Override
    public final void deleteAll() {
        ByteStrings.deleteAll(this);
    }

    @Override
    public final RealmBase findLatest(RealmBase realmBase) {
        return ByteStrings.findLatest(this, realmBase);
    }

    @Override
    public final RealmQuery query(KClass kClass, String argsString, Object... args) {
        kClass.getClass();
        argsString.getClass();
        args.getClass();
        // The three getClass calls reject null arguments before anything runs. Arrays.copyOf gives
        // the helper a fresh array, so later changes to the caller's array do not reach the array
        // the helper receives.
        return CommonUtils.createQuery(this, kClass, argsString, Arrays.copyOf(args, args.length));
    }

    @Override
    public final SchemaView schema() {
        return CommonUtils.createRealmReference(this);
    }

    public RealmInstance(RealmQueryable realm, ConfigurationHandle configuration, VersionHandle version) {
        super(realm, configuration, version);
    }
}
