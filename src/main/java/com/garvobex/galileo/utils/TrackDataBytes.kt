/*
 * Encodes tracks into big-endian byte blobs and back, filters and measures them, and keeps
 * recordings in progress in memory. TrackDataBytes writes each blob as a leading magic int
 * followed by fixed-width fields through DataOutputStream. Its decoders check that magic and the
 * expected length, and answer foreign or short input with an empty list, null or defaults. stats
 * decodes, then filters with the Extra, then accumulates the sixteen Stats fields, which
 * encodeStats packs as doubles. TrackRecorder keeps Recording objects under handles from
 * NativeHandles; addPoint, addPointData and the handle-based duration and distance all lock the
 * recording before touching its lines.
 */
package com.garvobex.galileo.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see CommonNative).
 * Track data is stored as bytes (ModelTrack.data): lines of points, each point with lat, lon,
 * time (seconds since 1970, NaN when unknown), altitude, speed and horizontal accuracy (NaN when
 * unknown). The extra bytes (ModelTrack.extra) carry the filter settings and the route mode.
 */
class TrackPoint(
    @JvmField val lat: Double,
    @JvmField val lon: Double,
    @JvmField val time: Double = Double.NaN,
    @JvmField val alt: Double = Double.NaN,
    @JvmField val speed: Double = Double.NaN,
    @JvmField val acc: Double = Double.NaN
)

object TrackDataBytes {
    /**
     * Leading int of a whole-track blob; decode returns an empty list when the first int differs.
     */
    private const val MAGIC = 0x47545231 // "GTR1"
    private const val POINT_MAGIC = 0x47545031 // "GTP1"
    private const val EXTRA_MAGIC = 0x47545831 // "GTX1"
    const val ROUTE_MODE_NONE = 255

