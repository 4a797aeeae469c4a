package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The collection jobs through DbHelper, as the screens run them: each change inside
 * DbHelper.withRealm on the Realm the program opens at start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GalileoApp::class)
class DbHelperTest {
    private lateinit var app: GalileoApp

    @Before
    fun openDatabase() {
        // realm-kotlin ships its native library for Linux x86-64 only (none for Linux arm64).
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        app = RuntimeEnvironment.getApplication() as GalileoApp
        runBlocking { DbHelper.initializeRealm(app) }
    }

    @Test
    fun createFolder() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null).also { it.name = "Trips" } }
        assertEquals("Trips", ModelFolder.findByUUID(folder.uuid)!!.name)
    }

    @Test
    fun createBookmark() {
        val bookmark = DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        assertEquals(48.5, ModelBookmark.findByUUID(bookmark.uuid)!!.geoLocation.lat, 0.0)
    }

    @Test
    fun createTrack() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val track = DbHelper.withRealm { Common.createTrack(this, folder.uuid) }
        val stored = ModelTrack.findByUUID(track.uuid)!!
        assertEquals(folder.uuid, stored.folderUuid)
        assertEquals(true, stored.visible)
    }

    @Test
    fun rename() {
        val track = DbHelper.withRealm { Common.createTrack(this, null) }
        DbHelper.withRealm { ModelTrack.findByUUID(track.uuid, this)!!.name = "Morning run" }
        assertEquals("Morning run", ModelTrack.findByUUID(track.uuid)!!.name)
    }

    @Test
    fun move() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val item = TrackItem(DbHelper.withRealm { Common.createTrack(this, null) })
        DbHelper.withRealm { item.moveToFolder(folder.uuid, this) }
        assertEquals(folder.uuid, ModelTrack.findByUUID(item.uuid)!!.folderUuid)
    }

    @Test
    fun deleteToTrashAndRestore() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val bookmark = DbHelper.withRealm { Common.createBookmark(this, 1.0, 2.0, 15.0, folder.uuid, 0).also { it.name = "Gate" } }
        val item = BookmarkItem(bookmark.uuid).apply { copyFrom(bookmark) }
        val trash = DbHelper.openRealm(app)

        trash.writeBlocking {
            item.copyItem(DbHelper.getRealm(), this)
            copyToRealm(ModelDeletedAt(item.uuid, 1, item.folderUuid))
        }
        DbHelper.withRealm { item.deleteItem(this) }
        assertNull(ModelBookmark.findByUUID(item.uuid))
        assertEquals("Gate", (ModelDeletedAt.findByUUID(item.uuid, trash)!!.findObject(trash) as ModelBookmark).name)

        DbHelper.withRealm { item.copyItem(trash, this) }
        trash.writeBlocking {
            delete(ModelDeletedAt.findByUUID(item.uuid, this)!!)
            item.deleteItem(this)
        }
        assertEquals(folder.uuid, ModelBookmark.findByUUID(item.uuid)!!.folderUuid)
        assertNull(ModelDeletedAt.findByUUID(item.uuid, trash))
        trash.close()
    }

    @Test
    fun folderGoesToTrashWithItsSubtree() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val inner = DbHelper.withRealm { ModelFolder.create(this, folder.uuid) }
        val track = DbHelper.withRealm { Common.createTrack(this, inner.uuid) }
        val item = FolderItem(folder)
        val trash = DbHelper.openRealm(app)

        trash.writeBlocking { item.copyItem(DbHelper.getRealm(), this) }
        DbHelper.withRealm { item.deleteItem(this) }

        assertNull(ModelFolder.findByUUID(inner.uuid))
        assertNull(ModelTrack.findByUUID(track.uuid))
        assertEquals(inner.uuid, ModelTrack.findByUUID(track.uuid, trash)!!.folderUuid)
        assertEquals(folder.uuid, ModelFolder.findByUUID(inner.uuid, trash)!!.folderUuid)
        trash.close()
    }

    @Test
    fun findByUuid() {
        val track = DbHelper.withRealm { Common.createTrack(this, null) }
        assertNotNull(ModelTrack.findByUUID(track.uuid))
        assertNull(ModelTrack.findByUUID(DbHelper.generateUuid()))
        assertNull(ModelTrack.findByUUID(""))
    }
}
