package com.garvobex.galileo.utils

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.models.TrackExtraSettings
import com.garvobex.galileo.models.TrackStats

import android.os.Handler
import android.os.HandlerThread

import globus.glmap.GLMapError
import globus.glmap.GLMapInfo
import globus.glmap.GLMapStorageFile
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glroute.CostingOptions
import globus.glroute.GLRoute
import globus.glroute.GLRoutePoint
import globus.glroute.GLRouteRequest

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm

import globus.glmap.GLMapManager
import globus.glmap.MapPoint

import org.json.JSONObject

import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CountDownLatch

import unnamed.AppSettings

/**
 * Every member was a JNI binding into the app's own library "galileo", which is now Kotlin: each
 * member delegates to CommonNative and the objects beside it (the binding is described there).
 * The first access to this object runs the init block, so any call here has the map SDK loaded.
 */
object Common {
    init {
        // The SDK loads its own native libraries; "galileo" is Kotlin code now and is not loaded.
        GLMapManager.loadLibrary()
    }
    const val AppName = "com.example.GalileoPro/v6.3.1"
    var counter: Int
        get() = CommonNative.counter
        set(count) { CommonNative.counter = count }
    fun importLimitGet(): Int = CommonNative.importLimitGet()
    fun importLimitReset() = CommonNative.importLimitReset()
    val trackColorDisabled: Int get() = CommonNative.trackColorDisabled

    fun addFolder(data: Long, name: String?, description: String?, date: Long) = CommonNative.addFolder(data, name, description, date)
    fun exportBookmark(data: Long, name: String?, description: String?, date: Long, lat: Double, lon: Double, zoom: Double, category: Int) = CommonNative.exportBookmark(data, name, description, date, lat, lon, zoom, category)
    fun exportTrack(data: Long, name: String?, description: String?, date: Long, trackData: ByteArray?, extra: ByteArray?, color: Int, routeAsTrack: Boolean) = CommonNative.exportTrack(data, name, description, date, trackData, extra, color, routeAsTrack)

    @Suppress("UNUSED_PARAMETER")
    fun a(app: GalileoApp) { ready = true }
    /** Starts the download of the map's data set (the SDK's task), as the download service asks. */
    fun downloadMap(mapInfo: GLMapInfo, dataSet: Int) { GLMapManager.DownloadDataSet(mapInfo, dataSet) }

    fun formatUtm(lat: Double, lon: Double): String = Coordinates.formatUtm(lat, lon) ?: ""
    fun formatMgrs(lat: Double, lon: Double): String = Coordinates.formatMgrs(lat, lon) ?: ""
    fun formatPlusCode(lat: Double, lon: Double): String = Coordinates.encodePlusCode(lat, lon)
    fun formatISO8601Time(timestamp: Long): String = GeoFormats.formatTime(timestamp)

    private var ready = false

    // These share the native name "a" with other overloads that take the same parameters

    @JvmName("a")
    fun initialize() { ready = true }

    @JvmName("a")
    fun isReady(): Boolean = ready

    @Suppress("UNUSED_PARAMETER")
    fun checkAccess(action: Int, count: Int, realm: TypedRealm?): Boolean = CommonNative.checkAccess(action, count)

    @JvmName("a")
    fun isValidData(data: Long): Boolean = CommonNative.isValidData(data)
    fun hasMultipleFolders(data: Long): Boolean = CommonNative.hasMultipleFolders(data)

    fun verifyPurchase(nonce: String, expire: Double, productID: String, afterExpire: Double, currentTime: Long, signature: ByteArray): Boolean = CommonNative.verifyPurchase(nonce, expire, productID, afterExpire, currentTime, signature)
    fun clearPurchase() = CommonNative.clearPurchase()
    fun hasPro(): Boolean = CommonNative.hasValidLicence()
    fun isProUnlocked(): Boolean = CommonNative.hasValidLicence()
    fun hasActiveEntitlement(): Boolean = CommonNative.hasValidLicence()

