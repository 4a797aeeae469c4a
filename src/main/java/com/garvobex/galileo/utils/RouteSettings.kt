/*
 * Keeps route settings behind Long handles from create or parse. An unknown handle gives 0 for
 * mode and count and makes addTargetPoint do nothing. The point getters use !!, so they throw
 * NullPointerException for such a handle.
 */
package com.garvobex.galileo.utils

object RouteSettings {
    fun create(routeMode: Int, language: String?): Long = RouteSettingsNative.create(routeMode, language)
    fun delete(data: Long) = RouteSettingsNative.delete(data)
    fun getRouteMode(data: Long): Int = RouteSettingsNative.get(data)?.routeMode ?: 0
    fun getPointsCount(data: Long): Int = RouteSettingsNative.get(data)?.points?.size ?: 0
    fun getPointLat(data: Long, index: Int): Double = RouteSettingsNative.get(data)!!.points[index].lat
    fun getPointLon(data: Long, index: Int): Double = RouteSettingsNative.get(data)!!.points[index].lon
    fun getPointName(data: Long, index: Int): String? = RouteSettingsNative.get(data)!!.points[index].name
    fun addTargetPoint(data: Long, lat: Double, lon: Double, name: String) { RouteSettingsNative.get(data)?.points?.add(RouteSettingsNative.Point(lat, lon, name)) }
    fun serialize(data: Long): ByteArray? = RouteSettingsNative.serialize(data)
    fun parse(data: ByteArray?): Long = RouteSettingsNative.parse(data)
}
