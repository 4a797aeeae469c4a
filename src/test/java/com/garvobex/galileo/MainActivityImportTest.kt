/*
 * Robolectric tests that launch MainActivity with a VIEW intent on a file or link, then poll
 * through waitFor until the asynchronous import has stored its result. The two GPX tests need
 * realm-kotlin's native library and are skipped where it cannot load. The style and map tests
 * check CacheRegistry entries and the copies in the map storage instead. Downloads are driven by
 * hand: finishDownload sets the status of the single queued DownloadManager request and broadcasts
 * completion to the app. CacheRegistry and AppSettings are process-wide, so the tests remove the
 * sources they add and two of them reset the selected map source.
 */
package com.garvobex.galileo

import android.app.DownloadManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelTrack
import io.realm.kotlin.internal.interop.RealmInterop
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.garvobex.galileo.utils.CommonNative
import globus.glmap.GLMapVectorTileSource
import globus.shadows.NativeHeap
import globus.shadows.ShadowSelneRexRenderer
import unnamed.AppSettings
import unnamed.CacheRegistry
import unnamed.DbHelper
import unnamed.DownloadReceiver
import unnamed.MapSourcesFragment
import unnamed.StorageProvider
import unnamed.SubscriptionFragment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Files opened with the app (VIEW): MainActivity hands them to the importer, which stores them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityImportTest {
    /**
     * Polls for up to ten seconds, idling the main looper between checks so that callbacks posted
     * there can run. On timeout it returns quietly, which leaves the failure to the assertions
     * that follow.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun viewIntentOnGpxFileStoresItsTrackAndBookmark() {
        // realm-kotlin ships its native library for Linux x86-64 only (none for Linux arm64).
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val app = RuntimeEnvironment.getApplication()
        val gpx = File(app.cacheDir, "walk.gpx")
        gpx.writeText("""<gpx version="1.1" creator="t"><wpt lat="52.5" lon="13.4"><name>Cafe</name></wpt>
<trk><name>Walk</name><trkseg><trkpt lat="52.5" lon="13.4"><time>2024-05-01T10:00:00Z</time></trkpt>
<trkpt lat="52.501" lon="13.4"><time>2024-05-01T10:01:00Z</time></trkpt></trkseg></trk></gpx>""")
        // The activity is launched only after the database reports ready, so the import has a
        // database to write into.
        waitFor { DbHelper.realmReady }

        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx))).setup()

        // This is a lambda rather than a value so that each poll runs a fresh query;
        // first().find() yields null until the track has been written.
        val track = { DbHelper.getRealm().query(ModelTrack::class, "name == $0", "Walk").first().find() }
        waitFor { track() != null }
        assertNotNull(track())
        val bookmark = DbHelper.getRealm().query(ModelBookmark::class, "name == $0", "Cafe").first().find()!!
        assertEquals(52.5, bookmark.geoLocation.lat, 1e-9)
        // The waypoint and the track come from one file, and the import must put both into the
        // same folder.
        assertEquals(track()!!.folderUuid, bookmark.folderUuid)
    }

    @Test
    fun importCutAtTheLimitShowsTheSubscriptionScreen() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val app = RuntimeEnvironment.getApplication()
        val gpx = File(app.cacheDir, "many.gpx")
        // The range 0..IMPORT_LIMIT is inclusive, so the file holds IMPORT_LIMIT + 1 identical
        // waypoints; with a limit of 100 that is 101, one more than the import keeps.
        val points = (0..CommonNative.IMPORT_LIMIT).joinToString("") { """<wpt lat="10.0" lon="20.0"><name>Many</name></wpt>""" }
        gpx.writeText("""<gpx version="1.1" creator="t">$points</gpx>""")
        waitFor { DbHelper.realmReady }

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx))).setup().get()

        // The import keeps the objects up to the limit; without a licence the subscription screen opens.
        val shown = { activity.supportFragmentManager.findFragmentByTag(SubscriptionFragment::class.java.name) }
        waitFor { shown() != null }
        assertTrue(shown() is SubscriptionFragment)
        // Exactly IMPORT_LIMIT bookmarks are stored, so the extra waypoint is dropped and the rest
        // of the import still happens.
        assertEquals(CommonNative.IMPORT_LIMIT.toLong(), DbHelper.getRealm().query(ModelBookmark::class, "name == $0", "Many").count().find())
    }

    @Test
    fun viewIntentOnMapCssFileAddsItsMapSource() {
        val app = RuntimeEnvironment.getApplication()
        val css = File(app.cacheDir, "roads.mapcss").apply { writeText("line { color: red; }") }

        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(css))).setup()
        val activity = controller.get()

        // The file is copied into the map storage, registered, and the map sources screen opens.
        waitFor { activity.supportFragmentManager.findFragmentByTag(MapSourcesFragment::class.java.name) != null }
        // The registry entry is keyed by the file's name, and its type must equal the fixed code
        // this test expects for such a file.
        assertEquals(12, CacheRegistry.sources["roads.mapcss"]!!.type)
        val copy = StorageProvider.getStorage(app).findFile("roads.mapcss", false)!!
        assertEquals("line { color: red; }", copy.openInputStream().reader().readText())
        // Back on the map, the offline vector map draws with the file's style.
        activity.onBackPressedDispatcher.onBackPressed()
        // Idling lets the work posted by popping the map sources screen run before the map
        // fragment's renderer is inspected.
        ShadowLooper.idleMainLooper()
        val renderer = activity.mainMapFragment()!!.mapController!!.renderer
        assertTrue(renderer.base is GLMapVectorTileSource)
        // The style is read back from the shadow renderer's native heap, so this shows that the
        // file's text reached the renderer unchanged.
        assertEquals("line { color: red; }", NativeHeap.of<String>(ShadowSelneRexRenderer.style(renderer)))
        // The selection and the registry are process-wide: the next tests start without them.
        AppSettings.INSTANCE.mapSourceName = CacheRegistry.defaultSource.name
        CacheRegistry.sources.remove("roads.mapcss")
        // Ends the activity's lifecycle so that it does not linger into the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun viewIntentOnStyleArchiveInstallsItsStyle() {
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "topo.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("Topo.style/style.mapcss"))
            it.write("area { fill-color: green; }".toByteArray())
            it.putNextEntry(ZipEntry("Hike.style/style.mapcss"))
            it.write("line { color: red; }".toByteArray())
        }

        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(zip))).setup()

        // Each of the archive's style folders goes into the map storage as a style.
        waitFor { CacheRegistry.sources.containsKey("Topo.style") && CacheRegistry.sources.containsKey("Hike.style") }
        // The wait above ends only once both folders are registered; each folder's name becomes
        // its registry key and its storage name.
        assertEquals(14, CacheRegistry.sources["Topo.style"]!!.type)
        val style = StorageProvider.getStorage(app).findStorage("Topo.style", false)!!
        assertEquals("area { fill-color: green; }", style.findFile("style.mapcss", false)!!.openInputStream().reader().readText())
        // If the storage or the file is missing, the chain yields null and the comparison fails
        // instead of throwing.
        assertEquals("line { color: red; }", StorageProvider.getStorage(app).findStorage("Hike.style", false)?.findFile("style.mapcss", false)?.openInputStream()?.reader()?.readText())
        CacheRegistry.sources.remove("Topo.style")
        CacheRegistry.sources.remove("Hike.style")
        controller.pause().stop().destroy()
    }

    @Test
    fun viewIntentOnDamagedStyleArchiveShowsAnErrorAndInstallsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "damaged.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("Topo.style/style.mapcss"))
            it.write("area { fill-color: green; }".toByteArray())
        }
        // The entry's data starts after the 30-byte header and the 23-character name; 0xFF there is no valid block.
        zip.writeBytes(zip.readBytes().also { it[53] = 0xFF.toByte() })

        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(zip))).setup()

        // The wait ends on either outcome, a toast or a registered style, so an archive that was
        // wrongly accepted fails on the next line instead of running out the timeout.
        waitFor { ShadowToast.getLatestToast() != null || CacheRegistry.sources.containsKey("Topo.style") }
        assertFalse(CacheRegistry.sources.containsKey("Topo.style"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
        CacheRegistry.sources.remove("Topo.style")
        controller.pause().stop().destroy()
    }

    /** The system DownloadManager ends the download the link queued: done with a local copy, or failed. */
    private fun finishDownload(status: Int, copy: File? = null) {
        val app = RuntimeEnvironment.getApplication()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // The activity queues its request asynchronously, so the shadow is polled until exactly
        // one request exists; index 0 is then that request.
        waitFor { downloads.requestCount == 1 }
        val request = downloads.getRequest(0)
        // The shadow reports this status for the request from then on.
        shadowOf(request).status = status
        // Only a successful download has a copy, and pointing the destination at it gives the
        // import those bytes to read.
        if (copy != null) request.setDestinationUri(Uri.fromFile(copy))
        // setPackage limits the completion broadcast to the app itself.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName))
    }

    @Test
    fun viewIntentOnALinkToAnMbtilesFileImportsTheDownloadedCopy() {
        val app = RuntimeEnvironment.getApplication()
        val copy = File(app.cacheDir, "valley.mbtiles")
        // An empty SQLite database holding the tiles table; its bytes are kept so they can be
        // compared with the stored copy.
        SQLiteDatabase.openOrCreateDatabase(copy, null).use {
            it.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
        }
        val bytes = copy.readBytes()

        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/maps/valley.mbtiles"))).setup()
        val activity = controller.get()
        finishDownload(DownloadManager.STATUS_SUCCESSFUL, copy)

        // The downloaded map goes into the map storage and the map sources screen opens; then its copy is removed.
        waitFor { activity.supportFragmentManager.findFragmentByTag(MapSourcesFragment::class.java.name) != null }
        assertEquals(7, CacheRegistry.sources["valley.mbtiles"]?.type)
        // The byte-for-byte comparison shows that the file was copied as downloaded.
        assertArrayEquals(bytes, StorageProvider.getStorage(app).findFile("valley.mbtiles", false)!!.openInputStream().readBytes())
        assertFalse(copy.exists())
        AppSettings.INSTANCE.mapSourceName = CacheRegistry.defaultSource.name
        CacheRegistry.sources.remove("valley.mbtiles")
        controller.pause().stop().destroy()
    }

    @Test
    fun viewIntentOnALinkWhoseDownloadFailsEndsTheImport() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/gone.gpx"))).setup()
        val activity = controller.get()
        finishDownload(DownloadManager.STATUS_FAILED)

        // The failure is told, the import's progress closes and its receiver is let go.
        waitFor { activity.progressDialog == null }
        // The progress dialog is cleared when the import ends, so this confirms the failure path
        // finished.
        assertNull(activity.progressDialog)
        // The toast quotes the link exactly as the intent carried it.
        assertEquals("Failed to download https://example.com/gone.gpx", ShadowToast.getTextOfLatestToast())
        // Robolectric keeps the list of registered receivers, and no DownloadReceiver may remain
        // on the application after the failure.
        assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is DownloadReceiver })
        controller.pause().stop().destroy()
    }
}
