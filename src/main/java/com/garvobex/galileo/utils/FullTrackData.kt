/*
 * Builds track data, or a route turned into track data, into a TrackAnalysis and exposes its
 * lines, points, speeds, altitudes and statistics to map and chart code. Each companion factory
 * stores the analysis in NativeHandles to get a Long handle and passes that handle to the
 * constructor. The constructor then takes the analysis back out. After that, every getter reads
 * the private track and never the handle table.
 */
package com.garvobex.galileo.utils

import com.garvobex.galileo.models.TrackStats

import globus.glmap.GLMapTrackData
import globus.glmap.GLNativeObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import globus.glroute.GLRoute

/**
 * This object takes over the handle it is given: the track behind it is taken out of NativeHandles
 * and goes with this object.
 */
class FullTrackData(pointer: Long) : GLNativeObject(pointer) {
    private val track = TrackAnalysis.get(pointer).also { NativeHandles.remove(pointer) }

    /** The data lives in this object, not in native memory, so there is no native routine (0). */
    override fun getDisposeFunction(): Long = 0L
    fun getPoint(trackIndex: Int, pointIndex: Int): Long = (track.lines.take(trackIndex).sumOf { it.size } + pointIndex).toLong()
    fun getLat(point: Long): Double = track.points[point.toInt()].lat
    fun getLon(point: Long): Double = track.points[point.toInt()].lon
    fun getRemainingClimb(ratio: Double): Double = track.remainingClimb(ratio)
    fun getMinSpeed(): Double = track.minSpeed
    fun getMaxSpeed(): Double = track.maxSpeed
    fun getMaxAltitude(): Double = track.maxAltitude
    fun getMinAltitude(): Double = track.minAltitude
    fun getLastTime(): Double = track.totalDuration
    fun getLinesCount(): Int = track.lines.size
    fun getPointsCount(trackIndex: Int): Int = track.lines[trackIndex].size
    /**
     * An empty track gives null. Otherwise the drawing is rebuilt from the stored bytes, never
     * reversed.
     */
    fun getDrawData(): GLMapTrackData? = if (track.points.isEmpty()) null else Common.createTrackData(track.data, track.extra, track.color, false)
    fun indexForTime(time: Double): Double = track.indexForTime(time)
    fun getStats(): TrackStats? = Common.trackStatsFromData(CommonNative.trackStatsData(track.data, track.extra))
    companion object{
        // With ignoreSettings the extra is not passed to TrackAnalysis.of at all.
        private fun createImpl(trackData: ByteArray?, extraData: ByteArray?, color: Int, ignoreSettings: Boolean): Long = NativeHandles.put(TrackAnalysis.of(trackData, if (ignoreSettings) null else extraData, color))
        // The route's target points become the track. Climb uses colour type 2 (as
        // Common.trackColorAltitude does) and speed uses type 3. With no route the encoded array
        // is empty, so firstOrNull gives null data.
        private fun createFromRouteWithClimbImpl(route: GLRoute): Long = NativeHandles.put(TrackAnalysis.of(Common.trackDataFromRoute(route).firstOrNull(), null, CommonNative.trackColorWithType(2)))
        private fun createFromRouteWithSpeedImpl(route: GLRoute): Long = NativeHandles.put(TrackAnalysis.of(Common.trackDataFromRoute(route).firstOrNull(), null, CommonNative.trackColorWithType(3)))
        fun fromTrackData(color: Int, trackPtr: ByteArray?, extra: ByteArray?, ignoreSettings: Boolean): FullTrackData {
            return FullTrackData(createImpl(trackPtr, extra, color, ignoreSettings))
        }
        fun fromRouteWithClimb(route: GLRoute): FullTrackData {
            return FullTrackData(createFromRouteWithClimbImpl(route))
        }
        fun fromRouteWithSpeed(route: GLRoute): FullTrackData {
            return FullTrackData(createFromRouteWithSpeedImpl(route))
        }
    }

    fun havePoints(): Boolean = track.points.isNotEmpty()
    /**
     * The map point is converted to latitude and longitude and passed with the type of the track's
     * colour to nearestValue. The result is narrowed to Float.
     */
    fun nearestPoint(point: MapPoint): Float = MapGeoPoint(point).let { track.nearestValue(CommonNative.trackColorGetType(track.color), it.lat, it.lon).toFloat() }
}
