/*
 * Owns the app's Realm databases and the switch from local to synced storage. The init block
 * builds two local configurations: default.realm holds folders, bookmarks and tracks, and
 * deleted_data.realm holds the same classes plus deletion records. initializeRealm picks the local
 * configuration or a partition-based sync configuration for the restored user, opens it, and
 * publishes it in the shared realm field, which getRealm and withRealm read. The initial sync path
 * copies changed local items into the synced realm in size-limited batches (syncCollections) and
 * removes items no longer present locally (syncDeletions). Progress is reported after each batch,
 * and attemptCounter with isSessionValid lets a superseded attempt stop through checkNotCancelled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.util.Base64
import android.util.Log
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapStorage
import globus.glmap.GLMapStorageFile
import androidx.lifecycle.AndroidViewModel as SyncViewModel
import io.realm.kotlin.Configuration as RealmConfig
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm as Flow
import io.realm.kotlin.Realm as GalileoRealm
import io.realm.kotlin.RealmConfiguration as LocalRealmConfig
import io.realm.kotlin.RealmConfiguration.Builder as ConfigBuilder
import io.realm.kotlin.internal.platform.realmObjectCompanionOrNull
import io.realm.kotlin.mongodb.App as RealmApp
import io.realm.kotlin.mongodb.AppConfiguration
import io.realm.kotlin.mongodb.Credentials as AuthCredentials
import io.realm.kotlin.mongodb.User as ConfigPointerHolder
import io.realm.kotlin.mongodb.exceptions.CompensatingWriteException as ServerSyncException
import io.realm.kotlin.mongodb.exceptions.SyncException as SyncFailure
import io.realm.kotlin.mongodb.exceptions.UnrecoverableSyncException as ClientSyncException
import io.realm.kotlin.mongodb.exceptions.WrongSyncTypeException as ErrorResult
import io.realm.kotlin.mongodb.sync.SyncConfiguration as FlowSource
import io.realm.kotlin.mongodb.syncSession
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.VersionId
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmObject
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.ListenerRegistry as EventBus

/**
 * Helper singleton for database operations.
 */
object DbHelper {

    /** The helper itself, as Java callers and the models' lock reach it. */
    @JvmField
    val instance: DbHelper = this

    /**
     * The last launched initial-sync job; beginInitialSync cancels it under syncLock before
     * launching new work.
     */
    var syncJob: Job? = null
    var currentAttempt = 0L
    var syncInProgress = false
    /**
     * Set once under syncLock by beginInitialSync; while it is true every later call returns at
     * once, and nothing in this object resets it.
     */
    var syncStarted = false
    /**
     * Set by awaitRealmReady only after initializeRealm succeeds, so later awaits return
     * immediately; a failed initialization leaves it false and the next await tries again.
     */
    var realmReady = false

    // Read directly (null until initializeRealm) by the models' findByUUID; getRealm() throws instead.
    @get:JvmName("getRealmOrNull")
    var realm: GalileoRealm? = null

    /**
     * Generation number of the initial sync: each accepted beginInitialSync increments it, and
     * isSessionValid treats an attempt as current only while its number still equals this value.
     */
    val attemptCounter = AtomicLong()
    /**
     * Guards syncStarted, the counter increment and the read-and-cancel of syncJob, so two
     * concurrent callers cannot both start a sync.
     */
    val syncLock = Object()
    /**
     * Serializes writes made through withRealm and copyChangesSince so their transactions never
     * interleave.
     */
    val realmLock = Object()

    /**
     * Realm App Services client.
     */
    val realmApp: RealmApp

    var pendingItems = ArrayList<Any>()

    /**
     * Configuration for default.realm, used by initializeRealm when there is no synced user and
     * opened lazily as the data realm.
     */
    val localConfig: LocalRealmConfig

    /**
     * Opened on the first getDataRealm call and then kept open; Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still open the file only once.
     */
    private val lazyDataRealm = lazy<GalileoRealm> { Flow.open(localConfig) }
    /**
     * Despite its name, this opens deletedDataConfig, so getLocalRealm hands out the
     * deleted_data.realm instance.
     */
    private val lazyLocalRealm = lazy<GalileoRealm> { Flow.open(deletedDataConfig) }

    /**
     * Same schema version as default.realm plus ModelDeletedAt, with its own migration; openRealm
     * and cleanupDeletedItems open it.
     */
    val deletedDataConfig: LocalRealmConfig

    /** The search history's realm, local_data.realm: its configuration and the realm, null when it can't be opened (LocalDataRealm). */
    @JvmField
    val configLazy: Lazy<Any?> = lazy(LocalDataRealm(15))
    /**
     * Built the same way as configLazy but with LocalDataRealm(16); getHistoryRealm casts its
     * value, so a null value passes through as a null realm.
     */
    private val lazyHistoryRealm = lazy(LocalDataRealm(16))

