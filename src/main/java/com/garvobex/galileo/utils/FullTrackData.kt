package com.garvobex.galileo.utils

import com.garvobex.galileo.models.TrackStats

import globus.glmap.GLMapTrackData
import globus.glmap.GLNativeObject
import globus.glmap.MapPoint
import globus.glroute.GLRoute

/**
 * This object owns the pointer it is given. getDisposeFunction supplies the base class with the
 * native routine that releases it.
 */
class FullTrackData(pointer: Long) : GLNativeObject(pointer) {

    override external fun getDisposeFunction(): Long
    /**
     * This returns a native point handle for getLat and getLon, not a coordinate.
     */
    external fun getPoint(trackIndex: Int, pointIndex: Int): Long
    external fun getLat(point: Long): Double
    external fun getLon(point: Long): Double
    external fun getRemainingClimb(ratio: Double): Double
    external fun getMinSpeed(): Double
    external fun getMaxSpeed(): Double
    external fun getMaxAltitude(): Double
    external fun getMinAltitude(): Double
    external fun getLastTime(): Double
    external fun getLinesCount(): Int
    external fun getPointsCount(trackIndex: Int): Int
    external fun getDrawData(): GLMapTrackData?
    external fun indexForTime(time: Double): Double
    external fun getStats(): TrackStats?
    companion object{
        private external fun createImpl(trackData: ByteArray?, extraData: ByteArray?, color: Int, ignoreSettings: Boolean): Long
        private external fun createFromRouteWithClimbImpl(route: GLRoute): Long
        private external fun createFromRouteWithSpeedImpl(route: GLRoute): Long
        // The parameter order differs from createImpl: color comes first here but is passed third.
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

    external fun havePoints(): Boolean
    external fun nearestPoint(point: MapPoint): Float
}
