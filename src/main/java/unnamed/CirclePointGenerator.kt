package unnamed

import globus.glmap.GeometryBuilder
import globus.glmap.MapPoint
import kotlin.math.cos
import kotlin.math.sin

/**
 * Points of a circle of radius 2048 (internal units) around [center]; a layer scaled by
 * radius / 2048 turns it into a circle of any radius. kind 0 is the 100-point accuracy circle.
 */
class CirclePointGenerator(private val kind: Int, private val center: MapPoint) : GeometryBuilder.GetPointBlock {

    override fun getPoint(index: Int): MapPoint {
        val angle = 2.0 * Math.PI * index / 100.0
        return MapPoint(center.x + cos(angle) * 2048.0, center.y + sin(angle) * 2048.0)
    }
}
