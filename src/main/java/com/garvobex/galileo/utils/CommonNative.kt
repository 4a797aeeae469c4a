package com.garvobex.galileo.utils

import java.io.InputStream
import java.io.OutputStream
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The app's own library "galileo", which the first commit loaded with System.loadLibrary and bound
 * through external/native declarations, is now Kotlin. Binding (one way throughout): each
 * declaration in Common.kt, TrackData.java, FullTrackData.kt, ChartsHelper.kt, RouteSettings.kt,
 * OpeningHours.kt, data/MSData.kt and database/SQLiteNative.kt keeps its line and gets a body that
 * delegates to an implementation object beside it (CommonNative for Common; TrackDataBytes,
 * TrackRecorder, GeoFormats and Coordinates hold the logic; NativeObjects the rest). Handles that
 * were native pointers are keys into NativeHandles. The implementation uses plain values only
 * (numbers, strings, bytes), so it builds and is tested without the map SDK or the models.
 */
object CommonNative {
    /** Shared counter of Common (a(Int) / a()). */
    @JvmField var counter = 0

    // ---------------------------------------------------------------- import and its limit

    /** Objects one import may add. No licence is ever valid (see verifyPurchase), so it always applies. */
    const val IMPORT_LIMIT = 1000
    private var importLimit = -1

    fun importLimitReset() { importLimit = -1 }

    /** -1 while no import was cut at the limit, else the limit. */
    fun importLimitGet(): Int = importLimit

    /**
     * Reads one file into the import behind handle (0 starts a new one) and returns the handle, or
     * 0 when the file held nothing that could be read.
     */
    fun importFile(handle: Long, type: Int, stream: InputStream, defaultCategory: Int, defaultColor: Int): Long {
        val folder = GeoFormats.read(type, stream, defaultCategory, defaultColor) ?: return 0L
        val root = NativeHandles.get(handle) as? GeoFolder ?: GeoFolder("")
        root.folders.add(folder)
        cutToLimit(root)
        return if (handle != 0L && NativeHandles.get(handle) === root) handle else NativeHandles.put(root)
    }

    private fun cutToLimit(root: GeoFolder) {
        var left = IMPORT_LIMIT
        fun cut(f: GeoFolder) {
            while (f.bookmarks.size > left) f.bookmarks.removeAt(f.bookmarks.size - 1)
            left -= f.bookmarks.size
            while (f.tracks.size > left) f.tracks.removeAt(f.tracks.size - 1)
            left -= f.tracks.size
            f.folders.forEach { cut(it) }
        }
        if (root.objectCount > IMPORT_LIMIT) {
            cut(root)
            importLimit = IMPORT_LIMIT
        }
    }

    /** The folders read by an import: one per file, with their own subfolders. */
    fun importedFolders(handle: Long): List<GeoFolder> = (NativeHandles.get(handle) as? GeoFolder)?.folders ?: emptyList()

    /** True when the import holds more than one folder (files, or folders inside a file). */
    fun hasMultipleFolders(handle: Long): Boolean {
        val folders = importedFolders(handle)
        return folders.size > 1 || folders.any { it.folders.isNotEmpty() }
    }

    fun isValidData(handle: Long): Boolean = NativeHandles.get(handle) != null

    fun releaseData(handle: Long) { NativeHandles.remove(handle) }

    // ---------------------------------------------------------------- export

    fun beginExport(stream: OutputStream, format: Int, appName: String, folderName: String?, folderDescr: String?, folderDate: Long): Long {
        if (format !in 0..4) return 0L
        return NativeHandles.put(GeoFormats.Export(stream, format, appName, GeoFolder(folderName ?: "", folderDescr ?: "", folderDate)))
    }

    private fun export(handle: Long): GeoFormats.Export? = NativeHandles.get(handle) as? GeoFormats.Export

    fun addFolder(handle: Long, name: String?, descr: String?, date: Long) { export(handle)?.addFolder(name, descr, date) }

    fun endFolder(handle: Long) { export(handle)?.endFolder() }

    fun exportBookmark(handle: Long, name: String?, descr: String?, date: Long, lat: Double, lon: Double, zoom: Double, category: Int) {
        export(handle)?.current?.bookmarks?.add(GeoBookmark(name ?: "", descr ?: "", date, lat, lon, zoom, category))
    }

