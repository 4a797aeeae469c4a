package com.garvobex.galileo

/**
 * The application Robolectric starts for the tests (its Test<application> convention): the program
 * as it is after its first launch (session_counter 1), so MainActivity opens on the map. A test of
 * the first run sets the counter back to 0 before the activity starts.
 */
class TestGalileoApp : GalileoApp() {
    override fun onCreate() {
        getSharedPreferences(packageName + "_preferences", MODE_PRIVATE).edit().putInt("session_counter", 1).commit()
        super.onCreate()
    }
}
