/*
 * Runs the archive export of kind 0 on the activity's lifecycle scope and catches the share it
 * starts. The test polls Robolectric's queue of started activities up to 200 times, 50 ms apart
 * (about 10 s), idling the main looper between tries. The chooser wraps the share intent; the last
 * segment of its EXTRA_STREAM uri names the file in StorageProvider's temp directory. The test
 * unpacks the zip into the cache and opens the entry named like DbHelper.localConfig's file as a
 * Realm with the three model classes. The bookmark stored before the export must be in it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.internal.interop.RealmInterop
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The export archive (ArchiveExportCoroutine kind 0) is offered for sharing and holds the collections. */
@RunWith(RobolectricTestRunner::class)
class ExportArchiveTest {
    @Test
    fun theSharedArchiveHoldsTheCollections() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the Realm after the activity is set up and before the bookmark is written.
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        val bookmark = DbHelper.withRealm { Common.createBookmark(this, 51.5, -0.12, 15.0, null, 0) }.uuid
        // Launched without waiting; the loop below drives the main looper until the share shows
        // up.
        activity.lifecycleScope.launch { ArchiveExportCoroutine(0, activity).invoke() }
        var chooser: Intent? = null
        for (i in 0 until 200) {
            chooser = shadowOf(activity).nextStartedActivity
            if (chooser != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails with a null error if no activity was started in the 200 tries.
        val stream = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file (its provider's uri names it in the share folder), unpacked: the archive's
        // copy of the collections' database has the bookmark.
        val archive = File(StorageProvider.getTempDir(activity), stream.lastPathSegment!!)
        val dir = File(activity.cacheDir, "archive").apply { mkdirs() }
        ZipInputStream(archive.inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Entry names may hold folders, so the parent directories are made before each
                // file is written.
                File(dir, entry.name).apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
        // The archive's database entry carries the same file name as the app's local Realm.
        val name = File(DbHelper.localConfig.path).name
        val config = RealmConfiguration.Builder(setOf(ModelFolder::class, ModelBookmark::class, ModelTrack::class))
            .directory(dir.absolutePath).name(name).schemaVersion(DbHelper.localConfig.schemaVersion).build()
        val realm = Realm.open(config)
        // $0 binds the bookmark's uuid to _id; first().find() gives null when the archive lacks
        // it.
        assertNotNull(realm.query(ModelBookmark::class, "_id == $0", bookmark).first().find())
        realm.close()
    }
}