    /**
     * Upper bound on one item's estimated size; syncBatches hands any larger item to
     * Failures.itemTooLarge.
     */
    private const val MAX_ITEM_TRANSFER_SIZE = 240L * 1024 * 1024 // 240 MB
    /**
     * Ceiling per upload batch, checked only when the batch already holds something, so an item
     * larger than this still travels alone. Example: items of 3 MB then 2 MB give 3 + 2 = 5 > 4,
     * so the batch closes with one item and the second starts the next batch.
     */
    private const val MAX_BATCH_SIZE = 4L * 1024 * 1024 // 4 MB

    init {
        // App Services client: the stand-in in stubs/io/realm/kotlin/mongodb, whose synced data is
        // a local file.
        realmApp = RealmApp.create(
            AppConfiguration.Builder("galileo")
                .baseUrl("https://user.sync.example")
                .syncRootDirectory(RealmPaths.defaultDirectory())
                .build()
        )

        // Every class in a schema must have the companion generated by the Realm compiler plugin;
        // Failures.raise reports any class that lacks it before the builder receives the schema.
        val localSchema = setOf(
            ModelFolder::class,
            ModelBookmark::class,
            ModelTrack::class
        )
        for (kClass in localSchema) {
            if (realmObjectCompanionOrNull(kClass) == null) {
                Failures.raise(
                    "Only subclasses of RealmObject and EmbeddedRealmObject are allowed in the schema. Found: ",
                    kClass.qualifiedName,
                    ". If ",
                    kClass.qualifiedName,
                    " is a valid subclass: This class has not been modified by the Realm Compiler Plugin. Has the Realm Gradle Plugin been applied to the project with this model class?"
                )
            }
        }
        val localBuilder = ConfigBuilder(localSchema)
        // Version 7 is shared with the sync configuration and createDataConfig; GalileoMigration
        // upgrades files written with an older version.
        localBuilder.schemaVersion(7L)
        localBuilder.directory(RealmPaths.defaultDirectory())
        localBuilder.name("default.realm")
        localBuilder.migration(GalileoMigration())
        localConfig = localBuilder.build()

        // A separate builder because this schema adds ModelDeletedAt and uses DeletedDataMigration
        // instead of GalileoMigration.
        val deletedBuilder = ConfigBuilder(
            setOf(
                ModelFolder::class,
                ModelBookmark::class,
                ModelTrack::class,
                ModelDeletedAt::class
            )
        )
        deletedBuilder.schemaVersion(7L)
        deletedBuilder.directory(RealmPaths.defaultDirectory())
        deletedBuilder.name("deleted_data.realm")
        deletedBuilder.migration(DeletedDataMigration())
        deletedDataConfig = deletedBuilder.build()
    }

    @JvmStatic
    fun getRealm(): GalileoRealm {
        // Locks the same monitor that initializeRealm uses for its swap, so a caller sees either
        // the old or the new realm; it throws IllegalArgumentException before any realm has been
        // published.
        synchronized(this) {
            return realm ?: throw IllegalArgumentException("Must be set")
        }
    }

    /**
     * Returns one shared deleted_data.realm instance, unlike openRealm, which opens a new instance
     * on every call and must be closed by its caller.
     */
    @JvmStatic
    fun getLocalRealm(): GalileoRealm = lazyLocalRealm.value

    /** The local collections (default.realm), which sync's initial copy reads. */
    fun getDataRealm(): GalileoRealm = lazyDataRealm.value

    @JvmStatic
    fun getHistoryRealm(): GalileoRealm? = lazyHistoryRealm.value as GalileoRealm?

    // Initial sync lifecycle -------------------------------------------------

    suspend fun startSyncCoroutine(
        activity: MainActivity,
        attempt: Long,
        user: ConfigPointerHolder?,
        result: Result<GalileoRealm>,
        resultHandler: (suspend (SyncEnableAction) -> Boolean)?,
        progressHandler: (() -> Unit)?,
    ) {
        // The enable step runs on the main dispatcher under NonCancellable, so cancelling the
        // calling coroutine does not interrupt it once it has begun; SyncEnableCoroutine receives
        // all arguments and serves as the block.
        withContext(
            NonCancellable + Dispatchers.Main,
            SyncEnableCoroutine(result, user, resultHandler, progressHandler, activity, attempt)
        )
    }

    /**
     * Unpauses location updates, then accepts only the first call: inside syncLock it marks the
     * sync as started, bumps the attempt number so older attempts fail isSessionValid, cancels the
     * previous job and reads the cloud setting.
     */
    fun beginInitialSync(viewModel: SyncViewModel) {
        val app = viewModel.getApplication<Application>() as GalileoApp
        app.locationProvider.setPaused(false)

        // Copied out of the lock so the launch below happens after syncLock is released.
        var previousJob: Job? = null
        var cloudEnabled = false
        synchronized(syncLock) {
            if (syncStarted) {
                return
            }
            syncStarted = true
            attemptCounter.incrementAndGet()
            AppSettings.INSTANCE.realmInitialSyncPending = false
            previousJob = syncJob
            previousJob?.cancel()
            cloudEnabled = AppSettings.INSTANCE.syncEnabled
        }
        val launchApp = viewModel.getApplication<Application>() as GalileoApp
        // InitialSyncStart receives the cancelled job, the cloud flag read under the lock and the
        // view model, and runs in the application scope rather than the view model's.
        launchApp.appScope.launch(block = InitialSyncStart(previousJob, cloudEnabled, viewModel))
    }

