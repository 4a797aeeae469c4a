package com.garvobex.galileo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.utils.TrackDataCache
import globus.glmap.GLMapManager
import globus.glmap.GLMapVectorCascadeStyle
import globus.glsearch.GLSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppCacheProvider
import unnamed.AppSettings
import unnamed.BitmapCache
import unnamed.CompassProvider
import unnamed.ServerListFetcher
import unnamed.UrlDownloader
import unnamed.CoordinateFormatter
import unnamed.DbHelper
import unnamed.ErrorToast
import unnamed.MapSettingCallback
import unnamed.InstallReferrerCapture
import unnamed.LocationServiceConnection
import unnamed.MapDownloadManager
import unnamed.ReadWriteCache
import unnamed.SettingsPropertyReference
import unnamed.StorageProvider
import unnamed.SyncManager

/**
 * The application: created first, it holds what the program runs on. Callers reach it as
 * `(GalileoApp) getApplication()` and read what they need from it.
 */
open class GalileoApp : GalileoAppBase() {

    /** Scope of work that lives as long as the program; runs on the main thread. */
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** The system's notification manager, looked up on first use; the foreground services post through it. */
    @JvmField
    val notificationManager: Lazy<NotificationManager?> = lazy { getSystemService(NotificationManager::class.java) }

    /** Short jobs off the main thread (the map's icons) and longer loads (the map's styles). */
    val workerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs [runnable] on the main thread. */
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /** Runs [task] on the main thread, after what is posted there already (a new bookmark's map step). */
    fun enqueue(task: () -> Any?) = post { task() }

    /** Location updates; the initial sync holds them back while it swaps the database. */
    val locationProvider = LocationUpdates()

    /** Turns the collections' sync on and off (MainActivityAction 6). */
    val syncManager = SyncManager(this)

    /** The device's heading, for the screens that turn the map or the arrow with it. */
    @get:JvmName("compass")
    val compass: CompassProvider by lazy { CompassProvider(this) }

    /** The track being recorded (its uuid, data and stats) and the render data of the other tracks. */
    @get:JvmName("trackRecorder")
    @Suppress("UNCHECKED_CAST")
    val trackRecorder: TrackDataCache by lazy(AppCacheProvider(23) as () -> TrackDataCache)

    /** Follows the recording's file after a restore (TrackSwitchTask: LocationManager.continuousGetTrack). */
    @JvmField
    var trackJob: Job? = null

    /** The link to LocationService: the last fix, the route and navigation, track recording. */
    val navigationController: LocationServiceConnection by lazy { LocationServiceConnection(this) }

    /** The same link, under the name the map's modes read the last fix through. */
    fun locationService(): LocationServiceConnection = navigationController

    /** The running map downloads; MapDownloadService shows their progress. */
    lateinit var downloadManager: MapDownloadManager
        private set

    /** The map's style and the one tried when it gives an object no icon; null until the map loads them. */
    var mapStyle: GLMapVectorCascadeStyle? = null
    var fallbackStyle: GLMapVectorCascadeStyle? = null

    override fun onCreate() {
        super.onCreate()
        ensureInitialized()
        BitmapCache.init(this)
        downloadManager = MapDownloadManager(this)
        // Where the app was installed from (the Play install referrer), captured once and reported.
        InstallReferrerCapture(this).start()
        // The database opens off the start; screens that need it wait for DbHelper.realmReady.
        appScope.launch {
            DbHelper.initializeRealm(this@GalileoApp)
            DbHelper.realmReady = true
        }
        // The map servers come from the server list page; then the map list is updated.
        appScope.launch { ServerListFetcher.fetchServerList(null) }
    }

    private var initialized = false

    /**
     * What everything else runs on: the settings, the formatting strings, the notification channel
     * and the map SDK. The start does it; LocationService asks again, and it is done once.
     */
    fun ensureInitialized() {
        if (initialized) {
            return
        }
        initialized = true
        // The settings live in the app's default preferences.
        AppSettings.sp = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
        createNotificationChannel()
        // Sizes, distances and units are formatted with the app's strings.
        CoordinateFormatter.resources = resources
        // The map SDK, which the map screens and the downloads run on.
        GLMapManager.Initialize(this, MAP_API_KEY, null)
        // Tiles are downloaded while the online data setting is on.
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 4, AppSettings::class.java, AppSettings.INSTANCE, "onlineMapsEnabled", "getOnlineMapsEnabled()Z"),
            this, true,
            MapSettingCallback(0, this, GalileoApp::class.java, "updateTileDownloading", "updateTileDownloading()V", 0, 10)
        )
        // The offline search's categories (its assets), which every search and map-object lookup reads.
        GLSearch.Initialize(this)
        onStoragePathChanged()
    }

    /** Maps are read and written in the storage the user chose (AppSettings.storagePath). */
    fun onStoragePathChanged() {
        GLMapManager.SetStorages(this, StorageProvider.getStorage(this), null)
    }

    /** Shows an error to the user as a long toast, from any thread. */
    fun showError(message: String?) {
        mainHandler.post { ErrorToast(this, message).invoke() }
    }

    /** Shows a short message to the user as a toast, from any thread. */
    fun showMessage(message: String?) {
        mainHandler.post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    /** Downloads the vector map sources' styles and objects (DelayedUpdater). */
    val downloader = UrlDownloader()

    /** Routes found offline by their request's JSON (RouteManager), kept while the program runs. */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val routeCache: Lazy<ReadWriteCache> = lazy(AppCacheProvider(24) as () -> ReadWriteCache)

    /** The silent channel that the foreground services (location, map downloads) post to. */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_SILENT,
            getString(R.string.notification_channel_silent),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setSound(null, null)
        channel.enableVibration(false)
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    class LocationUpdates {
        @Volatile
        var isPaused = false
            private set

        fun setPaused(paused: Boolean) {
            isPaused = paused
        }
    }

    companion object {
        const val NOTIFICATION_CHANNEL_SILENT = "guru_maps_notification_channel_silent"
        /** The map SDK's key; the maker's key is not in the tree, and the SDK stand-in needs none. */
        const val MAP_API_KEY = ""
    }
}
