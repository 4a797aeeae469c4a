package unnamed;

import io.realm.kotlin.internal.RealmObjectHelper;
import io.realm.kotlin.types.BaseRealmObject;

/**
 * Statics used by the models (minimal form; part "helpers" owns this bag).
 */
public final class FlowUtils {
    private FlowUtils() {
    }

    /** realm-kotlin's toString of a model: class name, then the object's state. */
    public static String describe(Object obj) {
        return RealmObjectHelper.INSTANCE.realmToString$io_realm_kotlin_library((BaseRealmObject) obj);
    }
}
