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
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/** The profile, reached by the settings' account button with a stored session: the account server's refusal, the sync switch. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun theAccountServersRefusalLogsOut() {
        val answer = CountDownLatch(1)
        var authorization: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/user") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            answer.await()
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        server.start()
        val configured = System.getProperty("galileo.accountServer")
        System.setProperty("galileo.accountServer", "http://127.0.0.1:${server.address.port}")
        try {
            val activity = storeSessionAndOpenProfile()
            val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
            // The stored profile shows while the server is asked.
            assertEquals("Ann", userCell(profile).requireViewById<TextView>(R.id.name).text.toString())
            answer.countDown()
            waitFor { AppSettings.INSTANCE.realmToken.isEmpty() }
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
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val activity = storeSessionAndOpenProfile()
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        val realm = DbHelper.getRealm()
        DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        val bookmarks = realm.query(ModelBookmark::class).find().map { it.uuid }.toSet()
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        // The account server is at a port where none answers: the stored profile stays.
        waitFor { activity.progressDialog == null }
        val list = profile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        val syncRow = profile.adapter.items.indexOfFirst { it.values.get(4) == R.drawable.ic_sync }
        val cell = list.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell
        assertFalse(cell.accessorySwitch.isChecked)
        cell.accessorySwitch.performClick()
        // The sync service refuses the session's login: sync stays off, the collections stay local.
        waitFor { DbHelper.syncJob?.isActive == false && activity.progressDialog == null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Check your internet connection"))
        assertFalse(AppSettings.INSTANCE.syncEnabled)
        assertSame(realm, DbHelper.getRealm())
        assertEquals(bookmarks, realm.query(ModelBookmark::class).find().map { it.uuid }.toSet())
        val rowAfter = list.findViewHolderForAdapterPosition(syncRow)!!.itemView as RecyclerViewCell
        assertFalse(rowAfter.accessorySwitch.isChecked)
    }

    /** Signed in as the account button finds it (a token and the user as the server described them), then the button. */
    private fun storeSessionAndOpenProfile(): MainActivity {
        AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], "session-token")
        AppSettings.setString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33],
            """{"name": "Ann", "email": "ann@example.org", "avatar_url": "", "devices": []}""")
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
        return list.findViewHolderForAdapterPosition(profile.adapter.items.indexOfFirst { it.type == R.layout.cell_user })!!.itemView
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
