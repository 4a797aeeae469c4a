package unnamed

import globus.glmap.GLMapLocaleSettings

/**
 * The languages and unit system that map objects are named and measured in: the user's setting
 * (AppSettings.getLocaleSettings).
 */
object GLLocale {
    val settings: GLMapLocaleSettings
        get() = AppSettings.getLocaleSettings()
}