    fun exportTrack(handle: Long, name: String?, descr: String?, date: Long, data: ByteArray?, extra: ByteArray?, color: Int, routeAsTrack: Boolean) {
        val e = export(handle) ?: return
        e.routesAsTracks = routeAsTrack
        e.current.tracks.add(GeoTrack(name ?: "", descr ?: "", date, data ?: TrackDataBytes.encode(emptyList()), extra, color))
    }

    /** Writes everything added to the stream and releases the handle. */
    fun finishExport(handle: Long) {
        val e = export(handle) ?: return
        NativeHandles.remove(handle)
        GeoFormats.write(e)
    }

    // ---------------------------------------------------------------- licence

    /** Set only by a verified licence, which never happens. */
    private var licensed = false

    /** The licence/signature check: no key is made here, so no signature is ever accepted. */
    @Suppress("UNUSED_PARAMETER")
    fun verifyPurchase(nonce: String?, expire: Double, productID: String?, afterExpire: Double, currentTime: Long, signature: ByteArray?): Boolean = false

    fun clearPurchase() { licensed = false }

    fun hasValidLicence(): Boolean = licensed

    /** Actions that need a licence; without a valid one (never) they are refused. */
    @Suppress("UNUSED_PARAMETER")
    fun checkAccess(action: Int, count: Int): Boolean = false

    // ---------------------------------------------------------------- track colours (ARGB)

    /** A gradient colour keeps its type (1 elevation, 2 altitude, 3 speed, 4 slope) in the alpha byte over a fallback RGB. */
    private val palette = intArrayOf(
        0xFFE53935.toInt(), 0xFFFB8C00.toInt(), 0xFFFDD835.toInt(), 0xFF43A047.toInt(), 0xFF00ACC1.toInt(), 0xFF1E88E5.toInt(),
        0xFF3949AB.toInt(), 0xFF8E24AA.toInt(), 0xFFD81B60.toInt(), 0xFF6D4C41.toInt(), 0xFF757575.toInt(), 0xFF000000.toInt()
    )
    private val names = listOf("red", "orange", "yellow", "green", "cyan", "blue", "indigo", "purple", "pink", "brown", "gray", "black")

    const val trackColorDisabled = 0x80757575.toInt()

    fun trackColorCount(): Int = palette.size

    fun trackColorWithName(index: Int): Int = palette[index.coerceIn(0, palette.size - 1)]

    /** An OSM colour: a name or #rgb / #rrggbb; 0 when it is neither. */
    fun trackColorWithNameStr(name: String?): Int {
        val s = name?.trim()?.lowercase() ?: return 0
        names.indexOf(if (s == "grey") "gray" else s).takeIf { it >= 0 }?.let { return palette[it] }
        if (s == "white") return 0xFFFFFFFF.toInt()
        if (!s.startsWith("#")) return 0
        val hex = if (s.length == 4) s.substring(1).map { "$it$it" }.joinToString("") else s.substring(1)
        if (hex.length != 6) return 0
        return hex.toIntOrNull(16)?.let { it or 0xFF000000.toInt() } ?: 0
    }

    fun trackColorGetType(color: Int): Int = (color ushr 24).let { if (it in 1..4) it else 0 }

    fun trackColorWithType(type: Int): Int = if (type in 1..4) (type shl 24) or (palette[0] and 0xFFFFFF) else palette[0]

    fun makeGradientTrackColor(type: Int, base: Int): Int = if (type in 1..4) (type shl 24) or (base and 0xFFFFFF) else base or 0xFF000000.toInt()

    fun trackFallbackColor(color: Int): Int = if (trackColorGetType(color) != 0) color or 0xFF000000.toInt() else color

    /** Colours stored without alpha by older versions become opaque; others stay as they are. */
    fun trackColorConvertToNew(old: Int): Int = if (old ushr 24 == 0) old or 0xFF000000.toInt() else old

