package unnamed

import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.BaseRealmObject as RealmBase

interface RealmObjectReferenceHolder : RealmBase {

    /**
     * Name kept exactly as the property that implementers must provide.
     */
    var io_realm_kotlin_objectReference: ObjectReference<*>?
}
