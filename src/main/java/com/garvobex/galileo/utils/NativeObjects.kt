/*
 * Holds state objects for handle-based APIs: route settings, parsed opening hours, and track
 * analysis. RouteSettingsNative stores Settings in NativeHandles under Long handles and turns them
 * to and from a DataOutputStream byte layout. OpeningHoursNative turns an opening_hours string
 * into per-weekday minute ranges and answers status and interval queries against a fixed now.
 * TrackAnalysis flattens a track's lines and precomputes per-point cumulative distance, relative
 * time, speed and slope, which its chart and lookup methods read by index.
 */
package com.garvobex.galileo.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.Locale
import kotlin.math.floor

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see CommonNative): the
 * objects behind the handles of RouteSettings, OpeningHours, TrackData, FullTrackData and
 * ChartsHelper. Handles are keys into NativeHandles.
 */
object RouteSettingsNative {
    class Point(@JvmField val lat: Double, @JvmField val lon: Double, @JvmField val name: String?)
    class Settings(@JvmField val routeMode: Int, @JvmField val language: String?) {
        @JvmField val points = ArrayList<Point>()
    }

    /**
     * Written first and checked first in parse, so byte arrays not produced by serialize give 0.
     */
    private const val MAGIC = 0x47525331 // "GRS1"

    fun create(routeMode: Int, language: String?): Long = NativeHandles.put(Settings(routeMode, language))

    fun get(handle: Long): Settings? = NativeHandles.get(handle) as? Settings

    /**
     * Removes the handle only when it maps to a Settings, so handles of other object types are
     * left alone.
     */
    fun delete(handle: Long) { if (get(handle) != null) NativeHandles.remove(handle) }

    fun serialize(handle: Long): ByteArray? {
        val s = get(handle) ?: return null
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        // The layout is: magic, mode, language ("" for null), point count, then for each point
        // lat, lon, a name-present flag and the name. Language has no flag, so null and "" both
        // read back as null, while point names keep the difference.
        out.writeInt(MAGIC); out.writeInt(s.routeMode); out.writeUTF(s.language ?: "")
        out.writeInt(s.points.size)
        for (p in s.points) { out.writeDouble(p.lat); out.writeDouble(p.lon); out.writeBoolean(p.name != null); out.writeUTF(p.name ?: "") }
        out.flush()
        return bytes.toByteArray()
    }

    /** 0 for data that is not serialized settings. */
    fun parse(data: ByteArray?): Long {
        if (data == null) return 0L
        return try {
            val input = DataInputStream(ByteArrayInputStream(data))
            if (input.readInt() != MAGIC) return 0L
            // An empty language string is restored as null.
            val s = Settings(input.readInt(), input.readUTF().ifEmpty { null })
            repeat(input.readInt()) {
                val lat = input.readDouble(); val lon = input.readDouble()
                val hasName = input.readBoolean(); val name = input.readUTF()
                s.points.add(Point(lat, lon, if (hasName) name else null))
            }
            // Truncated or malformed data throws EOFException or UTFDataFormatException, both
            // IOExceptions, so parse returns 0.
            NativeHandles.put(s)
        } catch (e: java.io.IOException) {
            0L
        }
    }
}

/**
 * OSM opening_hours, the common forms: "24/7", "Mo-Fr 08:00-18:00; Sa 10:00-14:00; Su off",
 * "Mo,We 09:00-12:00,13:00-17:00", "Fr-Sa 20:00-02:00". A later rule replaces earlier ones for
 * the days it names; holiday (PH, SH) rules are skipped. Times are ms since 1970 in the zone of
 * rawOffset.
 */