    /**
     * Layout is magic, number of lines, then for each line its point count followed by 48 bytes
     * per point (six doubles from writePoint); two lines of 3 and 2 points give 4+4+(4+144)+(4+96)
     * = 256 bytes.
     */
    fun encode(lines: List<List<TrackPoint>>): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeInt(MAGIC)
        out.writeInt(lines.size)
        for (line in lines) {
            out.writeInt(line.size)
            for (p in line) writePoint(out, p)
        }
        out.flush()
        return bytes.toByteArray()
    }

    /** Empty for null or data in no known form. */
    fun decode(data: ByteArray?): List<List<TrackPoint>> {
        // Eight bytes is the smallest whole blob, the magic plus the line count, as encode writes
        // for an empty list.
        if (data == null || data.size < 8) return emptyList()
        return try {
            val input = DataInputStream(ByteArrayInputStream(data))
            if (input.readInt() != MAGIC) return emptyList()
            val lines = ArrayList<List<TrackPoint>>()
            // A blob cut short makes readInt or readDouble hit the end and throw EOFException, an
            // IOException, so the catch returns an empty list rather than a partial track.
            repeat(input.readInt()) {
                val count = input.readInt()
                val line = ArrayList<TrackPoint>(count)
                repeat(count) { line.add(readPoint(input)) }
                lines.add(line)
            }
            lines
        } catch (e: java.io.IOException) {
            emptyList()
        }
    }

    fun encodePoint(p: TrackPoint): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeInt(POINT_MAGIC)
        writePoint(out, p)
        out.flush()
        return bytes.toByteArray()
    }

    fun decodePoint(data: ByteArray?): TrackPoint? {
        // A point blob is exactly the 4-byte magic plus six 8-byte doubles, so any other length is
        // rejected before reading and no read can run past the end.
        if (data == null || data.size != 4 + 48) return null
        val input = DataInputStream(ByteArrayInputStream(data))
        if (input.readInt() != POINT_MAGIC) return null
        return readPoint(input)
    }

    /**
     * Field order must match readPoint and the TrackPoint constructor: lat, lon, time, alt, speed,
     * acc.
     */
    private fun writePoint(out: DataOutputStream, p: TrackPoint) {
        out.writeDouble(p.lat); out.writeDouble(p.lon); out.writeDouble(p.time)
        out.writeDouble(p.alt); out.writeDouble(p.speed); out.writeDouble(p.acc)
    }

    private fun readPoint(input: DataInputStream): TrackPoint =
        TrackPoint(input.readDouble(), input.readDouble(), input.readDouble(), input.readDouble(), input.readDouble(), input.readDouble())

    /** Great-circle distance in meters on the WGS84 mean sphere. */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine on a sphere of this radius in meters; one degree of latitude comes out near
        // 111,195 m.
        val r = 6371008.8
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        // min(1.0, …) keeps rounding from pushing sqrt(a) past 1, where asin would return NaN.
        return 2 * r * asin(min(1.0, sqrt(a)))
    }

    fun length(lines: List<List<TrackPoint>>): Double {
        var total = 0.0
        // Segments are summed inside each line only; the gap from the end of one line to the start
        // of the next is not counted.
        for (line in lines) for (i in 1 until line.size) total += distance(line[i - 1].lat, line[i - 1].lon, line[i].lat, line[i].lon)
        return total
    }

    /** Seconds from the first to the last timed point; 0 without times. */
    fun duration(lines: List<List<TrackPoint>>): Double {
        // Times from all lines are pooled, so a pause between lines is included: points at 100 s
        // and 160 s in one line and 400 s in another give 300 s.
        val times = lines.flatten().map { it.time }.filter { !it.isNaN() }
        return if (times.isEmpty()) 0.0 else times.max() - times.min()
    }

    // ---- extra settings: filters (accuracy m, distance m, min and max time in ms) and route mode

    class Extra(
        @JvmField var accuracyFilter: Int = 0xFFFF,
        @JvmField var distanceFilter: Int = 0,
        @JvmField var minTime: Long = 0L,
        @JvmField var maxTime: Long = Long.MAX_VALUE,
        @JvmField var routeMode: Int = ROUTE_MODE_NONE,
        @JvmField var routeSettings: ByteArray? = null
    )

    /**
     * Writes magic, the two filters, minTime, maxTime and the route mode, then the route settings
     * as a length-prefixed block; a null block is written with length 0.
     */
    fun encodeExtra(e: Extra): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeInt(EXTRA_MAGIC)
        out.writeInt(e.accuracyFilter); out.writeInt(e.distanceFilter)
        out.writeLong(e.minTime); out.writeLong(e.maxTime)
        out.writeInt(e.routeMode)
        val rs = e.routeSettings ?: ByteArray(0)
        out.writeInt(rs.size); out.write(rs)
        out.flush()
        return bytes.toByteArray()
    }

    /** No extra data means the defaults (every filter off, no route); data in no known form gives null. */
    fun decodeExtra(data: ByteArray?): Extra? {
        // Absent or empty bytes give a fresh Extra, whose 0xFFFF accuracy and zero distance leave
        // those checks off in filter and whose time window runs from 0 to Long.MAX_VALUE.
        if (data == null || data.isEmpty()) return Extra()
        return try {
            val input = DataInputStream(ByteArrayInputStream(data))
            if (input.readInt() != EXTRA_MAGIC) return null
            // Arguments are evaluated left to right, matching the order encodeExtra wrote them; a
            // truncated blob throws EOFException and ends in null.
            val e = Extra(input.readInt(), input.readInt(), input.readLong(), input.readLong(), input.readInt())
            val size = input.readInt()
            // A length of 0 leaves routeSettings null, so a null written by encodeExtra reads back
            // as null.
            if (size > 0) e.routeSettings = ByteArray(size).also { input.readFully(it) }
            e
        } catch (e: java.io.IOException) {
            null
        }
    }

    /** Points that pass the extra's filters, line by line. */
    fun filter(lines: List<List<TrackPoint>>, extra: Extra?): List<List<TrackPoint>> {
        // A null Extra, as decodeExtra returns for foreign bytes, leaves the lines unfiltered.
        if (extra == null) return lines
        return lines.map { line ->
            val kept = ArrayList<TrackPoint>()
            for (p in line) {
                if (!p.time.isNaN()) {
                    // Point times are seconds and the limits milliseconds, so a time of 1.5
                    // becomes 1500 before the comparison; untimed points skip the time window.
                    val ms = (p.time * 1000).toLong()
                    if (ms < extra.minTime || ms > extra.maxTime) continue
                }
                // An accuracyFilter of 0xFFFF or more means no accuracy limit, and points without
                // an accuracy are kept.
                if (extra.accuracyFilter < 0xFFFF && !p.acc.isNaN() && p.acc > extra.accuracyFilter) continue
                val last = kept.lastOrNull()
                // Spacing is measured from the last kept point, not the last raw one: with a 10 m
                // filter, points at 0, 6 and 12 m keep 0 and 12.
                if (extra.distanceFilter > 0 && last != null && distance(last.lat, last.lon, p.lat, p.lon) < extra.distanceFilter) continue
                kept.add(p)
            }
            kept
        }.filter { it.isNotEmpty() }
    }

    // ---- stats: the 16 fields of models.TrackStats, in its order

    const val STOPPED_SPEED = 0.5

    class Stats {
        @JvmField var maxSpeed = 0.0
        @JvmField var rawNumberOfPoints = 0
        @JvmField var numberOfPoints = 0
        @JvmField var timeInMotion = 0.0
        @JvmField var timeStopped = 0.0
        @JvmField var distance = 0.0
        @JvmField var uphill = 0.0
        @JvmField var downhill = 0.0
        @JvmField var climb = 0.0
        @JvmField var descent = 0.0
        @JvmField var minAltitude = 0.0
        @JvmField var maxAltitude = 0.0
        @JvmField var minLon = 0.0
        @JvmField var maxLon = 0.0
        @JvmField var minLat = 0.0
        @JvmField var maxLat = 0.0
    }

    /**
     * Everything below works on the filtered lines; only rawNumberOfPoints counts the decoded
     * points before filtering.
     */
    fun stats(data: ByteArray?, extra: ByteArray?): Stats {
        val raw = decode(data)
        val lines = filter(raw, decodeExtra(extra))
        val s = Stats()
        s.rawNumberOfPoints = raw.sumOf { it.size }
        s.numberOfPoints = lines.sumOf { it.size }
        // Infinite starting bounds let the first altitude replace both; with no altitude at all
        // they stay crossed, and the check at the end leaves both altitude fields at 0.
        var minAlt = Double.POSITIVE_INFINITY; var maxAlt = Double.NEGATIVE_INFINITY
        var first = true
        for (line in lines) {
            for ((i, p) in line.withIndex()) {
                // The bounding box starts from the first kept point, so an empty track leaves all
                // four bounds at 0.
                if (first) { s.minLat = p.lat; s.maxLat = p.lat; s.minLon = p.lon; s.maxLon = p.lon; first = false }
                s.minLat = min(s.minLat, p.lat); s.maxLat = max(s.maxLat, p.lat)
                s.minLon = min(s.minLon, p.lon); s.maxLon = max(s.maxLon, p.lon)
                if (!p.alt.isNaN()) { minAlt = min(minAlt, p.alt); maxAlt = max(maxAlt, p.alt) }
                if (!p.speed.isNaN()) s.maxSpeed = max(s.maxSpeed, p.speed)
                // The first point of each line has no predecessor, so distances and times never
                // bridge two lines.
                if (i == 0) continue
                val prev = line[i - 1]
                val d = distance(prev.lat, prev.lon, p.lat, p.lon)
                s.distance += d
                val dt = p.time - prev.time
                if (!dt.isNaN() && dt > 0) {
                    // A timed step counts as stopped below STOPPED_SPEED m/s: 3 m in 10 s is 0.3
                    // m/s, so those 10 s go to timeStopped; a step with no positive time
                    // difference adds to neither.
                    if (d / dt < STOPPED_SPEED) s.timeStopped += dt else s.timeInMotion += dt
                    // Speed derived from the step only competes for maxSpeed when the point
                    // carries no recorded speed.
                    if (p.speed.isNaN()) s.maxSpeed = max(s.maxSpeed, d / dt)
                }
                val dh = p.alt - prev.alt
                if (!dh.isNaN()) {
                    // climb and descent add vertical meters, while uphill and downhill add the
                    // step's horizontal distance; a flat step or a missing altitude adds to none.
                    if (dh > 0) { s.climb += dh; s.uphill += d } else if (dh < 0) { s.descent -= dh; s.downhill += d }
                }
            }
        }
        if (minAlt <= maxAlt) { s.minAltitude = minAlt; s.maxAltitude = maxAlt }
        return s
    }

    fun encodeStats(s: Stats): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        // Sixteen doubles in the order decodeStats reads them; the two counts are stored as
        // doubles, which holds any Int exactly.
        for (v in doubleArrayOf(s.maxSpeed, s.rawNumberOfPoints.toDouble(), s.numberOfPoints.toDouble(), s.timeInMotion, s.timeStopped,
                s.distance, s.uphill, s.downhill, s.climb, s.descent, s.minAltitude, s.maxAltitude, s.minLon, s.maxLon, s.minLat, s.maxLat)) {
            out.writeDouble(v)
        }
        out.flush()
        return bytes.toByteArray()
    }

    /** Null for data that holds no stats. */
    fun decodeStats(data: ByteArray?): Stats? {
        // Only a 128-byte array of 16 doubles is read, so readDouble cannot run out of data.
        if (data == null || data.size != 16 * 8) return null
        val input = DataInputStream(ByteArrayInputStream(data))
        val v = DoubleArray(16) { input.readDouble() }
        val s = Stats()
        s.maxSpeed = v[0]; s.rawNumberOfPoints = v[1].toInt(); s.numberOfPoints = v[2].toInt(); s.timeInMotion = v[3]
        s.timeStopped = v[4]; s.distance = v[5]; s.uphill = v[6]; s.downhill = v[7]; s.climb = v[8]; s.descent = v[9]
        s.minAltitude = v[10]; s.maxAltitude = v[11]; s.minLon = v[12]; s.maxLon = v[13]; s.minLat = v[14]; s.maxLat = v[15]
        return s
    }

    /** Slope (rise over run) at each point, from its neighbours; NaN where it can't be told. */
    fun slopes(line: List<TrackPoint>): DoubleArray = DoubleArray(line.size) { i ->
        val a = line[max(0, i - 1)]
        val b = line[min(line.size - 1, i + 1)]
        val d = distance(a.lat, a.lon, b.lat, b.lon)
        if (d > 0 && !(b.alt - a.alt).isNaN()) (b.alt - a.alt) / d else Double.NaN
    }

    fun nearestIndex(line: List<TrackPoint>, lat: Double, lon: Double): Int {
        var best = -1
        var bestD = Double.MAX_VALUE
        for ((i, p) in line.withIndex()) {
            // A ranking score rather than meters: degree differences summed, with longitude scaled
            // by the cosine of the query latitude; an empty line returns -1.
            val d = abs(p.lat - lat) + abs(p.lon - lon) * cos(Math.toRadians(lat))
            if (d < bestD) { bestD = d; best = i }
        }
        return best
    }
}

