package com.garvobex.galileo

/**
 * The application Robolectric starts for the tests (its Test<application> convention): the program
 * as it is after its first launch (session_counter 1) and its onboarding, which asked for
 * notifications (notification_permission_requested), so MainActivity opens on the map and the map
 * downloads offer no push primer. A test of the first run sets the counter back to 0 before the
 * activity starts.
 */
class TestGalileoApp : GalileoApp() {
    override fun onCreate() {
        getSharedPreferences(packageName + "_preferences", MODE_PRIVATE).edit().putInt("session_counter", 1)
            .putBoolean("notification_permission_requested", true).commit()
        super.onCreate()
    }
}
