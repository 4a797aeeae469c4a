/*
 * Realm write block that empties the writable realm and then copies everything from the target
 * realm into it.
 */
package unnamed;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The collections replaced by a backup's (moved from CallbackDispatcher2 case 3). */
public final class ReplaceCollectionsWrite implements Function1<MutableRealm, Unit> {
    public final TypedRealm target;

    public ReplaceCollectionsWrite(TypedRealm target) {
        this.target = target;
    }

    @Override
    public Unit invoke(MutableRealm input) {
        TypedRealm realmQueryable = target;

        MutableRealm realm = input;
        // Deleting first means the copied objects replace the existing ones instead of being added
        // beside them.
        realm.deleteAll();
        DbHelper helper = DbHelper.INSTANCE;
        helper.copyAll(realmQueryable, realm);
        return Unit.INSTANCE;
    }
}