/**
 * The tracks being recorded or modified, by handle (in NativeHandles). A recorded track keeps its points here; the
 * caller (Common) writes them to the track's file.
 */
object TrackRecorder {
    class Recording(@JvmField var name: String?, @JvmField var color: Int, @JvmField var extra: ByteArray?) {
        /**
         * Starts with one empty line so addPoint always has a last line to append to.
         */
        @JvmField val lines = ArrayList<ArrayList<TrackPoint>>().apply { add(ArrayList()) }
        /** Where the track is written (a GLMapStorageFile); null for none. */
        @JvmField var file: Any? = null
        /**
         * Empty lines are dropped before encoding, so a line that never received a point leaves
         * nothing in the bytes.
         */
        val data: ByteArray get() = TrackDataBytes.encode(lines.filter { it.isNotEmpty() })
    }

    fun start(data: ByteArray?, name: String?, color: Int, extra: ByteArray?): Long {
        val r = Recording(name, color, extra)
        val old = TrackDataBytes.decode(data)
        // Existing points are copied into mutable lines and a new empty line is appended, so
        // points added after this begin their own line and are not joined to the old end.
        if (old.isNotEmpty()) {
            r.lines.clear()
            old.forEach { r.lines.add(ArrayList(it)) }
            r.lines.add(ArrayList())
        }
        return NativeHandles.put(r)
    }

