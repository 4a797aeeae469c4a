/*
 * Mutable accumulator of a track's summary figures, whose duration, average speed and bounding box
 * are recomputed from the stored fields on every read.
 */
package com.garvobex.galileo.models

import androidx.annotation.Keep
import globus.glmap.GLMapBBox
import globus.glmap.MapPoint

@Keep
class TrackStats {
    var maxSpeed = 0.0
    var rawNumberOfPoints = 0
    var numberOfPoints = 0
    var timeInMotion = 0.0
    var timeStopped = 0.0
    var distance = 0.0
    var uphill = 0.0
    var downhill = 0.0

    var climb = 0.0
    var descent = 0.0

    var minAltitude = 0.0
    var maxAltitude = 0.0

    var minLon = 0.0
    var maxLon = 0.0
    var minLat = 0.0
    var maxLat = 0.0

    val duration: Double
        get() = timeInMotion + timeStopped
    /**
     * With both times zero, a distance of 0 gives NaN and any positive distance gives Infinity, as
     * Double division does.
     */
    val avgSpeed: Double
        get() = distance / duration
    val bBox: GLMapBBox
        get() {
            // The box comes from the two corners (minLat, minLon) and (maxLat, maxLon), so it is
            // only meaningful once the min and max fields hold real extremes.
            val r = GLMapBBox()
            r.addPoint(MapPoint.CreateFromGeoCoordinates(minLat, minLon))
            r.addPoint(MapPoint.CreateFromGeoCoordinates(maxLat, maxLon))
            return r
        }
}
