package unnamed

import kotlin.reflect.KProperty

/**
 * The settings a service follows, by the setting's name: the service sends the names to its
 * clients (ClientRegistration), a client reports a change (onSettingChanged) and the action runs
 * after the cached value is dropped (SettingChangedTask).
 */
class SettingsObserver {
    @JvmField
    val callbacks = HashMap<String, Pair<KProperty<*>, () -> Any?>>()

    fun observe(property: KProperty<*>, action: () -> Any?) {
        callbacks[property.name] = Pair(property, action)
    }
}
