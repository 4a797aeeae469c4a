/*
 * Robolectric tests of the account profile, opened from the settings' account button once
 * AppSettings holds a session token. storeSessionAndOpenProfile writes a fixed token and cached
 * user JSON with no server involved. signInAndOpenProfile signs in or registers at the
 * AccountServer given by withAccountServer and stores the token it returns. Each test lays out the
 * profile's RecyclerView before reading rows and polls with waitForMain until background work and
 * the progress dialog have ended. Tests that touch the database begin with assumeRealmLoads, and
 * clickButton checks the shared signed-out end state.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.ItemTouchHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import io.realm.kotlin.mongodb.sync.SyncConfiguration
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The profile, reached by the settings' account button with a stored session: the account server's refusal, the sync switch, the devices, log out and deletion. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun theAccountServersRefusalLogsOut() {
        assumeRealmLoads()
        // The latch holds the server's handler until the cached profile has been checked, so the
        // 401 cannot arrive before that assertion.
        val answer = CountDownLatch(1)
        var authorization: String? = null
        // Port 0 lets the OS choose a free port; the chosen one is read back from server.address
        // for the property.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/user") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            answer.await()
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        server.start()
        // The earlier value is kept so the finally block can restore it, or clear the property if
        // there was none.
        val configured = System.getProperty("galileo.accountServer")
        System.setProperty("galileo.accountServer", "http://127.0.0.1:${server.address.port}")
        try {
            val activity = storeSessionAndOpenProfile()
            val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
            // The stored profile shows while the server is asked.
            assertEquals("Ann", userCell(profile).requireViewById<TextView>(R.id.name).text.toString())
            // Releasing the latch lets the handler answer 401; the token emptying is the sign that
            // the app has reacted and logged out.
            answer.countDown()
            waitForMain { AppSettings.INSTANCE.realmToken.isEmpty() }
            // authorization is written on the server's thread and read only after waitForMain,
            // once the request has been answered.
            assertEquals("Bearer session-token", authorization)
            assertEquals("", AppSettings.getString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33]))
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) is SettingsFragment)
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        } finally {
            server.stop(0)
            if (configured != null) System.setProperty("galileo.accountServer", configured) else System.clearProperty("galileo.accountServer")
        }
    }

    @Test
    fun turningSyncOnIsRefusedAndTheCollectionsStay() {
        assumeRealmLoads()
        val activity = storeSessionAndOpenProfile()
        // runBlocking makes the test wait for database initialization before the bookmark is
        // written.
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        val realm = DbHelper.getRealm()
        DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        // The bookmark uuids taken before the switch are compared with those afterwards, so any
        // lost bookmark fails the test.
        val bookmarks = realm.query(ModelBookmark::class).find().map { it.uuid }.toSet()
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        // The account server is at a port where none answers: the stored profile stays.
        waitForMain { activity.progressDialog == null }
        val list = profile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // The sync row is found by the icon in slot 4 of its values rather than by a fixed
        // position.
        val syncRow = profile.adapter.items.indexOfFirst { it.values.get(4) == R.drawable.ic_sync }
        val cell = list.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell
        assertFalse(cell.accessorySwitch.isChecked)
        cell.accessorySwitch.performClick()
        // The sync service refuses the session's login: sync stays off, the collections stay local.
        waitForMain { DbHelper.syncJob?.isActive == false && activity.progressDialog == null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Check your internet connection"))
        assertFalse(AppSettings.INSTANCE.syncEnabled)
        // The same realm instance shows the local database was neither closed nor replaced by the
        // failed attempt.
        assertSame(realm, DbHelper.getRealm())
        assertEquals(bookmarks, realm.query(ModelBookmark::class).find().map { it.uuid }.toSet())
        val rowAfter = list.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell
        assertFalse(rowAfter.accessorySwitch.isChecked)
    }

    @Test
    fun turningSyncOnMovesTheCollectionsIntoTheSyncedRealm() = withAccountServer { server ->
        assumeRealmLoads()
        val activity = signInAndOpenProfile(server)
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        val bookmarks = DbHelper.getRealm().query(ModelBookmark::class).find().map { it.uuid }.toSet()
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        val syncRow = profile.adapter.items.indexOfFirst { it.values.get(4) == R.drawable.ic_sync }
        (profile.recyclerView.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell).accessorySwitch.performClick()
        waitForMain { DbHelper.syncJob?.isActive == false && activity.progressDialog == null }
        // The sync service took the session's login: the synced realm is the account's, with the bookmark.
        assertTrue(AppSettings.INSTANCE.syncEnabled)
        // On success the open realm's configuration is a SyncConfiguration, and its user's id is
        // the one saved in realmSyncUserId.
        assertTrue(DbHelper.getRealm().configuration is SyncConfiguration)
        assertEquals((DbHelper.getRealm().configuration as SyncConfiguration).user.id, AppSettings.INSTANCE.realmSyncUserId)
        assertEquals(bookmarks, DbHelper.getRealm().query(ModelBookmark::class).find().map { it.uuid }.toSet())
        // Sync off: the local collections open again.
        (profile.recyclerView.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell).accessorySwitch.performClick()
        // Waits until the realm has been reopened with a local configuration.
        waitForMain { DbHelper.getRealm().configuration !is SyncConfiguration }
        assertFalse(AppSettings.INSTANCE.syncEnabled)
        assertEquals(bookmarks, DbHelper.getRealm().query(ModelBookmark::class).find().map { it.uuid }.toSet())
    }

    @Test
    fun swipingAnotherDeviceRemovesIt() = withAccountServer { server ->
        val other = call(server, "POST", "/api/auth/register", """{"email": "ann@example.org", "password": "pw", "device": "other-phone"}""").second
        val activity = signInAndOpenProfile(server)
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        val list = profile.recyclerView
        // Device rows hold a Device in values slot 16; other rows give null through as? and never
        // match.
        val row = profile.adapter.items.indexOfFirst { (it.values.get(16) as? Device)?.id == "other-phone" }
        val own = profile.adapter.items.indexOfFirst { (it.values.get(16) as? Device)?.id == AppSettings.getUserUuid(activity) }
        // The list's touch helper swipes another device's row, never this device's.
        assertTrue((0 until list.itemDecorationCount).any { list.getItemDecorationAt(it) is ItemTouchHelper })
        val swipe = ProfileSwipeCallback(activity, profile)
        // Zero movement flags means this device's own row cannot be swiped at all.
        assertEquals(0, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(own)!!))
        assertTrue(swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(row)!!) != 0)
        // 4 is ItemTouchHelper.LEFT, the swipe direction handed to the callback.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(row)!!, 4)
        // The removal waits for its undo time, then is sent; the profile reads the user again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitForMain { profile.user!!.devices.size == 1 && activity.progressDialog == null }
        assertEquals(listOf(AppSettings.getUserUuid(activity)), profile.user!!.devices.map { it.id })
        // The removed device's token is now refused with 401.
        assertEquals(401, call(server, "GET", "/api/user", null, "Bearer $other").first)
    }

    @Test
    fun logOutEndsTheSession() = withAccountServer { server ->
        assumeRealmLoads()
        val activity = signInAndOpenProfile(server)
        // The token is read before logging out, because clickButton asserts that it becomes empty.
        val token = AppSettings.INSTANCE.realmToken
        clickButton(activity, R.string.action_logout)
        assertEquals(401, call(server, "GET", "/api/user", null, "Bearer $token").first)
        // The old token is refused while the password still signs in, so log out ends the session
        // and keeps the account.
        assertEquals(200, call(server, "POST", "/api/auth/email", "{}", basic("ann@example.org", "pw")).first)
    }

    @Test
    fun logOutAfterTheSessionEndedElsewhereClosesItsProgress() {
        assumeRealmLoads()
        val activity = storeSessionAndOpenProfile()
        waitForMain { activity.progressDialog == null }
        // The session ends while the profile is open (as a refused user token ends it); then Log out.
        UserAccountApi.logOut(activity)
        clickButton(activity, R.string.action_logout)
        assertNull(activity.progressDialog)
    }

    @Test
    fun deleteProfileRemovesTheAccount() = withAccountServer { server ->
        assumeRealmLoads()
        val activity = signInAndOpenProfile(server)
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        profile.onClick(profile.toolbar!!.getRightButton()!!)
        clickButton(activity, R.string.delete_profile)
        // The same email and password now get 401: the account itself was removed, not only the
        // session.
        assertEquals(401, call(server, "POST", "/api/auth/email", "{}", basic("ann@example.org", "pw")).first)
    }

    /** Signed in at the stand-in from this device (the account made if new), then the settings' account button. */
    private fun signInAndOpenProfile(server: AccountServer): MainActivity {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val form = """{"email": "ann@example.org", "password": "pw", "device": "${AppSettings.getUserUuid(context)}"}"""
        // Sign-in is tried first and registration is used only when that does not return 200, so
        // the account exists whether or not an earlier call already made it.
        val token = call(server, "POST", "/api/auth/email", form, basic("ann@example.org", "pw"))
            .takeIf { it.first == 200 } ?: call(server, "POST", "/api/auth/register", form)
        // The token is stored before the activity is built, so the account button finds a session.
        AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], token.second)
        val activity = openProfile()
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        // Rows are read only after the user has arrived from the server and the progress dialog
        // has closed.
        waitForMain { profile.user != null && activity.progressDialog == null }
        profile.recyclerView.measure(0, 0)
        profile.recyclerView.layout(0, 0, 1000, 5000)
        return activity
    }

    /** A tap on the profile's button row with this title; the profile closes, signed out. */
    private fun clickButton(activity: MainActivity, title: Int) {
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        profile.recyclerView.measure(0, 0)
        profile.recyclerView.layout(0, 0, 1000, 5000)
        // Rows are matched by title text, so the same helper serves both Log out and Delete
        // profile.
        val row = profile.adapter.items.indexOfFirst { it.getTitle(activity)?.toString() == activity.getString(title) }
        val view = profile.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView
        (view.findViewById(R.id.button) ?: view).performClick()
        waitForMain { activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) is SettingsFragment && activity.progressDialog == null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) is SettingsFragment)
        assertEquals("", AppSettings.INSTANCE.realmToken)
        assertEquals("", AppSettings.getString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33]))
    }

    /** Signed in as the account button finds it (a token and the user as the server described them), then the button. */
    private fun storeSessionAndOpenProfile(): MainActivity {
        // No server is asked here; the token and a cached user with an empty devices list are
        // written directly.
        AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], "session-token")
        AppSettings.setString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33],
            """{"name": "Ann", "email": "ann@example.org", "avatar_url": "", "devices": []}""")
        return openProfile()
    }

    private fun openProfile(): MainActivity {
        // setup() takes the activity through create, start and resume; idling then runs the work
        // posted on the main looper.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        settings.onClick(settings.requireView().requireViewById(R.id.button))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun userCell(profile: UserProfileFragment): android.view.View {
        val list = profile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // The user row is located by its layout type, cell_user.
        return list.findViewHolderForAdapterPosition(profile.adapter.items.indexOfFirst { it.type == R.layout.cell_user })!!.itemView
    }
}
