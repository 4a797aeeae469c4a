/*
 * Runs as a foreground service that turns raw position fixes into smoothed fixes with speed,
 * average speed, bearing and altitude, and sends them to bound clients, home-screen widgets, an
 * optional track recording and an optional navigation tracker. onBind and onStartCommand call
 * initSensorsAndProviders, which picks the fused provider or falls back to the system one. Fixes
 * then enter through handleLocation, which hands them to postLocation on the application scope.
 * postLocation fills lastAltitudeInfo before addFixToTrack reads it, and every loop over callbacks
 * holds callbackLock. The service stops itself through stopIfIdle once no client is bound, no
 * track is recording and no navigator exists.
 */
package com.garvobex.galileo.services

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.altitude.AltitudeConverter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.util.Log
import android.util.SparseArray

import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.FullTrackData

import globus.glmap.GLMapStorageFile
import globus.glmap.MapGeoPoint

import io.sentry.Sentry

import java.util.Collections
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AltitudeInfo
import unnamed.AnalyticsCategories
import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.DistanceSample
import unnamed.DistanceWindow
import unnamed.ForegroundNotificationService
import unnamed.FusedPositionProvider
import unnamed.KalmanFilter
import unnamed.LocationHolder
import unnamed.LocationServiceAction
import unnamed.LocationServiceCallback
import unnamed.LocationServiceStub
import unnamed.NavigationTracker
import unnamed.NavigationUtils
import unnamed.NavigationStatus
import unnamed.PositionProvider
import unnamed.ReceiverUtils
import unnamed.RoutePoint
import unnamed.RouteWaypoints
import unnamed.ServiceListener
import unnamed.SettingsObserver
import unnamed.SpeakAction
import unnamed.StartCommandScope
import unnamed.StorageProvider
import unnamed.SystemPositionProvider
import unnamed.TtsInitListener
import unnamed.trackReplay

class LocationService : ForegroundNotificationService(), SensorEventListener {

    /**
     * Also serves as the foreground notification id, because getNotificationId returns it.
     */
    val serviceId = 8
    override fun getNotificationId(): Int {
        return serviceId
    }
    
    /**
     *   Registered client callbacks
     */
    @JvmField
    val callbacks = SparseArray<LocationServiceCallback>()
    /**
     * Guards callbacks; each loop over it in this class holds the lock, because dead clients are
     * removed from the array in the middle of the loop.
     */
    @JvmField
    val callbackLock = ReentrantLock()
    /**
     * Receives the stop-record-track action; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    val stopReceiver = LocationServiceBroadcastReceiver()

    val settingsObserverLazy = lazy(LocationServiceAction(this, 4))

    /**
     * The first call creates the observer through the lazy delegate; later calls return the same
     * instance.
     */
    fun getSettingsObserver(): SettingsObserver {
        return settingsObserverLazy.value as SettingsObserver
    }
    
    val binder: LocationServiceStub = LocationServiceStub(this)
    
    /**
     * Providers are set up before the binder is handed out, so a bound client can receive fixes.
     * bindCount lets stopIfIdle tell whether clients remain, and onUnbind lowers it again.
     */
    override fun onBind(intent: Intent): IBinder {
        initSensorsAndProviders()
        bindCount++
        return binder
    }
    
    /**
     * baseAltitude takes the first pressure altitude after it is reset to NaN, which happens when
     * recording stops. addFixToTrack then reports barometric altitude relative to the start of the
     * recording.
     */
    var lastPressure = Float.NaN
    var baseAltitude: Float = Float.NaN
    /**
     * Holds the timed samples that postLocation uses to compute averageSpeed.
     */
    val speedFilter = DistanceWindow()
    /**
     * postLocation sets the state of speedSmoother directly for stale fixes and device-reported
     * speeds, and runs it as a filter only on speeds derived from distance.
     */
    val speedSmoother = KalmanFilter(3.0, 6.0, 3.0)
    val altitudeSmoother = KalmanFilter(2.0, 30.0, 6.0)
    