    /**
     * Defaults are evaluated in Kotlin at each call, before the body runs. folder becomes null
     * when the realm has no default folder. A MutableRealm is only available inside a write
     * transaction, so this must run within one.
     */
    @JvmOverloads
    fun createTrack(realm: MutableRealm, folder: String? = ModelFolder.defaultFolder(realm)?.uuid, color: Int = AppSettings.INSTANCE.defaultTrackColor, accuracyFilter: Int = AppSettings.INSTANCE.defaultTrackAccuracyFilter, distanceFilter: Int = AppSettings.INSTANCE.defaultTrackDistanceFilter): ModelTrack {
        val track = ModelTrack(UUID.randomUUID().toString())
        track.folderUuid = folder
        track.date = System.currentTimeMillis()
        track.color = color
        track.visible = true
        track.extra = CommonNative.trackExtraSettingsToData(accuracyFilter, distanceFilter, 0L, Long.MAX_VALUE)
        return realm.copyToRealm(track)
    }

    /**
     * folder is looked up in this realm at each call and may be null, as in the track overload.
     */
    fun createBookmark(realm: MutableRealm, lat: Double, lon: Double, zoom: Double, folder: String? = ModelFolder.defaultFolder(realm)?.uuid, category: Int = AppSettings.INSTANCE.defaultBookmarkCategory): ModelBookmark {
        val bookmark = ModelBookmark(UUID.randomUUID().toString())
        bookmark.latitude = lat
        bookmark.longitude = lon
        bookmark.mapZoom = zoom
        bookmark.folderUuid = folder
        bookmark.category = category
        bookmark.date = System.currentTimeMillis()
        bookmark.visible = true
        return realm.copyToRealm(bookmark)
    }

    /**
     * Stores what an import read: with keepStructure each file and folder becomes a folder, else
     * everything goes into one folder. Returns the one object imported, or the top folder.
     */
    fun a(data: Long, realm: MutableRealm, keepStructure: Boolean): RealmItem? {
        val folders = CommonNative.importedFolders(data)
        val items = ArrayList<RealmItem>()
        fun store(f: GeoFolder, parent: String?, flat: ModelFolder?): ModelFolder {
            val folder = flat ?: ModelFolder.create(realm, parent).also { it.name = f.name; it.descr = f.descr; it.date = f.date }
            for (b in f.bookmarks) {
                val bookmark = createBookmark(realm, b.lat, b.lon, if (b.zoom.isNaN()) 15.0 else b.zoom, folder.uuid, b.category)
                bookmark.name = b.name; bookmark.descr = b.descr; if (b.date != 0L) bookmark.date = b.date
                items.add(bookmark)
            }
            for (t in f.tracks) {
                val track = createTrack(realm, folder.uuid, t.color)
                track.name = t.name; track.descr = t.descr; if (t.date != 0L) track.date = t.date
                track.data = t.data
                // Imported points are kept whole: no filter of the default settings applies.
                track.extra = t.extra ?: TrackDataBytes.encodeExtra(TrackDataBytes.Extra())
                track.stats = CommonNative.trackStatsData(t.data, track.extra)
                items.add(track)
            }
            for (sub in f.folders) store(sub, folder.uuid, if (keepStructure) null else folder)
            return folder
        }
        if (folders.isEmpty()) return null
        val top = if (keepStructure) folders.map { store(it, null, null) }.first() else {
            val one = ModelFolder.create(realm, null).also { it.name = folders[0].name; it.descr = folders[0].descr; it.date = folders[0].date }
            folders.forEach { store(it, null, one) }
            one
        }
        return if (folders.size == 1 && folders[0].folders.isEmpty() && items.size == 1) items[0] else top
    }
    fun beginExport(stream: OutputStream, exportFormat: Int, appName: String, folderName: String?, folderDescription: String?, folderDate: Long): Long = CommonNative.beginExport(stream, exportFormat, appName, folderName, folderDescription, folderDate)
    @Suppress("UNUSED_PARAMETER")
    fun a(data: Long, type: Int, stream: InputStream, defaultBookmarkCategory: Int, defaultTrackColor: Int, language: String): Long = CommonNative.importFile(data, type, stream, defaultBookmarkCategory, defaultTrackColor)

