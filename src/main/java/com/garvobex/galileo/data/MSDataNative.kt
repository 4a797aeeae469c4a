package com.garvobex.galileo.data

import org.json.JSONObject

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see utils/CommonNative):
 * a map source file (.ms), a JSON object: name, type, tileSize, tileRefreshInterval (s),
 * objectsUpdateInterval and styleUpdateInterval (s), urls (tile URL templates), styleURL,
 * objectsURL, style (MapCSS), geojson, overlay, validZoomMask, opacity and overzoom. A file that
 * can't be read keeps the defaults and says why in error.
 */
class MSDataNative(text: String?) {
    @JvmField var displayName: String? = null
    @JvmField var type = 0
    @JvmField var tileSize = 256
    @JvmField var tileRefreshInterval = 0L
    @JvmField var objectsUpdateInterval = 0.0
    @JvmField var styleUpdateInterval = 0.0
    @JvmField var urls: Array<String> = arrayOf()
    @JvmField var styleURL: String? = null
    @JvmField var objectsURL: String? = null
    @JvmField var style: String? = null
    @JvmField var geojson: String? = null
    @JvmField var isOverlay = false
    @JvmField var validZoomMask = -1
    @JvmField var opacity = 1f
    @JvmField var overzoom = false
    @JvmField var error: String? = null

    init {
        try {
            val json = JSONObject(text ?: throw IllegalArgumentException("No map source data"))
            displayName = json.optString("name", "").ifEmpty { null }
            type = json.optInt("type", 0)
            tileSize = json.optInt("tileSize", 256)
            tileRefreshInterval = json.optLong("tileRefreshInterval", 0L)
            objectsUpdateInterval = json.optDouble("objectsUpdateInterval", 0.0)
            styleUpdateInterval = json.optDouble("styleUpdateInterval", 0.0)
            urls = json.optJSONArray("urls")?.let { a -> Array(a.length()) { a.getString(it) } } ?: arrayOf()
            styleURL = json.optString("styleURL", "").ifEmpty { null }
            objectsURL = json.optString("objectsURL", "").ifEmpty { null }
            style = json.optString("style", "").ifEmpty { null }
            geojson = json.opt("geojson")?.toString()
            isOverlay = json.optBoolean("overlay", false)
            validZoomMask = json.optInt("validZoomMask", -1)
            opacity = json.optDouble("opacity", 1.0).toFloat()
            overzoom = json.optBoolean("overzoom", false)
        } catch (e: Exception) {
            error = e.message ?: e.toString()
        }
    }

    companion object {
        /** The style for vector sources without their own: points, lines and areas in one blue. */
        const val DEFAULT_STYLE = "node { icon-image: \"circle\"; icon-tint: #3a7bd5; }\n" +
            "line { color: #3a7bd5; width: 3pt; }\n" +
            "area { fill-color: #3a7bd540; color: #3a7bd5; width: 1pt; }\n"
    }
}
