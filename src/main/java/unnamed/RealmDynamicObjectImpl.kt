/*
 * Every property accessor throws NullPointerException. The only working part is the object
 * reference, which is stored in objectReference and exposed through
 * io_realm_kotlin_objectReference.
 */
package unnamed

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import kotlin.reflect.KClass

class RealmDynamicObjectImpl : DynamicMutableRealmObject, RealmObjectReferenceHolder {
    var objectReference: ObjectReference<DynamicMutableRealmObject>? = null

    override fun getValueType(type: KClass<*>): Any? {
        throw NullPointerException()
    }

    override fun get(propertyName: String?, type: KClass<*>): Any? {
        throw NullPointerException()
    }

    override fun set(value: Any, propertyName: String?): DynamicMutableRealmObject {
        throw NullPointerException()
    }

    override var io_realm_kotlin_objectReference: ObjectReference<DynamicMutableRealmObject>?
        set(objectReference) {
            this.objectReference = objectReference
        }
        get() = objectReference
}