    /**
     * The result is nullable, so callers must handle getting no route back. The library's data
     * keeps no computed route (globus.glroute is not in the tree), so none comes back.
     */
    @Suppress("UNUSED_PARAMETER")
    fun restoreRoute(trackData: ByteArray, extra: ByteArray, fallbackLanguage: String): GLRoute? = null
    fun createTrackData(trackData: ByteArray?, extra: ByteArray?, color: Int, reverse: Boolean): GLMapTrackData = drawData(TrackDataBytes.decode(trackData), extra, color, reverse)
    /**
     * A route along the track: through its points as drawn (the extra's filters applied), in the
     * saved order or reversed, in the way of travel its extra names (a track saved from a route,
     * see trackDataFromRoute); a recorded track (route mode 255) is followed straight. Null when
     * fewer than two points are left.
     */
    fun routeFromTrackData(trackData: ByteArray, extra: ByteArray, reverse: Boolean): GLRoute? {
        val points = CommonNative.drawPoints(TrackDataBytes.decode(trackData), extra, reverse)
        val count = points.lat.size
        if (count < 2) return null
        val request = GLRouteRequest()
        when (routeModeFromExtra(extra)) {
            0 -> request.setAutoWithOptions(CostingOptions.Auto())
            1 -> request.setBicycleWithOptions(CostingOptions.Bicycle())
            2 -> request.setPedestrianWithOptions(CostingOptions.Pedestrian())
            6 -> request.setTruckWithOptions(CostingOptions.Truck())
            9 -> request.setMotorcycleWithOptions(CostingOptions.Motorcycle())
            else -> request.setStraightWithOptions(CostingOptions.Straight())
        }
        // The ends are stops, the points between them are passed through.
        for (i in 0 until count) request.addPoint(GLRoutePoint(points.lat[i], points.lon[i], Double.NaN, if (i == 0 || i == count - 1) 0 else 3))
        // The offline router answers on the looper that starts it: a thread of its own, so that a
        // caller on the main thread can wait for it.
        val thread = HandlerThread("routeFromTrackData").apply { start() }
        val done = CountDownLatch(1)
        var route: GLRoute? = null
        Handler(thread.looper).post {
            request.startOffline("", object : GLRouteRequest.ResultsCallback {
                override fun onResult(result: GLRoute) {
                    route = result
                    done.countDown()
                }

                override fun onError(error: GLMapError) = done.countDown()
            })
        }
        done.await()
        thread.quitSafely()
        return route
    }
    /**
     * The route as track data (its line through the target points the SDK gives) and its extra,
     * which names the route's mode (as RouteWaypoints.routeType numbers them); empty without a route.
     */
    fun trackDataFromRoute(route: GLRoute?): Array<ByteArray?> {
        if (route == null) return arrayOf()
        val points = (0 until route.numberOfTargetPoints).map { route.getTargetPoint(it).let { p -> TrackPoint(p.lat, p.lon) } }
        val mode = when (JSONObject(route.json).optString("costing")) {
            "auto" -> 0
            "bicycle" -> 1
            "pedestrian" -> 2
            "truck" -> 6
            "motorcycle" -> 9
            else -> 3
        }
        return arrayOf(TrackDataBytes.encode(listOf(points)), TrackDataBytes.encodeExtra(TrackDataBytes.Extra(routeMode = mode)))
    }
    fun routeModeFromExtra(extra: ByteArray): Int = CommonNative.routeModeFromExtra(extra)

    @Suppress("UNUSED_PARAMETER")
    private fun drawData(lines: List<List<TrackPoint>>, extra: ByteArray?, color: Int, reverse: Boolean): GLMapTrackData = TrackData.drawData(lines, extra, reverse)

    private fun readFile(file: GLMapStorageFile?): ByteArray? = try { file?.openInputStream()?.use { it.readBytes() } } catch (e: Exception) { null }

    /** The file's contents, or a failure when it cannot be read (so it is not taken as empty). */
    private fun readExisting(file: GLMapStorageFile?): Result<ByteArray?> = runCatching { file?.openInputStream()?.use { it.readBytes() } }

    private fun writeFile(file: Any?, data: ByteArray): Boolean = try {
        (file as? GLMapStorageFile)?.openOutputStream()?.use { it.write(data) } != null
    } catch (e: Exception) { false }

