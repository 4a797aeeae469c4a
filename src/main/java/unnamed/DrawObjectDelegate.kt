package unnamed

import globus.glmap.GLMapDrawObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate of a property that holds an object drawn on the owner's renderer: the object is on the
 * map exactly while the property holds it. Setting another object removes the old one from the
 * renderer and adds the new one; null removes it.
 */
class DrawObjectDelegate<T : GLMapDrawObject> : ReadWriteProperty<MapRendererHolder, T?> {

    @JvmField
    var value: T? = null

    override fun getValue(thisRef: MapRendererHolder, property: KProperty<*>): T? = value

    override fun setValue(thisRef: MapRendererHolder, property: KProperty<*>, value: T?) {
        val old = this.value
        if (old === value) {
            return
        }
        val renderer = thisRef.getRenderer()
        if (old != null) {
            renderer?.remove(old)
        }
        if (value != null) {
            renderer?.add(value)
        }
        this.value = value
    }
}
