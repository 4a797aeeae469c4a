/*
 * Mutable dynamic Realm object whose setter and getters delegate to FlowUtils with the inherited
 * reference.
 */
package unnamed

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import kotlin.reflect.KClass

class MutableDynamicObject : DynamicObject(), DynamicMutableRealmObject {

    /**
     * Writes with UpdatePolicy.ALL and a new map on each call, then returns this so writes can be
     * chained.
     */
    override fun e(value: Any?, propertyName: String): DynamicMutableRealmObject {
        FlowUtils.setRealmProperty(reference, propertyName, value, UpdatePolicy.ALL, LinkedHashMap())
        return this
    }

    override fun o(propertyName: String, kc: KClass<*>): Any? {
        return FlowUtils.getRealmProperty(reference, propertyName, kc, true, true)
    }

    // Reads the "color" property, which must be present
    override fun r(kc: KClass<*>): Any? {
        return FlowUtils.getRealmProperty(reference, "color", kc, false, true)!!
    }
}