    @Suppress("UNUSED_PARAMETER")
    fun addRecordTrackPoint(id: Long, time: Long, lat: Double, lon: Double, hdop: Double, speed: Double, alt: Double, vdop: Double, relAltitude: Float): ByteArray? {
        val point = TrackRecorder.addPoint(id, time, lat, lon, hdop, speed, alt) ?: return null
        TrackRecorder.get(id)?.let { writeFile(it.file, it.data) }
        return point
    }
    fun addTrackPoint(id: Long, data: ByteArray?): GLMapTrackData? {
        val r = TrackRecorder.get(id) ?: return null
        if (data != null) TrackRecorder.addPointData(id, data)
        return drawData(TrackDataBytes.decode(r.data), r.extra, r.color, false)
    }
    fun endFolder(data: Long) = CommonNative.endFolder(data)
    fun startRecordTrack(path: GLMapStorageFile?): Long {
        val data = readExisting(path).getOrElse { return 0L }
        return TrackRecorder.start(data, null, 0, null).also { TrackRecorder.get(it)?.file = path }
    }
    fun getRecordTrackDuration(id: Long): Double = TrackRecorder.duration(id)
    fun getRecordTrackDistance(id: Long): Double = TrackRecorder.distance(id)
    fun renameRecordTrack(id: Long, file: GLMapStorageFile?, newName: String): Boolean {
        val r = TrackRecorder.get(id) ?: return false
        r.name = newName
        if (!writeFile(file, r.data)) return false
        r.file = file
        return true
    }
    fun stopRecordTrack(id: Long) { TrackRecorder.stop(id)?.let { writeFile(it.file, it.data) } }
    fun setTrackColor(id: Long, color: Int): GLMapTrackData {
        val r = TrackRecorder.get(id)
        r?.color = color
        return drawData(TrackDataBytes.decode(r?.data), r?.extra, color, false)
    }
    fun startTrackModification(initialFile: GLMapStorageFile?, color: Int, extra: ByteArray?): Long = TrackRecorder.start(readFile(initialFile), null, color, extra).also { TrackRecorder.get(it)?.file = initialFile }

    /** A new track has no data yet: its file starts empty (startTrackRecording records into it). */
    fun writeTrack(trackData: ByteArray?, file: GLMapStorageFile?): Boolean = writeFile(file, trackData ?: ByteArray(0))
    /**
     * This returns a list, so one file can produce several ModelTrack entries. It needs a write
     * transaction.
     */
    fun updateTrackFromFile(realm: MutableRealm, track: ModelTrack, file: GLMapStorageFile?, extra: ByteArray?): ArrayList<ModelTrack> {
        val data = readFile(file) ?: return ArrayList()
        track.data = data
        if (extra != null) track.extra = extra
        track.stats = CommonNative.trackStatsData(data, track.extra)
        return arrayListOf(track)
    }

    fun trackStatsFromData(trackStats: ByteArray?): TrackStats? = TrackDataBytes.decodeStats(trackStats)?.let { s -> TrackStats().also { copyStats(s, it) } }
    fun trackStatsDataFromTrackData(trackData: ByteArray?, extra: ByteArray?): ByteArray = CommonNative.trackStatsData(trackData, extra)
    fun convertPointsToTrackData(points: GLMapVectorObject): Array<ByteArray> {
        val lines = ArrayList<List<TrackPoint>>()
        val mp = MapPoint()
        val ranges = if (points.lineCount > 0) (0 until points.lineCount).map { points.getLinePointStart(it) to points.getLinePointCount(it) } else listOf(0 to points.pointCount)
        for ((start, count) in ranges) {
            lines.add((start until start + count).map { i -> points.getPointAtIndex(i, mp); MapGeoPoint(mp).let { TrackPoint(it.lat, it.lon) } })
        }
        val data = TrackDataBytes.encode(lines)
        return arrayOf(data, trackStatsDataFromTrackData(data, null))
    }
    fun updateTrackStats(id: Long, stats: TrackStats?) {
        val r = TrackRecorder.get(id) ?: return
        if (stats != null) copyStats(TrackDataBytes.stats(r.data, r.extra), stats)
    }

    private fun copyStats(s: TrackDataBytes.Stats, t: TrackStats) {
        t.maxSpeed = s.maxSpeed; t.rawNumberOfPoints = s.rawNumberOfPoints; t.numberOfPoints = s.numberOfPoints
        t.timeInMotion = s.timeInMotion; t.timeStopped = s.timeStopped; t.distance = s.distance; t.uphill = s.uphill
        t.downhill = s.downhill; t.climb = s.climb; t.descent = s.descent; t.minAltitude = s.minAltitude
        t.maxAltitude = s.maxAltitude; t.minLon = s.minLon; t.maxLon = s.maxLon; t.minLat = s.minLat; t.maxLat = s.maxLat
    }

