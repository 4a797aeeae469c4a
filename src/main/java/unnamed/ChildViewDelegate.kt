package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KProperty

/** A child view held in a property of its parent: setting another view removes the old child and adds the new one. */
class ChildViewDelegate {
    @JvmField
    var view: View? = null

    operator fun setValue(thisRef: ViewGroup, property: KProperty<*>, value: View?) {
        if (view === value) {
            return
        }
        view?.let { thisRef.removeView(it) }
        view = value
        value?.let { thisRef.addView(it) }
    }
}