class OpeningHoursNative private constructor(
    private val week: Array<List<IntRange>>, private val always: Boolean, private val soonMinutes: Int, private val rawOffset: Int, private val now: Long
) {
    companion object {
        private const val DAY = 86_400_000L
        private val dayNames = listOf("mo", "tu", "we", "th", "fr", "sa", "su")

        /** Null when the text is not in a form understood here. */
        fun parse(text: String, soonMinutes: Int, rawOffset: Int, now: Long = System.currentTimeMillis()): OpeningHoursNative? {
            val t = text.trim()
            // Every day gets the full range and always is set, which makes getStatus and
            // findNextStateChangeTimestamp return early.
            if (t == "24/7") return OpeningHoursNative(Array(7) { listOf(0 until 1440) }, true, soonMinutes, rawOffset, now)
            val week = Array<List<IntRange>>(7) { emptyList() }
            var any = false
            // Rules are applied in order, each replacing the ranges of the days it names. "Mo-Fr
            // 08:00-18:00; We off" leaves Wednesday closed.
            for (rule in t.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                // An optional list of two-letter day tokens or ranges, then the rest as times. The
                // regex accepts any two letters, and dayNames validation below rejects unknown
                // ones.
                val m = Regex("^((?:[A-Za-z]{2}(?:-[A-Za-z]{2})?)(?:\\s*,\\s*[A-Za-z]{2}(?:-[A-Za-z]{2})?)*)?\\s*(.*)$").matchEntire(rule) ?: return null
                val daysText = m.groupValues[1].lowercase(Locale.ROOT)
                // The test is a substring check on the whole lowercased day text, so any day list
                // containing "ph" or "sh" skips the rule.
                if (daysText.contains("ph") || daysText.contains("sh")) continue
                // No day list means all seven days. A wrapping range such as "Fr-Mo" gives 4, 5,
                // 6, 0.
                val days = if (daysText.isEmpty()) (0..6).toList() else daysText.split(',').flatMap { part ->
                    val ends = part.trim().split('-').map { dayNames.indexOf(it) }
                    if (ends.any { it < 0 }) return null
                    if (ends.size == 1) listOf(ends[0]) else if (ends[0] <= ends[1]) (ends[0]..ends[1]).toList() else (ends[0]..6) + (0..ends[1])
                }
                val times = m.groupValues[2].trim().lowercase(Locale.ROOT)
                // "off" or "closed" gives no ranges, and empty or "24/7" gives the whole day.
                // Otherwise the text is comma-separated "hh:mm-hh:mm", each with an optional
                // trailing "+".
                val ranges = if (times == "off" || times == "closed") emptyList() else if (times == "24/7" || times.isEmpty()) listOf(0 until 1440) else times.split(',').map { r ->
                    val tm = Regex("(\\d{1,2}):(\\d{2})\\s*-\\s*(\\d{1,2}):(\\d{2})\\+?").matchEntire(r.trim()) ?: return null
                    val start = tm.groupValues[1].toInt() * 60 + tm.groupValues[2].toInt()
                    var end = tm.groupValues[3].toInt() * 60 + tm.groupValues[4].toInt()
                    if (start >= 24 * 60 || end > 48 * 60) return null
                    // An end at or before the start runs past midnight: "20:00-02:00" gives
                    // minutes 1200 until 1560. Equal times, such as "08:00-08:00", give a full 24
                    // hours.
                    if (end <= start) end += 1440
                    start until end
                }
                for (d in days) week[d] = ranges
                any = true
            }
            // Null when no rule was kept, for example text made only of holiday rules.
            return if (any) OpeningHoursNative(week, false, soonMinutes, rawOffset, now) else null
        }
    }

    /**
     * Today's local midnight as UTC ms, and floor keeps this right below zero. With rawOffset
     * 3600000 and now 1714557600000, local time is 11:00, and todayStart is 1714518000000.
     */
    private val todayStart = floor((now + rawOffset).toDouble() / DAY).toLong() * DAY - rawOffset

    /** Monday is 0; 1970-01-01 was a Thursday (3). */
    private fun weekday(dayStart: Long): Int = (((dayStart + rawOffset) / DAY + 3) % 7).toInt()

    fun getDaysCount(): Int = 7

    /**
     * Day 0 is today. Negative indexes reach past days, as allIntervals does with -1.
     */
    fun getDayTimestamp(dayIndex: Int): Long = todayStart + dayIndex * DAY

    private fun intervals(dayIndex: Int): List<LongArray> {
        val start = getDayTimestamp(dayIndex)
        // Minute m maps to start + m·60000 and the end is exclusive. An overnight range on day
        // start S gives [S+72000000, S+93600000), ending on the next day.
        return week[weekday(start)].map { longArrayOf(start + it.first * 60_000L, start + (it.last + 1) * 60_000L) }
    }

    fun getIntervalsCount(dayIndex: Int): Int = intervals(dayIndex).size
    fun getIntervalStartTimestamp(dayIndex: Int, intervalIndex: Int): Long = intervals(dayIndex)[intervalIndex][0]
    fun getIntervalEndTimestamp(dayIndex: Int, intervalIndex: Int): Long = intervals(dayIndex)[intervalIndex][1]
    fun getCurrentTimestamp(): Long = now

    /**
     * Day -1 is included so an overnight range from yesterday that still covers now is found. The
     * window runs eight days ahead.
     */
    private fun allIntervals(): List<LongArray> = (-1..7).flatMap { intervals(it) }

    /** 0 closed, 1 opens soon, 2 open, 3 closes soon, 4 always open. */
    fun getStatus(): Int {
        if (always) return 4
        val soon = soonMinutes * 60_000L
        val open = allIntervals().firstOrNull { now >= it[0] && now < it[1] }
        // "Closes soon" needs no other interval starting exactly at this one's end. With "Mo
        // 18:00-24:00; Tu 00:00-02:00", the status stays 2 near Monday midnight.
        if (open != null) return if (open[1] - now <= soon && !allIntervals().any { it[0] == open[1] }) 3 else 2
        // Opens soon when an interval starts after now and within soonMinutes.
        return if (allIntervals().any { it[0] > now && it[0] - now <= soon }) 1 else 0
    }

    /** The next time the place opens or closes; 0 when it never does. */
    fun findNextStateChangeTimestamp(): Long {
        // Starts that equal some end, and ends that equal some start, are back-to-back joins and
        // not changes. The earliest remaining instant after now wins, and 0 means none in the
        // window.
        if (always) return 0L
        val intervals = allIntervals()
        val starts = intervals.map { it[0] }.toSet()
        val ends = intervals.map { it[1] }.toSet()
        return (intervals.map { it[0] }.filter { it !in ends } + intervals.map { it[1] }.filter { it !in starts })
            .filter { it > now }.minOrNull() ?: 0L
    }
}