    fun get(handle: Long): Recording? = NativeHandles.get(handle) as? Recording

    /**
     * Removes the handle only when it held a Recording, and returns that recording for the caller
     * to write out.
     */
    fun stop(handle: Long): Recording? = get(handle)?.also { NativeHandles.remove(handle) }

    /** The point's bytes, or null when the handle is unknown or the position is not a coordinate. */
    fun addPoint(handle: Long, timeMs: Long, lat: Double, lon: Double, hdop: Double, speed: Double, alt: Double): ByteArray? {
        val r = get(handle) ?: return null
        // Written as negations so NaN coordinates, which fail every comparison, are rejected as
        // well.
        if (!(abs(lat) <= 90.0) || !(abs(lon) <= 180.0)) return null
        // Milliseconds become the seconds TrackPoint uses (1500 ms gives 1.5), and hdop is kept as
        // the point's accuracy.
        val p = TrackPoint(lat, lon, timeMs / 1000.0, alt, speed, hdop)
        // Appends under the recording's lock, the same lock duration and distance take to read the
        // lines.
        synchronized(r) { r.lines.last().add(p) }
        return TrackDataBytes.encodePoint(p)
    }

    /** Adds a point given as bytes (from addPoint) to the handle's track; false for bad bytes. */
    fun addPointData(handle: Long, data: ByteArray?): Boolean {
        val r = get(handle) ?: return false
        val p = TrackDataBytes.decodePoint(data) ?: return false
        synchronized(r) { r.lines.last().add(p) }
        return true
    }

    /**
     * Unknown handles give 0.0 here and in distance alike.
     */
    fun duration(handle: Long): Double = get(handle)?.let { synchronized(it) { TrackDataBytes.duration(it.lines) } } ?: 0.0

    fun distance(handle: Long): Double = get(handle)?.let { synchronized(it) { TrackDataBytes.length(it.lines) } } ?: 0.0
}
