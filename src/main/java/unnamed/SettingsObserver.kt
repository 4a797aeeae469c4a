package unnamed

import kotlin.reflect.KProperty

/**
 * The settings a service follows: each observed setting's action runs when the setting changes
 * (AppSettings' listeners, by the setting's name); callbacks keeps them by that name.
 */
class SettingsObserver {
    @JvmField
    val callbacks = HashMap<String, Pair<KProperty<*>, () -> Any?>>()

    fun observe(property: KProperty<*>, action: () -> Any?) {
        callbacks[property.name] = Pair(property, action)
        AppSettings.addListener(property.name, this, false) { action(); Unit }
    }
}