    fun stopTrackModification(id: Long) { TrackRecorder.stop(id) }

    fun trackColorConvertToNew(old: Int): Int = CommonNative.trackColorConvertToNew(old)
    fun trackColorGetType(color: Int): Int = CommonNative.trackColorGetType(color)
    fun trackColorForSpeed(min: Double, delta: Double, value: Double): Int = CommonNative.trackColorForSpeed(min, delta, value)
    fun trackColorForAltitude(min: Double, delta: Double, value: Double): Int = CommonNative.trackColorForAltitude(min, delta, value)
    fun trackColorForSlope(value: Double): Int = CommonNative.trackColorForSlope(value)
    fun trackColorCount(): Int = CommonNative.trackColorCount()
    fun trackColorWithType(type: Int): Int = CommonNative.trackColorWithType(type)
    fun trackColorWithName(name: Int): Int = CommonNative.trackColorWithName(name)
    fun trackColorWithNameStr(name: String?): Int = CommonNative.trackColorWithNameStr(name)
    fun trackColorSimple(): Int = CommonNative.trackColorWithType(0)
    fun trackColorAltitude(): Int = CommonNative.trackColorWithType(2)
    fun trackColorSpeed(): Int = CommonNative.trackColorWithType(3)
    fun trackColorSlope(): Int = CommonNative.trackColorWithType(4)
    fun getDefaultColor(index: Int): Int = CommonNative.trackColorWithName(index)
    fun makeGradientTrackColor(type: Int, base: Int): Int = CommonNative.makeGradientTrackColor(type, base)

    fun a(time: String?): Long = GeoFormats.parseTime(time)
    /** Files of the older realm-java generation: realm-java is not in the build, so they are left as they are. */
    @Suppress("UNUSED_PARAMETER")
    fun migrateClientRealm(inPath: String?, outPath: String?) {}
    @Suppress("UNUSED_PARAMETER")
    fun migrateLocalRealm(path: String) {}
    fun finishExport(data: Long) = CommonNative.finishExport(data)
    fun trackExtraSettingsFromData(data: ByteArray?): TrackExtraSettings? = TrackDataBytes.decodeExtra(data)?.let { TrackExtraSettings(it.accuracyFilter, it.distanceFilter, it.minTime, it.maxTime) }
    fun trackExtraSettingsToData(accuracyFilter: Int, distanceFilter: Int, minTime: Long, maxTime: Long): ByteArray = CommonNative.trackExtraSettingsToData(accuracyFilter, distanceFilter, minTime, maxTime)

    fun b(coordinates: String?): DoubleArray? = Coordinates.parse(coordinates)
    fun a(plusCode: String?, refLat: Double, refLon: Double): MapGeoPoint? = Coordinates.decodePlusCode(plusCode, refLat, refLon)?.let { MapGeoPoint(it[0], it[1]) }
    fun convertFromUTM(zone: Long, hemisphere: Char, easting: Double, northing: Double): MapGeoPoint? = Coordinates.fromUtm(zone, hemisphere, easting, northing)?.let { MapGeoPoint(it[0], it[1]) }
    fun convertFromMGRS(zone: String?, easing: String?, northing: String?): MapGeoPoint? = Coordinates.fromMgrs(zone, easing, northing)?.let { MapGeoPoint(it[0], it[1]) }

    fun detectTypeByExtension(extension: String): Int = GeoFormats.detectTypeByExtension(extension)
    fun detectTypeByContent(stream: InputStream?): Int = GeoFormats.detectTypeByContent(stream)
    fun fileExtensionForType(type: Int): String? = GeoFormats.fileExtensionForType(type)

    @JvmName("a")
    fun releaseData(data: Long) = CommonNative.releaseData(data)

    fun isPlusCode(plusCode: String?): Boolean = Coordinates.isPlusCode(plusCode)

    fun accuracySliderToValue(value: Float): Int = CommonNative.accuracySliderToValue(value)
    fun accuracySliderFromValue(value: Int): Float = CommonNative.accuracySliderFromValue(value)
    fun distanceSliderToValue(value: Float): Int = CommonNative.distanceSliderToValue(value)
    fun distanceSliderFromValue(value: Int): Float = CommonNative.distanceSliderFromValue(value)
}