/**
 * A track's points for reading along it: distance from the start (m), time from the start (s),
 * altitude, speed and slope per point, over all lines in order (TrackData, FullTrackData,
 * ChartsHelper). Color types: 2 altitude, 3 speed, 4 slope.
 */
class TrackAnalysis(@JvmField val lines: List<List<TrackPoint>>, @JvmField val color: Int) {
    /**
     * Kept so that sampled copies carry the same raw bytes.
     */
    @JvmField var data: ByteArray? = null
    @JvmField var extra: ByteArray? = null
    @JvmField val points: List<TrackPoint> = lines.flatten()
    @JvmField val distance = DoubleArray(points.size)
    @JvmField val time = DoubleArray(points.size)
    @JvmField val speed = DoubleArray(points.size)
    /**
     * Slopes are computed line by line, so they never span the gap between lines.
     */
    @JvmField val slope: DoubleArray = lines.flatMap { TrackDataBytes.slopes(it).toList() }.toDoubleArray()

    init {
        var i = 0
        // Times are relative to the first timed point. Points without time stay NaN, and if no
        // point has a time, every entry is NaN.
        val t0 = points.firstOrNull { !it.time.isNaN() }?.time ?: Double.NaN
        for (line in lines) {
            for ((j, p) in line.withIndex()) {
                time[i] = p.time - t0
                // The first point of each line adds 0, so jumps between lines do not count as
                // distance.
                if (i > 0) distance[i] = distance[i - 1] + if (j > 0) TrackDataBytes.distance(line[j - 1].lat, line[j - 1].lon, p.lat, p.lon) else 0.0
                // A stored speed wins. Otherwise speed is the distance over the time since the
                // previous point of the same line, so 50 m in 10 s gives 5.0. The first point of a
                // line, or non-increasing time, gives NaN.
                speed[i] = if (!p.speed.isNaN()) p.speed else if (j > 0 && p.time - line[j - 1].time > 0) (distance[i] - distance[i - 1]) / (p.time - line[j - 1].time) else Double.NaN
                i++
            }
        }
    }

    companion object {
        fun of(data: ByteArray?, extra: ByteArray?, color: Int): TrackAnalysis =
            TrackAnalysis(TrackDataBytes.filter(TrackDataBytes.decode(data), TrackDataBytes.decodeExtra(extra)), color).also { it.data = data; it.extra = extra }

        /**
         * An unknown handle or an object of another type yields an empty analysis with color 0,
         * not null.
         */
        fun get(handle: Long): TrackAnalysis = NativeHandles.get(handle) as? TrackAnalysis ?: TrackAnalysis(emptyList(), 0)
    }

    private fun finite(v: DoubleArray) = v.filter { !it.isNaN() }