    override fun onCreate() {
        AppSettings.storageDelegate = ServiceListener(this)
        
        getSettingsObserver().observe(AppSettings.settingDescriptors[27], AppSettings.INSTANCE::checkSubscription)
        getSettingsObserver().observe(AppSettings::ttsLocale, LocationServiceAction(this, 2))
        getSettingsObserver().observe(AppSettings::ttsEnabled, LocationServiceAction(this, 3))
        // The altitude setting is read on each fix; observing it only has its cached value dropped.
        getSettingsObserver().observe(AppSettings::useMSLAltitude) {}
        
        cancelNotifications(intArrayOf(1, 2))
        // The service reference is set before registration, so a broadcast that arrives at once
        // can already reach this service.
        stopReceiver.m_service = this
        ReceiverUtils.registerReceiverCompat(
            this, stopReceiver, IntentFilter(getString(R.string.action_stop_record_track)))
    }
    
    /**
     * Any recording is stopped and recordTrackId is zeroed before updateWidgets, so the last
     * widget broadcast carries track_is_recording false.
     */
    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        if (recordTrackId != 0L) {
            Common.stopRecordTrack(recordTrackId)
            recordTrackId = 0L
        }
        locationProvider?.stop()
        locationProvider = null
        tts?.shutdown()
        tts = null
        updateWidgets()
        unregisterReceiver(stopReceiver)
    }
    
    /**
     * For a pressure sensor, values[0] is pressure in hPa. The event timestamp is in nanoseconds
     * and addFixToTrack compares it with SystemClock.elapsedRealtimeNanos. The listener is
     * registered only when a recording starts.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            lastPressure = it.values[0]
            sensorTimestamp = event.timestamp
            if (baseAltitude.isNaN()) {
                baseAltitude = SensorManager.getAltitude(
                    SensorManager.PRESSURE_STANDARD_ATMOSPHERE, lastPressure)
            }
        }
    }
    
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    
    val widgetManager = lazy(LocationServiceAction(this, 5))
    val shortWidget = lazy(LocationServiceAction(this, 6))
    val mediumWidget = lazy(LocationServiceAction(this, 7))
    val wideWidget = lazy(LocationServiceAction(this, 0))
    
    /**
     * Zero means no recording; any other value is the id returned by Common.startRecordTrack.
     */
    var recordTrackId: Long = 0
    @JvmField
    var retryCount = 0
    var bindCount = 0
    @JvmField
    var recordTrackFile: GLMapStorageFile? = null
    /**
     * Tells each client the new file name, or null. When a callback throws RemoteException, i is
     * not advanced, because removeAt shifts the next entry into slot i. For example, with three
     * callbacks where index 1 fails, index 1 then holds the former third callback.
     */
    fun setRecordTrackFile(file: GLMapStorageFile?) {
        recordTrackFile = file
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                callback.onTrackFileChanged(recordTrackFile?.name)
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
        
        updateWidgets()
    }
    
    /**
     *   Providers
     */
    @JvmField
    var locationProvider: PositionProvider? = null
    var sensorManager: SensorManager? = null
    var pressureSensor: Sensor? = null
    var sensorTimestamp: Long = 0
    
    var altitudeConverter: AltitudeConverter? = null
    /**
     * True while trackReplay feeds route points; handleLocation then drops real fixes.
     */
    var emulating = false
    
    /**
     *   Navigation
     */
    @JvmField
    var navigator: NavigationTracker? = null
    
    /**
     * This is the fallback to the system provider. If it cannot be built, the error is logged to
     * analytics when allowed and the service stops itself, because it has no source of fixes.
     */
    fun initGpsProvider() {
        var provider: PositionProvider?
        try {
            provider = SystemPositionProvider(this)
        } catch (e: Exception) {
            val extra = Collections.singletonMap("systemError", e.toString())
            if (AppSettings.INSTANCE.isAppAnalyticsSend) {
                AnalyticsTracker.logEvent(AnalyticsCategories.LOCATION, "Location Error", params = extra)
            }
            provider = null
        }
        locationProvider = provider
        if (provider == null) {
            stopSelf()
        }
    }

    /**
     * Does its work only while no provider exists, so repeated binds and start commands reuse the
     * current provider.
     */
    fun initSensorsAndProviders() {
        val application = application as GalileoApp
        application.ensureInitialized()

        if (locationProvider == null) {
            // Values cached before are read again from the preferences.
            AppSettings.cache.clear()
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
            
            // The fused provider is tried only when its setting is on. If its constructor throws,
            // locationProvider stays null and the system provider is tried next.
            if (locationProvider == null && AppSettings.getBoolean(AppSettings.useFusedLocationProvider, AppSettings.INSTANCE, AppSettings.settingDescriptors[9])) {
                var newLocationProvider: PositionProvider? = null
                try {
                    newLocationProvider = FusedPositionProvider(this)
                } catch (e: Exception) {
                    val extra = Collections.singletonMap("fusedError", e.toString())
                    if (AppSettings.INSTANCE.isAppAnalyticsSend) {
                        AnalyticsTracker.logEvent(AnalyticsCategories.LOCATION, "Location Error", params = extra)
                    }
                }
                locationProvider = newLocationProvider
            }
            if (locationProvider == null) {
                initGpsProvider()
            }
        }
    }

    /**
     * postLocation suspends while converting altitude, so it runs on the application scope instead
     * of in the provider callback.
     */
    fun handleLocation(location: Location?) {
        if (location != null && !emulating) {
            val application = application as GalileoApp
            application.appScope.launch { postLocation(location) }
        }
    }

    @JvmField
    var lastFix: LocationHolder? = null
    private var lastAltitudeInfo: AltitudeInfo? = null
    
    suspend fun postLocation(location: Location) {
        // This must be stored before addFixToTrack runs, because addFixToTrack reads
        // lastAltitudeInfo rather than taking the value as a parameter.
        val altitudeInfo = computeAltitude(location)
        lastAltitudeInfo = altitudeInfo
        // Without an altitude in this fix, the previous fix's altitude is carried forward, or NaN
        // on the first fix.
        val altitude: Number = if (altitudeInfo != null) {
            altitudeInfo.altitude
        } else {
            lastFix?.altitude ?: Float.NaN
        }
        // time is in seconds since boot and is used for the average-speed window. age is in whole
        // seconds, so a fix 3.9 s old still counts as fresh.
        val time = location.elapsedRealtimeNanos / 1E09
        val age = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1000000000L
        // On the first fix previous is this same object. dt is then 0, so the too-fast branch
        // yields a NaN speed.
        val previous = lastFix?.location ?: location
        val isTest = location.provider == "Test"

        val speed: Float
        // A non-test fix more than 3 s old, such as one 4 s old, reports speed 0 and restarts the
        // filter at 0.
        if (!isTest && age > 3L) {
            // Stale fix: reset the speed filter to zero
            speedSmoother.errorCovariance = speedSmoother.initialValue
            speedSmoother.estimate = 0.0
            speedSmoother.initialized = true
            speed = 0.0f
        } else if (location.hasSpeed()) {
            val measured = location.speed.toDouble()
            speedSmoother.errorCovariance = speedSmoother.initialValue
            speedSmoother.estimate = measured
            speedSmoother.initialized = true
            speed = location.speed
        } else {
            // Estimate the speed from the distance to the previous fix
            val dt = location.time - previous.time
            // dt is in milliseconds of UTC fix time. Only gaps from 0.5 s to 10 s give a derived
            // speed.
            speed = if (abs(dt) > 10000L) {
                Log.i("LocationService", String.format("Old data dt=%d", dt))
                Float.NaN
            } else if (abs(dt) < 500L) {
                Log.i("LocationService", String.format("Too fast data dt=%d", dt))
                Float.NaN
            } else if (abs(location.accuracy - previous.accuracy) > 100.0f) {
                Log.i("LocationService", "Accuracy change")
                Float.NaN
            } else {
                val distance = location.distanceTo(previous).toDouble()
                // Movement below 2.5 % of the reported accuracy counts as no movement. For
                // example, with dt=2000, distance 10 m and accuracy 20 m the threshold is 0.5 m,
                // so 10 / 2 = 5 m/s goes into the filter.
                if (!(distance < location.accuracy * 0.025)) {
                    speedSmoother.filter(distance / (dt / 1000.0)).toFloat()
                } else {
                    Float.NaN
                }
            }
        }

        // Average speed over a sliding window of samples taken at least a minute apart
        val latitude = location.latitude
        val longitude = location.longitude
        val window = speedFilter
        val samples = window.samples
        val first = samples.firstOrNull()
        val last = samples.lastOrNull()
        val averageSpeed: Float
        if (first != null && last != null) {
            // A sample is added only when more than 60 s have passed since the last one. Each
            // sample stores the leg from its predecessor, and window.distance is the sum of those
            // legs.
            if (time - last.time > 60.0) {
                val distance = last.point.distance(latitude, longitude)
                samples.add(DistanceSample(MapGeoPoint(latitude, longitude), distance, time))
                window.distance += distance
            }
            // When a sixth sample arrives, the oldest is dropped. The new first sample's leg was
            // measured from the dropped one, so that leg is subtracted.
            if (samples.size > 5) {
                samples.removeAt(0)
                window.distance -= samples[0].distance
            }
            val newFirst = samples.firstOrNull()
            val newLast = samples.lastOrNull()
            if (newFirst != null && newLast != null) {
                // The distance is the stored legs plus the stretch from the newest sample to here,
                // divided by the time since the oldest sample. For example, samples at t=0 and
                // t=61 with a 300 m leg, and now t=90 at 150 m from the last sample, give 450 / 90
                // = 5 m/s.
                val total = newLast.point.distance(latitude, longitude) + window.distance
                val duration = time - newFirst.time
                averageSpeed = if (duration > 0.0) {
                    (total / duration).toFloat()
                } else {
                    0.0f
                }
            } else {
                samples.add(DistanceSample(MapGeoPoint(latitude, longitude), 0.0, time))
                averageSpeed = 0.0f
            }
        } else {
            // The first fix seeds the window with a zero-length sample and reports average speed
            // 0.
            samples.add(DistanceSample(MapGeoPoint(latitude, longitude), 0.0, time))
            averageSpeed = 0.0f
        }

        // A bearing is given only above 0.6 m/s. The device bearing is preferred; otherwise the
        // bearing from the previous fix is used, and on the first fix the result is NaN.
        val bearing = if (speed.isFinite() && !(speed <= 0.6)) {
            if (location.hasBearing() && location.bearing.isFinite()) {
                location.bearing
            } else if (previous != location) {
                previous.bearingTo(location)
            } else {
                Float.NaN
            }
        } else {
            Float.NaN
        }

        // lastFix is replaced before the track point, the navigator update and the client
        // callbacks.
        val fix = LocationHolder(location, bearing, speed, averageSpeed, altitude.toFloat())
        lastFix = fix
        // Returns null when not recording; the result goes to each client together with the fix.
        val data = addFixToTrack(recordTrackId, location)
        navigator?.update()
        
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                // A new Bundle is built for each callback.
                val b = Bundle()
                b.putParcelable("value", fix)
                callback.onLocation(b, data)
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
        
        updateWidgets()
    }
    
    var ttsLocale: String? = null
    /**
     * Null or empty messages are ignored, so no TTS engine is created for them.
     */
    fun speak(message: String?) {
        if (message != null && message.isNotEmpty()) {
            withTts(SpeakAction(this, message))
        }
    }
    
    var tts: TextToSpeech? = null
    /**
     * Requests transient focus that lets other audio duck, on the music stream; the listener
     * ignores focus changes.
     */
    val audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        .setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener {},
        Handler(Looper.getMainLooper()))
        .setAudioAttributes(AudioAttributesCompat.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build()

    /**
     * The service stops only when all three hold: no bound client, no recording and no navigator.
     */
    fun stopIfIdle() {
        if (bindCount <= 0 && recordTrackId == 0L && navigator == null) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }
    
    /**
     * Returning false means later binds go through onBind again, which raises bindCount.
     */
    override fun onUnbind(intent: Intent): Boolean {
        bindCount--
        stopIfIdle()
        return false
    }

    /**
     * Uses the same loop as setRecordTrackFile: a client that throws RemoteException is removed
     * without advancing i.
     */
    fun notifyNavigationState(active: Boolean) {
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                callback.onNavigationStateChanged(active)
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
    }
    
    /**
     * The waypoint is wrapped in a Bundle under "value" for each client; failing clients are
     * removed.
     */
    fun notifyPointUpdate(point: RouteWaypoints?) {
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                val b = Bundle()
                b.putParcelable("value", point)
                callback.onNavigationPoint(b)
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
    }
    
    /**
     * Tells clients that navigation stopped, removing any client that throws.
     */
    fun notifyStopped() {
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                callback.onNavigationStopped()
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
    }
    
    /**
     * The status may be null and is sent as is under "value".
     */
    fun notifyStatus(route: NavigationStatus?) {
        callbackLock.lock()
        var i = 0
        while (i < callbacks.size()) {
            try {
                val callback = callbacks.valueAt(i)
                val b = Bundle()
                b.putParcelable("value", route)
                callback.onRouteStatus(b)
                i++
            } catch (e: RemoteException) {
                e.printStackTrace()
                callbacks.removeAt(i)
            }
        }
        callbackLock.unlock()
    }

    /**
     * Returns without a broadcast when there is no widget manager or no widget instance. The
     * broadcast is limited to the app's own package and carries the latest fix and the recording
     * statistics.
     */
    fun updateWidgets() {
        val widgetManager = this.widgetManager.value as AppWidgetManager? ?: return
        val small = widgetManager.getAppWidgetIds(shortWidget.value as ComponentName)
        val medium = widgetManager.getAppWidgetIds(mediumWidget.value as ComponentName)
        val wide = widgetManager.getAppWidgetIds(wideWidget.value as ComponentName)

        val ids = small + medium + wide
        if (ids.isNotEmpty()) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            lastFix?.let {
                intent.putExtra("track_altitude", it.altitude.toDouble())
                intent.putExtra("track_speed", it.speed.toDouble())
            }

            if (recordTrackId != 0L) {
                intent.putExtra("track_is_recording", true)
                intent.putExtra("track_time", Common.getRecordTrackDuration(recordTrackId))
                intent.putExtra("track_length", Common.getRecordTrackDistance(recordTrackId))
            } else {
                intent.putExtra("track_is_recording", false)
            }

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

            intent.setPackage("com.garvobex.GalileoPro")
            sendBroadcast(intent)
        }
    }

    /**
     * The pressure listener is removed and baseAltitude is reset, so the next recording takes a
     * new baseline. With dontWriteFile the file is deleted after the recording is closed.
     */
    fun stopRecording(dontWriteFile: Boolean) {
        if (sensorManager != null && pressureSensor != null) {
            sensorManager?.unregisterListener(this, pressureSensor)
        }
        
        baseAltitude = Float.NaN
        if (recordTrackId != 0L) {
            Common.stopRecordTrack(recordTrackId)
            recordTrackId = 0L
            
            if (dontWriteFile) {
                recordTrackFile?.delete()
            }
        }
        
        setRecordTrackFile(null)
        
        removeNotification(1)
        stopIfIdle()
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // Records the start intent's details in the Sentry scope before any work is done.
            Sentry.configureScope(StartCommandScope(intent, flags, this, startId))
            
            initSensorsAndProviders()

            // Starting needs a provider and a track_name extra. A new recording resolves the name
            // in the tracks folder. While already recording, the name is used only to rename the
            // current file, and only when track_rename is true.
            run startTrack@{
                if (locationProvider == null) {
                    return@startTrack
                }
                val name = intent.getStringExtra("track_name") ?: return@startTrack
                val file: GLMapStorageFile?
                if (recordTrackId == 0L) {
                    file = StorageProvider.tracksFolder(this).findFile(name, true)
                    if (file == null) {
                        return@startTrack
                    }
                    recordTrackId = Common.startRecordTrack(file)
                } else {
                    file = recordTrackFile
                    if (file == null || !intent.getBooleanExtra("track_rename", false)) {
                        return@startTrack
                    }
                    Common.renameRecordTrack(recordTrackId, file, name)
                }

                // This is checked because Common.startRecordTrack may yield 0; in that case the
                // file is cleared below instead.
                if (recordTrackId != 0L) {
                    // Start listeners
                    pressureSensor?.let {
                        // The sampling period is given in microseconds, so 500000 asks for a
                        // reading every 0.5 s.
                        sensorManager?.registerListener(this, it, 500000)
                    }
                    
                    // Obtain first data
                    lastFix?.let { lastFix ->
                        if (System.currentTimeMillis() - lastFix.location.time < 10000L) {
                            // A last fix under 10 s old by UTC time is posted again, so the
                            // recording gets a first point at once; recordTrackId is already set
                            // when it runs.
                            val application = application as GalileoApp
                            application.appScope.launch { postLocation(lastFix.location) }
                        }
                    }
                    
                    setRecordTrackFile(file)
                    return START_REDELIVER_INTENT
                }
                
                setRecordTrackFile(null)
            }
            // Navigation needs a saved route. With navigation_emulate, the route points are
            // replayed with emulating set, so real fixes are ignored during the replay.
            if (intent.getBooleanExtra("navigation_start", false)) {
                NavigationUtils.loadNavigationRoute(this)?.let { route ->
                    navigator = NavigationTracker(this, route, RoutePoint.decode(intent.getStringExtra("target_point")))
                    if (intent.getBooleanExtra("navigation_emulate", false)) {
                        Log.i("LocationService", "startEmulateDrive")
                        val points = FullTrackData.fromRouteWithClimb(route.route)
                        emulating = true
                        val application = application as GalileoApp
                        application.appScope.launch { trackReplay(points) }
                    }
                    // Only a started recording or navigation keeps the intent for redelivery.
                    // Every other path falls through and stops the service unless a track is
                    // recording.
                    return START_REDELIVER_INTENT
                }
            }
        }
        
        // stopSelf(startId) stops the service only if this is the most recent start request.
        if (recordTrackId == 0L) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
    
    /**
     * A point is written only while recording and only for fixes with an accuracy. Missing values
     * are passed as NaN.
     */
    suspend fun addFixToTrack(trackId: Long, location: Location): ByteArray? {
        if (trackId == 0L) {
            return null
        }
        val altitudeInfo = lastAltitudeInfo
        if (location.hasAccuracy()) {
            // Compute additional info
            val accuracy = if (location.hasAccuracy()) location.accuracy.toDouble() else Double.NaN
            val speed = if (location.hasSpeed()) location.speed.toDouble() else Double.NaN
            val altitude = if (altitudeInfo != null) altitudeInfo.altitude else Double.NaN
            val altitudeAccuracy = if (altitudeInfo != null) altitudeInfo.accuracy.toDouble() else Double.NaN
            // Barometric altitude change since recording started, only with a fresh reading
            val pressureAltitude = if (abs(sensorTimestamp - SystemClock.elapsedRealtimeNanos()) < 1E09 &&
                !baseAltitude.isNaN()) {
                SensorManager.getAltitude(
                    SensorManager.PRESSURE_STANDARD_ATMOSPHERE, lastPressure) - baseAltitude
            } else {
                Float.NaN
            }

            return Common.addRecordTrackPoint(
                trackId, 
                location.time, 
                location.latitude,
                location.longitude, 
                accuracy, 
                speed, 
                altitude,
                altitudeAccuracy, 
                pressureAltitude
            )
        }
        
        return null
    }

    /**
     * Returns null for fixes without altitude. On API 34 and later, with the MSL setting on, the
     * fix is converted to mean-sea-level altitude; the blocking conversion runs on the IO
     * dispatcher. If the fix still lacks MSL altitude afterwards, the ellipsoid altitude is used.
     */
    suspend fun computeAltitude(location: Location): AltitudeInfo? {
        if (!location.hasAltitude()) {
            return null
        }
        if (Build.VERSION.SDK_INT >= 34 && AppSettings.getBoolean(AppSettings.useMSLAltitude, AppSettings.INSTANCE, AppSettings.settingDescriptors[16])) {
            if (!location.hasMslAltitude()) {
                var converter = altitudeConverter
                // The converter is created once and reused for later fixes.
                if (converter == null) {
                    converter = AltitudeConverter()
                    altitudeConverter = converter
                }
                withContext(Dispatchers.IO) {
                    converter.addMslAltitudeToLocation(this@LocationService, location)
                }
            }

            if (location.hasMslAltitude()) {
                val accuracy = if (location.hasMslAltitudeAccuracy()) 
                    location.mslAltitudeAccuracyMeters 
                else Float.NaN
                return AltitudeInfo(altitudeSmoother.filter(location.mslAltitudeMeters), accuracy)
            }
        }

        val altitude = altitudeSmoother.filter(location.altitude)
        // verticalAccuracyMeters exists only from API 26, so older devices report NaN accuracy.
        return if (Build.VERSION.SDK_INT >= 26) {
            AltitudeInfo(altitude, location.verticalAccuracyMeters)
        } else {
            AltitudeInfo(altitude, Float.NaN)
        }
    }

    /**
     * An existing engine is reused, and its language is changed only when the locale setting
     * differs from the one applied last. Without an engine, one is created and the callback goes
     * to TtsInitListener instead of running at once.
     */
    fun withTts(callback: (TextToSpeech) -> Any?) {
        val speech = tts
        if (speech != null) {
            if (ttsLocale != AppSettings.INSTANCE.ttsLocale) {
                ttsLocale = AppSettings.INSTANCE.ttsLocale
                speech.language = Locale.Builder().setLanguageTag(AppSettings.INSTANCE.ttsLocale).build()
            }
            
            callback(speech)
        } else {
            tts = TextToSpeech(this, TtsInitListener(this, callback))
        }
    }
}
