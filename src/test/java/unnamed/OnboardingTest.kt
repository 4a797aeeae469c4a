/*
 * Runs a first start, with runCount set to 0, so the onboarding opens over the map, and steps
 * through its Compose pages by clicking their texts. The path goes through welcome, the location
 * question, collections, maps, navigation, notifications and sync, and ends at the subscription
 * screen flagged as onboarding. Other tests check the timed reveal of the welcome texts, the map
 * offered and downloaded for a located user, and the What's new page. Each test first calls
 * freshComposeFrames; step advances the main looper 2 s so a transition ends before the
 * container's fragment is read.
 */
package unnamed

import android.Manifest
import android.os.Looper
import androidx.fragment.app.Fragment
import com.garvobex.GalileoPro.R
import android.location.Location
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.services.MapDownloadService
import globus.shadows.ShadowGLMapInfo.MapData
import globus.shadows.ShadowGLMapManager
import io.realm.kotlin.internal.interop.RealmInterop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The program's first start: the onboarding over the map, step by step, to the subscription screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun aFirstStartRunsTheOnboardingToTheSubscriptionScreen() {
        freshComposeFrames()
        val app = RuntimeEnvironment.getApplication()
        // Location starts denied so the location page is shown; it is granted just before its OK
        // below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No launch counted yet: a first run.
        AppSettings.setInt(AppSettings.runCount, AppSettings.INSTANCE, AppSettings.settingDescriptors[93], 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = step(activity)
        assertTrue(screen is ComposeScreenFragment)
        assertTrue(composeTexts(screen).contains("Galileo"))

        clickText(screen, "Next")
        assertTrue(composeTexts(step(activity)).contains("Where are you?"))
        // The user allows location: the onboarding looks for the user's map, finds none (no fix,
        // no map server) and goes on to the collections.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // OK is tapped after the grant, so the page goes on as if the user allowed it.
        clickText(screen, "OK")
        // The page shown here is not checked; the step only lets the search for a map end.
        step(activity)
        // Each pair is a page title to expect and the button that leaves it; Notifications is left
        // with Allow.
        for ((title, next) in listOf("My Collections" to "Next", "Maps" to "Next", "Navigation" to "Next", "Notifications" to "Allow")) {
            assertTrue(title, composeTexts(step(activity)).contains(title))
            clickText(screen, next)
        }
        assertTrue(composeTexts(step(activity)).contains("Sync your collections"))
        // The subscription screen counts the database's tracks: realm-kotlin's native library
        // exists for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        // Waits at most 500 × 10 ms, 5 s, for realm, idling the main looper between sleeps;
        // nothing asserts here, so a realm that never gets ready shows up in the later steps.
        for (i in 0 until 500) {
            if (DbHelper.realmReady) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Skip on the sync page leads to the subscription screen.
        clickText(screen, "Skip")
        // The last step: the subscription screen, as the onboarding's.
        val last = step(activity)
        assertTrue(last is SubscriptionFragment)
        // The onboarding flag arrives through the fragment's arguments under is_onboarding.
        assertTrue(last.requireArguments().getBoolean("is_onboarding"))
    }

    @Test
    fun theWelcomeStepShowsItsIntroTextsOneByOne() {
        freshComposeFrames()
        AppSettings.setInt(AppSettings.runCount, AppSettings.INSTANCE, AppSettings.settingDescriptors[93], 0)
        val screen = step(Robolectric.buildActivity(MainActivity::class.java).setup().get()) as ComposeScreenFragment
        val intro = listOf("Offline maps of the whole world", "Your places and tracks", "Routes and navigation", "Search")
        // All four texts are already in the composition here; the step counter only controls how
        // far they are revealed.
        assertTrue(composeTexts(screen).containsAll(intro))
        // The effect's delays run on real time: one more text a second.
        for (i in 0 until 100) {
            // Up to 100 rounds of 50 ms, 5 s of real time, enough for four texts at one a second;
            // callback.step counts the texts shown.
            if (screen.callback.step.intValue == intro.size) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(intro.size, screen.callback.step.intValue)
    }

    @Test
    fun theMapAtTheUsersPositionIsOfferedAndDownloaded() {
        freshComposeFrames()
        // Two map centres far apart, Andorra at 42.5, 1.5 and Malta at 35.9, 14.4; the finally
        // block clears the list because the shadow's maps are shared between tests.
        ShadowGLMapManager.maps.add(MapData(101, "Andorra", "AD", 42.5, 1.5, 4_000_000, 0, 0))
        ShadowGLMapManager.maps.add(MapData(102, "Malta", "MT", 35.9, 14.4, 8_000_000, 0, 0))
        try {
            val app = RuntimeEnvironment.getApplication() as GalileoApp
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            AppSettings.setInt(AppSettings.runCount, AppSettings.INSTANCE, AppSettings.settingDescriptors[93], 0)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // A fix at 36.0, 14.3 lies 0.1° from Malta's centre in each axis, against 6.5° and
            // 12.8° from Andorra's.
            app.locationService().lastLocation = LocationHolder(Location("gps").apply { latitude = 36.0; longitude = 14.3 }, Float.NaN, 0f, 0f, Float.NaN)
            val screen = step(activity)
            // Drains the services started so far, so the next one read is the download.
            while (shadowOf(app).peekNextStartedService() != null) shadowOf(app).nextStartedService
            clickText(screen, "Next")
            // Located on Malta: the onboarding offers the map whose centre is nearest, by its size.
            assertTrue(composeTexts(step(activity)).containsAll(listOf("Download Malta", "Download 8.00\u00A0MB")))
            clickText(screen, "Download 8.00\u00A0MB")
            val started = shadowOf(app).nextStartedService
            assertEquals(MapDownloadService::class.java.name, started.component!!.className)
            val items = started.getParcelableArrayListExtra("download_tasks", MapDownloadItem::class.java)!!
            // One download task per data set, 0, 1 and 2, each for map 102.
            assertEquals(listOf(102L to 0, 102L to 1, 102L to 2), items.map { it.mapId to it.dataSets })
            // After the download starts, the onboarding goes on to the collections page.
            assertTrue(composeTexts(step(activity)).contains("My Collections"))
        } finally {
            ShadowGLMapManager.maps.clear()
        }
    }

    @Test
    fun theWhatsNewScreenShowsEachRowsHeadingAndBody() {
        freshComposeFrames()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the What's new step directly, without resetting the run count.
        OnboardingViews.showOnboardingScreen(activity, OnboardingStep.WHATS_NEW, true)
        // The texts come in screen order: the heading, each row's title then body, and Close.
        assertEquals(listOf("What's new", "Routing modes", "Pick how you travel for each route.", "Settings", "All the settings in one place.", "Close"),
            composeTexts(step(activity)))
    }

    /** Lets the step's transition end; the screen in the container. */
    private fun step(activity: MainActivity): Fragment {
        // Pushes pending snapshot changes to Compose so the recomposition is scheduled before the
        // looper runs.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // !! throws if the container holds no fragment.
        return activity.supportFragmentManager.findFragmentById(R.id.main_activity_container)!!
    }
}