    /**
     * Builds a per-user partition from the user id, so each user's synced objects stay in their
     * own partition.
     */
    fun createSyncConfig(app: GalileoApp, user: ConfigPointerHolder): FlowSource {
        val userId = user.id
        val partitionValue = "/" + userId + "/galileo"

        val schema = setOf(
            ModelFolder::class,
            ModelBookmark::class,
            ModelTrack::class
        )


        // The same companion check as in init, applied to the sync schema.
        for (kClass in schema) {
            if (realmObjectCompanionOrNull(kClass) == null) {
                Failures.raise(
                    "Only subclasses of RealmObject and EmbeddedRealmObject are allowed in the schema. Found: ",
                    kClass.qualifiedName,
                    ". If ",
                    kClass.qualifiedName,
                    " is a valid subclass: This class has not been modified by the Realm Compiler Plugin. Has the Realm Gradle Plugin been applied to the project with this model class?"
                )
            }
        }
        // A logged-out user fails here with IllegalArgumentException before any configuration is
        // built.
        require(user.loggedIn) { "A valid, logged in user is required." }
        return FlowSource.Builder(user, partitionValue, schema)
            .schemaVersion(7L)
            .build()
    }

    /**
     * Backs up the local Realm file next to itself and migrates it.
     */
    fun migrateLocalRealm(app: GalileoApp) {
        // The backup copy is best effort: a failure is only sent to Sentry, and the migration
        // below still runs.
        val localRealm = File(app.filesDir, "default.realm")
        try {
            val dir = localRealm.parentFile
            if (localRealm.exists() && dir != null) {
                FileSecurity.copy(localRealm, FileNames.nextAvailable(dir, localRealm.name))
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
        Common.migrateLocalRealm(localRealm.absolutePath)
    }

    /**
     * Opens the deleted-data Realm; a broken file is moved aside and opening is retried.
     */
    @JvmStatic
    fun openRealm(app: GalileoApp): Flow {
        // On the first failure the file is renamed aside and an error is shown, so the second open
        // starts from an empty file at the same path; a second failure propagates to the caller.
        val p = deletedDataConfig
        return try {
            Flow.open(p)
        } catch (e: Exception) {
            moveBrokenRealm(app, File(p.path), e.message)
            Flow.open(p)
        }
    }

    /**
     * Describes data.realm inside the given directory, with the same classes, version and
     * migration as default.realm; createBackup uses it for its temporary store.
     */
    fun createDataConfig(filePath: String): LocalRealmConfig {
        val schema = setOf(
            ModelFolder::class,
            ModelBookmark::class,
            ModelTrack::class
        )
        val cfg = ConfigBuilder(schema)
        cfg.schemaVersion(7L)
        cfg.directory(filePath)
        cfg.name("data.realm")
        cfg.migration(GalileoMigration())
        return cfg.build()
    }

    /**
     * Runs the supplied block inside a transaction.
     */
    @JvmStatic
    fun <T> withRealm(block: MutableRealm.() -> T): T {
        // getRealm throws before initialization; otherwise writeBlocking runs block as one
        // transaction and returns its value.
        synchronized(realmLock) {
            return getRealm().writeBlocking(block)
        }
    }

    /**
     * Each object is detached through its owning realm and inserted with UpdatePolicy.ALL, which
     * overwrites any target object with the same primary key. Folders are copied first, then
     * tracks, then bookmarks.
     */
    fun copyAll(source: TypedRealm, target: MutableRealm) {
        for (folder in source.query(ModelFolder::class, "TRUEPREDICATE").find()) {
            // A null owner means the object is unmanaged, which stops the copy with
            // IllegalArgumentException.
            val owner = ManagedRealms.realmOf(folder) as TypedRealm?
            val copy = owner?.copyFromRealm(folder)
                ?: throw IllegalArgumentException("This object is unmanaged. Only managed objects can be copied.")
            target.copyToRealm(copy, UpdatePolicy.ALL)
        }
        for (track in source.query(ModelTrack::class, "TRUEPREDICATE").find()) {
            val owner = ManagedRealms.realmOf(track) as TypedRealm?
            val copy = owner?.copyFromRealm(track)
                ?: throw IllegalArgumentException("This object is unmanaged. Only managed objects can be copied.")
            target.copyToRealm(copy, UpdatePolicy.ALL)
        }
        for (bookmark in source.query(ModelBookmark::class, "TRUEPREDICATE").find()) {
            val owner = ManagedRealms.realmOf(bookmark) as TypedRealm?
            val copy = owner?.copyFromRealm(bookmark)
                ?: throw IllegalArgumentException("This object is unmanaged. Only managed objects can be copied.")
            target.copyToRealm(copy, UpdatePolicy.ALL)
        }
    }

    // Realm opening ---------------------------------------------------------

    suspend fun initializeRealm(app: GalileoApp) {
        // Steps: restore the user when sync is enabled, clear leftover sync state, choose the
        // configuration, open it, retry once after migrating an old local file, then publish the
        // realm and tidy snapshot and reset flags.
        val userId = AppSettings.INSTANCE.realmSyncUserId
        var user: ConfigPointerHolder? = null
        // A failed restore cannot fall back to local data, so the error is shown, the coroutine
        // waits 2 s to leave it on screen, and the process exits.
        if (AppSettings.INSTANCE.syncEnabled) {
            try {
                user = restoreUser(userId)
            } catch (e: Exception) {
                Sentry.captureException(e)
                app.showError("Cannot safely open synchronized data. Guru Maps will close now.")
                delay(2000L)
                exitProcess(0)
            }
        }

        // Sync is off but stale state remains (a pending initial sync or a stored user id);
        // updateSync("", false, true) resets it, and a false result aborts opening with an
        // exception.
        if (!AppSettings.INSTANCE.syncEnabled &&
            (AppSettings.INSTANCE.realmInitialSyncPending || userId.isNotEmpty()) &&
            !AppSettings.INSTANCE.updateSync("", false, true)
        ) {
            throw IllegalStateException("Failed to persist local Realm state")
        }
        // Sync is fully off with no stored user id, yet the App Services client still holds a
        // user; that user is logged out on the IO dispatcher.
        if (!AppSettings.INSTANCE.syncEnabled && !AppSettings.INSTANCE.realmInitialSyncPending &&
            AppSettings.INSTANCE.realmSyncUserId.isEmpty() && realmApp.currentUser != null
        ) {
            withContext(Dispatchers.IO) {
                realmApp.currentUser?.logOut()
            }
        }

        val config: RealmConfig
        if (user == null) {
            Log.v("GuruMaps", "DBHelper (Realm configured as local)")
            config = localConfig
        } else {
            Log.v("GuruMaps", "DBHelper (Realm configured as synced)")
            config = createSyncConfig(app, user)
        }

        // Opening runs on the Default dispatcher, and runCatching keeps the failure so its message
        // can choose the recovery path.
        val result: Result<GalileoRealm> = withContext(Dispatchers.Default) {
            runCatching { Flow.open(config) }
        }
        var opened = result.getOrNull()
        val error = result.exceptionOrNull()
        if (error != null) {
            // Only the local configuration is retried, and only for an unsupported-file-format
            // error: the file is backed up and migrated, then opened again. Cancellation is
            // rethrown; any other failure yields null.
            if (user == null && error.message?.contains("[RLM_ERR_UNSUPPORTED_FILE_FORMAT_VERSION]") == true) {
                // Older file format: back up, migrate and open once more
                opened = try {
                    migrateLocalRealm(app)
                    val migrated = Flow.open(config)
                    AppSettings.INSTANCE.localRealmVersion = 7
                    migrated
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            }
            // Reached when there was no retry or the retry failed. A local file is moved aside and
            // sync state cleared, a synced failure only shows an error, and both paths exit after
            // 2 s.
            if (opened == null) {
                Sentry.captureException(error)
                if (user == null) {
                    moveBrokenRealm(app, File(config.path), null)
                    AppSettings.INSTANCE.updateSync("", false, true)
                } else {
                    app.showError("Cannot safely open synchronized data. Guru Maps will close now.")
                }
                AppSettings.INSTANCE.localRealmVersion = 7
                Thread.sleep(2000L)
                exitProcess(0)
            }
        }

        val openedRealm = opened as GalileoRealm
        // The new realm is published under the object's monitor, and the old one is closed only
        // afterward, so getRealm never returns null or a closed realm during the swap.
        val previous = synchronized(this) {
            val old = realm
            realm = openedRealm
            old
        }
        previous?.close()
        // Listeners are notified after the new realm is visible through getRealm.
        EventBus.dispatch(9, null)
        // For a synced user, the snapshot directory is removed only when updateSync reports
        // success.
        if (user != null && AppSettings.INSTANCE.updateSync(user.id, true, true)) {
            FileSecurity.deleteRecursively(snapshotDir(app, user.id))
        }
        // The deferred client-reset flag is cleared once a synced realm has opened.
        if (user != null && AppSettings.INSTANCE.realmClientResetPending) {
            AppSettings.INSTANCE.realmClientResetPending = false
            Log.v("GuruMaps", "Deferred Realm client reset completed on launch")
        }
    }

    /**
     * Initialization is launched in appScope, and the caller resumes with its outcome, so a
     * failure is rethrown to the waiting coroutine. Cancelling the waiter does not stop the
     * launched initialization.
     */
    suspend fun awaitRealmReady(app: GalileoApp) {
        if (realmReady) {
            return
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            app.appScope.launch {
                val outcome = runCatching { initializeRealm(app) }
                if (outcome.isSuccess) {
                    realmReady = true
                }
                continuation.resumeWith(outcome)
            }
        }
    }

    /** Runs [action] on the main thread once the database is open (at once when it is). */
    fun whenRealmReady(app: GalileoApp, action: Runnable) {
        // When awaitRealmReady throws, the exception propagates inside this launched coroutine and
        // action never runs.
        app.appScope.launch {
            awaitRealmReady(app)
            action.run()
        }
    }

    /**
     * Reuses the current user when there is one and ownerId is empty or matches it; otherwise it
     * logs in with the stored JWT. An empty token fails the first check with
     * IllegalStateException, and a login as a different user than ownerId fails the last check.
     */
    suspend fun restoreUser(ownerId: String): ConfigPointerHolder {
        val currentUser = realmApp.currentUser
        val currentId = currentUser?.id
        if (currentId != null && (ownerId.isEmpty() || ownerId == currentId)) {
            return checkNotNull(currentUser)
        }
        val token = AppSettings.INSTANCE.realmToken
        check(token.isNotEmpty()) { "Cannot restore synchronized Realm user without an auth token" }
        require(token.isNotEmpty()) { "Argument 'jwtToken' must be non-empty." }
        val credentials = AuthCredentials.jwt(token)
        val user = realmApp.login(credentials)
        check(ownerId.isEmpty() || ownerId == user.id) {
            "Authenticated Realm user does not own the synchronized data"
        }
        return user
    }

    // Deletions -------------------------------------------------------------

    suspend fun cleanupDeletedItems(app: GalileoApp) {
        // Opens a fresh deleted_data.realm and finds deletion records at least 30 days old. Only
        // records whose findObject returns a folder, bookmark or track are kept, and those are
        // deleted in one write; records resolving to anything else, including null, stay.
        try {
            val ix = openRealm(app)
            try {
            // 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms; the Long literal keeps the product from
            // overflowing Int.
            val month = 1000L * 60 * 60 * 24 * 30
            val expDate = System.currentTimeMillis() - month // 30 days ago
            val list = ArrayList<Pair<ModelDeletedAt, Any>>()

            val validItems = ix.query(
                ModelDeletedAt::class,
                "date <= \$0",
                expDate
            ).find()

            for (deletedAt in validItems) {
                val findItem = deletedAt.findObject(ix)
                val wrapper = when (findItem) {
                    is ModelFolder -> {
                        FolderItem(findItem)
                    }
                    is ModelBookmark -> {
                        BookmarkItem(findItem.uuid).apply { copyFrom(findItem) }
                    }
                    is ModelTrack -> {
                        TrackItem(findItem)
                    }
                    else -> { null }
                }
                if (wrapper != null) {
                    list.add(deletedAt to wrapper)
                }
            }
            // Returning here still runs the finally block, so the realm opened above is closed on
            // every path.
            if (list.isEmpty()) return
            ix.write {
                for ((deletedAt, _) in list) {
                    // findLatest maps the frozen query result into the write; a record already
                    // deleted yields null and is skipped.
                    findLatest(deletedAt)?.let { delete(it) }
                }
            }
            } finally {
                ix.close()
            }
        } catch (e: Exception) {
            // Cleanup is best effort; failures are ignored.
        }
    }

    // Initial sync ----------------------------------------------------------

    suspend fun syncCollections(
        lw: GalileoRealm,
        lw1: GalileoRealm,
        q: suspend () -> Unit,
        t: (Int, Int) -> Unit,
    ) {
        // lw is the source and lw1 the synced target. Sorting by _id fixes the upload order, so
        // progress counts advance the same way on every run.
        val folders = lw.query(ModelFolder::class, "TRUEPREDICATE").sort("_id", Sort.ASCENDING).find()
        val bookmarks = lw.query(ModelBookmark::class, "TRUEPREDICATE").sort("_id", Sort.ASCENDING).find()
        val tracks = lw.query(ModelTrack::class, "TRUEPREDICATE").sort("_id", Sort.ASCENDING).find()
        // Progress reports (done, total) over all three classes combined, including unchanged
        // items that are skipped.
        val total = folders.size + bookmarks.size + tracks.size

        // Uploads changed items in size-limited batches, reporting progress as (done, total)
        suspend fun syncBatches(items: List<RealmObject>, remote: Map<String, RealmObject>, offset: Int) {
            // Each pass of the outer loop fills one batch; the inner loop stops at the end of the
            // list or when the next item would push the batch past MAX_BATCH_SIZE.
            var index = 0
            while (index < items.size) {
                val batch = ArrayList<RealmObject>()
                var batchSize = 0L
                while (index < items.size) {
                    val obj = items[index]
                    val item = obj as RealmItem
                    val existing = remote[item.uuid]
                    // An item whose synced copy, found by uuid, equals it field by field is not
                    // uploaded, but index still advances, so it counts toward progress.
                    if (existing != null && itemsEqual(item, existing as RealmItem)) {
                        index++
                        continue
                    }
                    // Example: a folder with a 36-character uuid and a 10-character name is
                    // estimated at 512 + 72 + 20 = 604 bytes.
                    val estimated = estimateItemSize(item)
                    if (estimated > MAX_ITEM_TRANSFER_SIZE) {
                        Failures.itemTooLarge(estimated, item.uuid)
                    }
                    if (batch.isNotEmpty() && batchSize + estimated > MAX_BATCH_SIZE) {
                        break
                    }
                    val owner = ManagedRealms.realmOf(obj) as TypedRealm?
                    val copied = owner?.copyFromRealm(obj)
                        ?: throw IllegalArgumentException("This object is unmanaged. Only managed objects can be copied.")
                    batch.add(copied)
                    batchSize += estimated
                    index++
                }
                // A batch can only end up empty when the inner loop ran to the end of the list, so
                // this reports offset + items.size and the outer loop ends.
                if (batch.isEmpty()) {
                    t(offset + index, total)
                    continue
                }
                // q runs before the write and after the upload, giving the caller a checkpoint on
                // each side of every batch; uploadAllLocalChanges suspends until the batch has
                // been sent.
                q()
                lw1.writeBlocking {
                    for (copied in batch) {
                        copyToRealm(copied, UpdatePolicy.ALL)
                    }
                }
                lw1.syncSession.uploadAllLocalChanges()
                q()
                t(offset + index, total)
            }
        }

        // Each call starts its progress count after the classes before it. Example: with 10
        // folders, 5 bookmarks and 3 tracks, the tracks count from 15 up to the total of 18.
        syncBatches(
            folders,
            lw1.query(ModelFolder::class, "TRUEPREDICATE").find().associateBy { it.uuid },
            0
        )
        syncBatches(
            bookmarks,
            lw1.query(ModelBookmark::class, "TRUEPREDICATE").find().associateBy { it.uuid },
            folders.size
        )
        syncBatches(
            tracks,
            lw1.query(ModelTrack::class, "TRUEPREDICATE").find().associateBy { it.uuid },
            folders.size + bookmarks.size
        )
    }

    /**
     * Each call creates a new random-named child under the user's snapshot root; mkdir returning
     * false, even for an existing name, fails the check.
     */
    fun createSnapshotDir(context: Context, userId: String): File {
        val root = snapshotDir(context, userId)
        check(root.exists() || root.mkdirs()) { "Failed to create initial sync snapshot root" }
        val dir = File(root, UUID.randomUUID().toString())
        check(dir.mkdir()) { "Failed to create initial sync snapshot directory" }
        return dir
    }

    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()

    /**
     * Returns the snapshot directories marked as ready; unfinished ones are deleted.
     */
    fun listReadySnapshots(context: Context, userId: String): ArrayList<File> {
        // listFiles returns null when the root is missing, which gives an empty result; plain
        // files are ignored by both loops.
        val snapshotRoot = snapshotDir(context, userId)
        val children = snapshotRoot.listFiles()?.toList() ?: emptyList()

        // A directory without a "ready" marker is treated as unfinished and deleted.
        for (dir in children.filter(File::isDirectory)) {
            if (!File(dir, "ready").exists()) {
                FileSecurity.deleteRecursively(dir)
            }
        }

        val readyDirs = ArrayList<File>()
        // The list was taken before the deletions, and this loop checks the marker again, so only
        // marked directories are returned.
        for (dir in children.filter(File::isDirectory)) {
            if (File(dir, "ready").exists()) {
                readyDirs.add(dir)
            }
        }

        return readyDirs
    }

    fun snapshotDir(context: Context, userId: String): File {
        val root = File(context.filesDir, "InitialSyncSnapshots")
        // URL-safe Base64 without wrapping or padding turns any user id into one path segment with
        // no slash. Example: "ab" encodes to "YWI".
        val encodedUserId = Base64.encodeToString(
            userId.toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        return File(root, encodedUserId)
    }

    /**
     * Runs [action] inside a write of [realm] when nothing was written to it since [version], and
     * says whether it ran (SuspendTask2's label 0, in Kotlin; its write body, DispatchLambda kind 5, is
     * in no file): no local change can slip in between the snapshot and the switch to synced data.
     */
    suspend fun copyChangesSince(realm: GalileoRealm, version: VersionId, action: () -> Unit): Boolean =
        withContext(Dispatchers.IO) {
            // The version check runs inside the write transaction under realmLock, so no other
            // writer can advance the realm between the comparison and action.
            synchronized(realmLock) {
                // The flag is set only when the versions matched and action returned without
                // throwing.
                val booleanFlag = BooleanFlag()
                realm.writeBlocking {
                    if (version() == version) {
                        action()
                        booleanFlag.enabled = true
                    }
                    cancelWrite()
                }
                // Returns the flag as the write left it; a new flag starts each call.
                booleanFlag.enabled
            }
        }

    /** The synced data took over: the user's snapshots are merged into it and go. */
    fun onSyncStarted(context: Context, user: ConfigPointerHolder) {
        FileSecurity.deleteRecursively(snapshotDir(context, user.id))
    }

    suspend fun syncDeletions(
        ix: Flow,
        lw: GalileoRealm,
        lw1: GalileoRealm,
        q: suspend () -> Unit,
    ) {
        // ix is the earlier snapshot, lw the current local data and lw1 the synced realm. A uuid
        // present in the snapshot but absent locally counts as a deletion, and it is applied to
        // the synced copy.
        val previousFolders = HashSet<String>()
        for (folder in ix.query(ModelFolder::class, "TRUEPREDICATE").find()) {
            previousFolders.add(folder.uuid)
        }
        val currentFolders = HashSet<String>()
        for (folder in lw.query(ModelFolder::class, "TRUEPREDICATE").find()) {
            currentFolders.add(folder.uuid)
        }
        val deletedFolders = previousFolders - currentFolders

        val previousBookmarks = HashSet<String>()
        for (bookmark in ix.query(ModelBookmark::class, "TRUEPREDICATE").find()) {
            previousBookmarks.add(bookmark.uuid)
        }
        val currentBookmarks = HashSet<String>()
        for (bookmark in lw.query(ModelBookmark::class, "TRUEPREDICATE").find()) {
            currentBookmarks.add(bookmark.uuid)
        }
        val deletedBookmarks = previousBookmarks - currentBookmarks

        val previousTracks = HashSet<String>()
        for (track in ix.query(ModelTrack::class, "TRUEPREDICATE").find()) {
            previousTracks.add(track.uuid)
        }
        val currentTracks = HashSet<String>()
        for (track in lw.query(ModelTrack::class, "TRUEPREDICATE").find()) {
            currentTracks.add(track.uuid)
        }
        val deletedTracks = previousTracks - currentTracks

        // Nothing was deleted, so no write or upload is made.
        if (deletedFolders.isEmpty() && deletedBookmarks.isEmpty() && deletedTracks.isEmpty()) {
            return
        }

        // Chunks of 1000 bound the size of each IN query and each write; 2500 deletions become
        // batches of 1000, 1000 and 500, each uploaded before the next.
        for (chunk in deletedFolders.chunked(1000)) {
            q()
            // The query matches the _id field against the collected uuid strings.
            lw1.writeBlocking { delete(query(ModelFolder::class, "_id IN \$0", chunk).find()) }
            lw1.syncSession.uploadAllLocalChanges()
            q()
        }
        for (chunk in deletedBookmarks.chunked(1000)) {
            q()
            lw1.writeBlocking { delete(query(ModelBookmark::class, "_id IN \$0", chunk).find()) }
            lw1.syncSession.uploadAllLocalChanges()
            q()
        }
        for (chunk in deletedTracks.chunked(1000)) {
            q()
            lw1.writeBlocking { delete(query(ModelTrack::class, "_id IN \$0", chunk).find()) }
            lw1.syncSession.uploadAllLocalChanges()
            q()
        }
    }

    /**
     * Writes a fresh data.realm copy of realm into a cache directory, zips its non-empty files
     * into a .gbackup2 file named after the current date and the device model, and returns that
     * file; any failure returns null.
     */
    fun createBackup(context: Context, realm: TypedRealm): GLMapStorageFile? {
        val cacheDir = context.cacheDir
        val tempDir = File(cacheDir, "BackupStore")
        // Emptied first so files left by an earlier run never enter the zip.
        FileSecurity.deleteRecursively(tempDir)
        tempDir.mkdirs()

        if (tempDir.exists()) {
            try {
                // Create tmp backupStore
                val backupRealm = Flow.open(createDataConfig(tempDir.absolutePath))
                try {
                    // The whole copy is one transaction, and the realm is closed in finally,
                    // before its files are zipped.
                    backupRealm.writeBlocking { copyAll(realm, this) }
                } finally {
                    backupRealm.close()
                }

                val storage: GLMapStorage = StorageProvider.backupStorage(context)
                val outFile = FileUriHelper.createFile(
                    storage,
                    DateFormat.format("yyyy_MM_dd", Date()).toString() + "_" + Build.MODEL,
                    ".gbackup2"
                )
                // When createFile returns null, the temporary directory stays until the next call
                // clears it at the start.
                if (outFile != null) {
                    val result = ZipHelpers.writeZipFile(
                        ZipHelpers.collectFiles(cacheDir, tempDir, NonEmptyFileFilter()),
                        outFile
                    )
                    FileSecurity.deleteRecursively(tempDir)

                    if (result) {
                        return outFile
                    }
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
            }
        } else {
            Log.e("GuruMaps", "Error creating backupStore")
            Sentry.captureMessage("Error creating backupStore")
        }
        return null
    }

    /**
     * isSessionValid is re-checked at each call; a stale attempt throws CancellationException,
     * which coroutines treat as cancellation rather than as a failure.
     */
    fun checkNotCancelled(attempt: Long, ym: ConfigPointerHolder) {
        if (!isSessionValid(attempt, ym)) {
            throw CancellationException("Initial sync attempt was cancelled")
        }
    }

    fun estimateItemSize(item: RealmItem): Long {
        // Starts from a fixed 512-byte overhead, adds two bytes per character for five text
        // fields, and for tracks also adds the lengths of the data, stats and extra arrays; a null
        // field adds nothing.
        var size = 512L
        size += stringSize(item.uuid)
        size += stringSize(item.name)
        size += stringSize(item.descr)
        size += stringSize(item.shareURL)
        size += stringSize(item.folderUuid)
        if (item is ModelTrack) {
            size += item.data?.size?.toLong() ?: 0
            size += item.stats?.size?.toLong() ?: 0
            size += item.extra?.size?.toLong() ?: 0
        }
        return if (size < 1) 1 else size
    }

    fun stringSize(value: String?): Long {
        return (value?.length ?: 0) * 2L
    }

    fun itemsEqual(item: RealmItem, other: RealmItem): Boolean {
        // Objects of different classes are never equal, and a class outside the three handled
        // cases also returns false.
        if (item::class != other::class) return false
        if (item.uuid != other.uuid) return false
        if (item.name != other.name) return false
        if (item.descr != other.descr) return false
        if (item.shareURL != other.shareURL) return false
        if (item.date != other.date) return false
        if (item.folderUuid != other.folderUuid) return false

        when {
            item is ModelFolder && other is ModelFolder -> {
                if (item.opened != other.opened) return false
            }
            item is ModelBookmark && other is ModelBookmark -> {
                if (item.longitude != other.longitude) return false
                if (item.latitude != other.latitude) return false
                if (item.mapZoom != other.mapZoom) return false
                if (item.category != other.category) return false
                if (item.visible != other.visible) return false
            }
            item is ModelTrack && other is ModelTrack -> {
                if (item.visible != other.visible) return false
                if (item.color != other.color) return false
                // The arrays are compared by content rather than by reference.
                if (!item.data.contentEquals(other.data)) return false
                if (!item.stats.contentEquals(other.stats)) return false
                if (!item.extra.contentEquals(other.extra)) return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Renames the file to a name FileNames picks in the same directory, so the next open at the
     * original path starts empty. It then shows the error when app is non-null and logs an INFO
     * event with the path and the message.
     */
    fun moveBrokenRealm(app: GalileoApp?, file: File, message: String?) {
        try {
            val dir = file.parentFile
            if (file.exists() && dir != null) {
                file.renameTo(FileNames.nextAvailable(dir, file.name))
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
        var text = "Realm database is corrupted please contact support. "
        if (message != null) {
            text = "Realm database is corrupted please contact support. " + message
        }
        app?.showError(text)
        Sentry.getCurrentHub().captureMessage("move_broken_realm", SentryLevel.INFO) { scope ->
            scope.setExtra("path", file.absolutePath)
            scope.setExtra("error", message ?: "")
        }
    }

    fun reportSyncError(ex: SyncFailure) {
        // These three exception kinds go to analytics when the user allows it, and always to
        // Sentry; any other error whose message mentions AuthError only triggers a dispatch, and
        // the rest are ignored.
        if (ex is ClientSyncException || ex is ServerSyncException || ex is ErrorResult) {
            val message = ex.message ?: "no message"
            val params = mutableMapOf("message" to message)
            if (AppSettings.INSTANCE.isAppAnalyticsSend) {
                Analytics.logEvent(
                    category = AnalyticsCategory.SYNC,
                    name = "Sync Error",
                    params = params,
                )
            }
            Sentry.captureException(ex)
        } else if (ex.message?.contains("AuthError") == true) {
            EventBus.dispatch(16, null)
        }
    }

    fun isSessionValid(attempt: Long, ym: ConfigPointerHolder): Boolean {
        // All four conditions must hold: the attempt number is still current, the pending flag is
        // set, the user is still the App Services client's current user, and that user is logged
        // in.
        val attemptValid = attemptCounter.get() == attempt
        val initialSyncCompleted = AppSettings.INSTANCE.realmInitialSyncPending
        val phId = ym.id
        val currentUserId = realmApp.currentUser?.id
        val userIdMatches = phId == currentUserId
        val isLoggedIn = ym.loggedIn
        return attemptValid && initialSyncCompleted && userIdMatches && isLoggedIn
    }
}
