/*
 * Exercises the collection database jobs against the Realm that DbHelper.initializeRealm opens at
 * setup. Each test makes its changes in DbHelper.withRealm blocks and reads them back through the
 * models' findByUUID lookups, which use that Realm unless given another. The trash tests open a
 * second Realm with DbHelper.openRealm and move items between the two with copyItem and
 * deleteItem, with a ModelDeletedAt record marking the trashed bookmark. The migration test lays
 * out an older ModelTrack table through the hand-written OldTrack class, stores a track in it, and
 * reopens the file with DbHelper.createDataConfig. The file-level Suppress lets the code reach
 * realm-kotlin's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.INVALID_CLASS_KEY
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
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
    /**
     * Set in openDatabase. The trash tests open their second Realm from it, and the migration test
     * puts its files under its cache directory.
     */
    private lateinit var app: GalileoApp

    /**
     * Runs before each test. If the native library fails to load, assumeTrue skips the test
     * instead of failing it. Otherwise initializeRealm opens the Realm that withRealm and the
     * lookups without a realm argument use.
     */
    @Before
    fun openDatabase() {
        // realm-kotlin ships its native library for Linux x86-64 only (none for Linux arm64).
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        // The cast holds because @Config makes GalileoApp the application class.
        app = RuntimeEnvironment.getApplication() as GalileoApp
        runBlocking { DbHelper.initializeRealm(app) }
    }

    /**
     * The name is set inside the same withRealm block, so it is written with the new folder.
     * withRealm hands back the block's result, whose uuid the read then looks up.
     */
    @Test
    fun createFolder() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null).also { it.name = "Trips" } }
        assertEquals("Trips", ModelFolder.findByUUID(folder.uuid)!!.name)
    }

    /**
     * The bookmark read back carries latitude 48.5 exactly (delta 0.0), so the first coordinate
     * passed to createBookmark is stored unchanged as latitude.
     */
    @Test
    fun createBookmark() {
        val bookmark = DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        assertEquals(48.5, ModelBookmark.findByUUID(bookmark.uuid)!!.geoLocation.lat, 0.0)
    }

    /**
     * The folder is written first, in its own block, so its uuid exists when the track is created
     * in it. The test also expects a new track to be stored as visible.
     */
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
        // The track is looked up again through this write's realm and renamed on that object,
        // which is the change the later read sees.
        DbHelper.withRealm { ModelTrack.findByUUID(track.uuid, this)!!.name = "Morning run" }
        assertEquals("Morning run", ModelTrack.findByUUID(track.uuid)!!.name)
    }

    @Test
    fun move() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val item = TrackItem(DbHelper.withRealm { Common.createTrack(this, null) })
        // TrackItem wraps the created track; moveToFolder runs inside a write, with the folder's
        // uuid as its target.
        DbHelper.withRealm { item.moveToFolder(folder.uuid, this) }
        assertEquals(folder.uuid, ModelTrack.findByUUID(item.uuid)!!.folderUuid)
    }

    @Test
    fun deleteToTrashAndRestore() {
        val folder = DbHelper.withRealm { ModelFolder.create(this, null) }
        val bookmark = DbHelper.withRealm { Common.createBookmark(this, 1.0, 2.0, 15.0, folder.uuid, 0).also { it.name = "Gate" } }
        val item = BookmarkItem(bookmark.uuid).apply { copyFrom(bookmark) }
        // This second Realm serves as the trash; the test closes it at the end.
        val trash = DbHelper.openRealm(app)

        // The copy into the trash and its ModelDeletedAt record are written in one trash write,
        // before the main copy is deleted, so at no step of the test is the bookmark in neither
        // Realm.
        trash.writeBlocking {
            item.copyItem(DbHelper.getRealm(), this)
            copyToRealm(ModelDeletedAt(item.uuid, 1, item.folderUuid))
        }
        DbHelper.withRealm { item.deleteItem(this) }
        assertNull(ModelBookmark.findByUUID(item.uuid))
        // The record's findObject resolves in the trash to the copied bookmark, still named Gate.
        assertEquals("Gate", (ModelDeletedAt.findByUUID(item.uuid, trash)!!.findObject(trash) as ModelBookmark).name)

        // Restoring runs the same calls the other way: copy from the trash into the main Realm,
        // then drop the record and the trash copy in one trash write.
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

        // Copying the top folder also copies its subtree: the inner folder and its track reach the
        // trash with their parent links, and deleting the top folder removes both from the main
        // Realm.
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
        // A fresh uuid and the empty string both find nothing, so the lookup returns null for
        // each.
        assertNull(ModelTrack.findByUUID(DbHelper.generateUuid()))
        assertNull(ModelTrack.findByUUID(""))
    }

    /** A track as schema version 1 stored it: primary key uuid, description, an ARGB colour. */
    class OldTrack : RealmObject, RealmObjectInternal {
        /**
         * Stays null until realm-kotlin manages an instance.
         */
        override var io_realm_kotlin_objectReference: RealmObjectReference<out BaseRealmObject>? = null

        /**
         * Describes the class to realm-kotlin by hand. No fields are mapped and no primary key
         * property is given, so the class serves only to lay out the file's schema.
         */
        companion object : RealmObjectCompanion {
            override val io_realm_kotlin_class: KClass<OldTrack> = OldTrack::class
            /**
             * Uses the current model's table name, so the later open through
             * DbHelper.createDataConfig sees this table as an older ModelTrack.
             */
            override val io_realm_kotlin_className: String = "ModelTrack"
            override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> = emptyMap()
            override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = null
            override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD
            override fun io_realm_kotlin_newInstance(): Any = OldTrack()
            override fun io_realm_kotlin_schema() = RealmClassImpl(
                ClassInfo("ModelTrack", "uuid", 3, 0, INVALID_CLASS_KEY, 0),
                listOf(
                    PropertyFactory.create("uuid", PropertyType.RLM_PROPERTY_TYPE_STRING, true, true, false),
                    PropertyFactory.create("description", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
                    PropertyFactory.create("color", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false)))
        }
    }

    @Test
    fun olderSchemaIsMigratedWhenOpened() {
        // Deleted first, so no file left by an earlier run is found at open.
        val dir = File(app.cacheDir, "old-collections").apply { deleteRecursively() }
        // Both opens use only OldTrack, in that directory, under the file name data.realm.
        fun oldConfig(version: Long) = RealmConfiguration.Builder(setOf(OldTrack::class))
            .directory(dir.absolutePath).name("data.realm").schemaVersion(version)
        // Version 0 makes the file; version 1 stores a track through its migration.
        Realm.open(oldConfig(0).build()).close()
        // Raising the schema version from 0 to 1 runs the migration, which writes one track into
        // the new Realm through the dynamic API.
        Realm.open(oldConfig(1).migration(AutomaticSchemaMigration {
            it.newRealm.copyToRealm(DynamicMutableRealmObject.create("ModelTrack",
                "uuid" to "old-track", "description" to "Ridge walk", "color" to 0xFF112233.toInt().toLong()))
        }).build()).close()

        // Opening with the program's data config upgrades the file; the old description comes back
        // as descr.
        val realm = Realm.open(DbHelper.createDataConfig(dir.absolutePath))
        val track = ModelTrack.findByUUID("old-track", realm)!!
        assertEquals("Ridge walk", track.descr)
        // The stored 0xFF112233 reads back as 0xFF332211: the bytes 11 and 33 trade places.
        assertEquals(0xFF332211.toInt(), track.color)
        realm.close()
    }
}
