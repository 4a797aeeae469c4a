package com.garvobex.galileo.utils

/**
 * Handles from create and parse are plain Longs with no owning object, so each one must be
 * released with delete.
 */
object RouteSettings {
    external fun create(routeMode: Int, language: String?): Long
    external fun delete(data: Long)
    external fun getRouteMode(data: Long): Int
    external fun getPointsCount(data: Long): Int
    external fun getPointLat(data: Long, index: Int): Double
    external fun getPointLon(data: Long, index: Int): Double
    external fun getPointName(data: Long, index: Int): String?
    external fun addTargetPoint(data: Long, lat: Double, lon: Double, name: String)
    external fun serialize(data: Long): ByteArray?
    external fun parse(data: ByteArray?): Long
}