    private fun blend(stops: IntArray, t: Double): Int {
        if (t.isNaN()) return trackColorDisabled
        val x = t.coerceIn(0.0, 1.0) * (stops.size - 1)
        val i = x.toInt().coerceAtMost(stops.size - 2)
        val f = x - i
        fun ch(c: Int, s: Int) = (c shr s) and 0xff
        fun mix(s: Int) = (ch(stops[i], s) + (ch(stops[i + 1], s) - ch(stops[i], s)) * f).roundToInt()
        return (0xFF shl 24) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
    }

    private val speedStops = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFFDD835.toInt(), 0xFFE53935.toInt())
    private val altitudeStops = intArrayOf(0xFF43A047.toInt(), 0xFFFDD835.toInt(), 0xFF8D6E63.toInt(), 0xFFFFFFFF.toInt())
    private val slopeStops = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFFDD835.toInt(), 0xFFE53935.toInt())

    fun trackColorForSpeed(min: Double, delta: Double, value: Double): Int = blend(speedStops, if (delta > 0) (value - min) / delta else 0.0)

    fun trackColorForAltitude(min: Double, delta: Double, value: Double): Int = blend(altitudeStops, if (delta > 0) (value - min) / delta else 0.0)

    /** Slope as rise over run: -15 % and below blue, level green, +15 % and above red. */
    fun trackColorForSlope(value: Double): Int = blend(slopeStops, (value + 0.15) / 0.3)

    // ---------------------------------------------------------------- filter sliders (0..1)

    /** 1 is off (0xFFFF); below it 5 m to 500 m on a log scale. */
    fun accuracySliderToValue(value: Float): Int = if (value >= 1f) 0xFFFF else (5 * 100.0.pow(value.coerceAtLeast(0f).toDouble())).roundToInt()

    fun accuracySliderFromValue(value: Int): Float = if (value >= 0xFFFF) 1f else (ln(value.coerceAtLeast(5) / 5.0) / ln(100.0)).toFloat().coerceIn(0f, 0.999f)

    /** 0 is off (0 m); above it 1 m to 1000 m on a log scale. */
    fun distanceSliderToValue(value: Float): Int = if (value <= 0f) 0 else 1000.0.pow(value.coerceAtMost(1f).toDouble()).roundToInt()

    fun distanceSliderFromValue(value: Int): Float = if (value <= 0) 0f else (ln(value.toDouble()) / ln(1000.0)).toFloat().coerceIn(0.001f, 1f)

    // ---------------------------------------------------------------- extra settings

    fun trackExtraSettingsToData(accuracyFilter: Int, distanceFilter: Int, minTime: Long, maxTime: Long): ByteArray =
        TrackDataBytes.encodeExtra(TrackDataBytes.Extra(accuracyFilter, distanceFilter, minTime, maxTime))

    fun routeModeFromExtra(extra: ByteArray?): Int = TrackDataBytes.decodeExtra(extra)?.routeMode ?: TrackDataBytes.ROUTE_MODE_NONE

    fun trackStatsData(data: ByteArray?, extra: ByteArray?): ByteArray = TrackDataBytes.encodeStats(TrackDataBytes.stats(data, extra))

    // ---------------------------------------------------------------- points to draw

    class DrawPoints(@JvmField val lat: DoubleArray, @JvmField val lon: DoubleArray)

    /**
     * The points that pass the extra's filters, in reverse order on request. The SDK's track data
     * holds points only (setPointDataGeo takes the point's index), so the colour is not part of it.
     */
    fun drawPoints(lines: List<List<TrackPoint>>, extra: ByteArray?, reverse: Boolean): DrawPoints {
        val points = TrackDataBytes.filter(lines, TrackDataBytes.decodeExtra(extra)).flatten().let { if (reverse) it.reversed() else it }
        return DrawPoints(DoubleArray(points.size) { points[it].lat }, DoubleArray(points.size) { points[it].lon })
    }
}

/** Objects that native code held behind Long pointers; 0 is never a handle. */
object NativeHandles {
    private val objects = HashMap<Long, Any>()
    private var next = 1L

    @Synchronized
    fun put(o: Any): Long {
        val h = next++
        objects[h] = o
        return h
    }

    @Synchronized
    fun get(h: Long): Any? = objects[h]

    @Synchronized
    fun remove(h: Long): Any? = objects.remove(h)
}