    val minSpeed: Double get() = finite(speed).minOrNull() ?: Double.NaN
    val maxSpeed: Double get() = finite(speed).maxOrNull() ?: Double.NaN
    val minAltitude: Double get() = points.map { it.alt }.filter { !it.isNaN() }.minOrNull() ?: Double.NaN
    val maxAltitude: Double get() = points.map { it.alt }.filter { !it.isNaN() }.maxOrNull() ?: Double.NaN
    val hasTime: Boolean get() = time.any { !it.isNaN() }
    val hasAltitude: Boolean get() = points.any { !it.alt.isNaN() }
    val hasSpeed: Boolean get() = speed.any { !it.isNaN() }
    /**
     * The largest relative time, or 0.0 when no point has a time.
     */
    val totalDuration: Double get() = finite(time).maxOrNull() ?: 0.0

    fun value(colorType: Int, index: Int): Double = when (colorType) {
        2 -> points[index].alt
        3 -> speed[index]
        4 -> slope[index]
        else -> Double.NaN
    }

    /** The value of colorType at the point nearest lat/lon; NaN for an empty track. */
    fun nearestValue(colorType: Int, lat: Double, lon: Double): Double {
        val i = TrackDataBytes.nearestIndex(points, lat, lon)
        return if (i < 0) Double.NaN else value(colorType, i)
    }

    /** Climb still ahead from the fraction ratio (0..1) of the distance. */
    fun remainingClimb(ratio: Double): Double {
        // Adds the positive altitude steps of points lying beyond ratio × total distance. On a 10
        // km track with ratio 0.5, only steps ending past 5000 m count, and NaN steps fail dh > 0
        // and add nothing.
        val from = ratio * (distance.lastOrNull() ?: 0.0)
        var climb = 0.0
        for (i in 1 until points.size) {
            if (distance[i] <= from) continue
            val dh = points[i].alt - points[i - 1].alt
            if (dh > 0) climb += dh
        }
        return climb
    }

    /** Fractional point index at a time from the start (s), interpolated between points. */
    fun indexForTime(t: Double): Double {
        // Linear search for the first time at or after t. With times [0, 10, 30] and t = 20 it
        // gives 1.5, and a t past the end gives the last index.
        for (i in 1 until time.size) {
            if (time[i] >= t) {
                val span = time[i] - time[i - 1]
                return if (span > 0) i - 1 + (t - time[i - 1]) / span else i.toDouble()
            }
        }
        return (time.size - 1).toDouble()
    }

    fun indexForDistance(d: Double): Int {
        // The first point whose cumulative distance reaches d. Past the end it gives the last
        // index, which is -1 for an empty track.
        val i = distance.indexOfFirst { it >= d }
        return if (i < 0) distance.size - 1 else i
    }

    /** Climb and descent over the whole track (m). */
    fun climbDescent(): DoubleArray {
        var climb = 0.0; var descent = 0.0
        for (i in 1 until points.size) {
            val dh = points[i].alt - points[i - 1].alt
            // NaN altitude steps match neither branch and are skipped.
            if (dh > 0) climb += dh else if (dh < 0) descent -= dh
        }
        return doubleArrayOf(climb, descent)
    }

    /** Chart axes: x 0 distance, 1 time; y 1 elevation and 2 altitude (both the stored height), 3 speed, 4 slope. */
    fun readX(type: Int, i: Int): Float = (if (type == 1) time[i] else distance[i]).toFloat()

    fun readY(type: Int, i: Int): Float = when (type) {
        1, 2 -> points[i].alt
        3 -> speed[i]
        4 -> slope[i]
        else -> Double.NaN
    }.toFloat()

    fun nearestIndex(lat: Double, lon: Double): Int = TrackDataBytes.nearestIndex(points, lat, lon)

    /** At most maxPoints points, evenly picked along the lines (charts draw no more). */
    fun sampled(maxPoints: Int): TrackAnalysis {
        // With 1000 points and maxPoints 100, step is 999/99 ≈ 10.09, so global indexes 0, 10, 20,
        // …, 999 are kept. offset maps each line's local index to a global one, and lines with no
        // kept point are dropped.
        if (points.size <= maxPoints || maxPoints < 2) return this
        val step = (points.size - 1).toDouble() / (maxPoints - 1)
        val keep = (0 until maxPoints).map { Math.round(it * step).toInt() }.toSet()
        var offset = 0
        val picked = lines.map { line -> line.filterIndexed { i, _ -> (offset + i) in keep }.also { offset += line.size } }.filter { it.isNotEmpty() }
        // The new analysis recomputes distance, speed and slope from the kept points only.
        return TrackAnalysis(picked, color).also { it.data = data; it.extra = extra }
    }
}
