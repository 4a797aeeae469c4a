package com.garvobex.galileo.data

import globus.glmap.GLMapStorageFile
import com.garvobex.galileo.utils.NativeHandles
import globus.glmap.GLNativeObject

/**
 * Every member reads the map source behind id (MSDataNative, kept in NativeHandles); this class
 * keeps no state of its own.
 */
class MSData(id: Long) : GLNativeObject(id) {
    private val data = NativeHandles.get(id) as MSDataNative

    companion object {
        fun create(path: GLMapStorageFile): MSData = fromText(try { path.openInputStream()?.use { String(it.readBytes(), Charsets.UTF_8) } } catch (e: Exception) { null })

        /** A map source described by a map source file's text. */
        fun fromText(text: String?): MSData = MSData(NativeHandles.put(MSDataNative(text)))

        val defaultStyle: String?
            get() = MSDataNative.DEFAULT_STYLE
    }

    /**
     * The data lives in NativeHandles, not in native memory, so there is no native routine (0).
     */
    override fun getDisposeFunction(): Long = 0L

    val displayName: String?
        get() = data.displayName

    fun getType(): Int = data.type

    val tileSize: Int
        get() = data.tileSize

    /**
     * Unlike most properties here, this and the flags below can be written back to the native
     * object.
     */
    var tileRefreshInterval: Long
        get() = data.tileRefreshInterval
        set(value) { data.tileRefreshInterval = value }

    val objectsUpdateInterval: Double
        get() = data.objectsUpdateInterval

    val styleUpdateInterval: Double
        get() = data.styleUpdateInterval

    fun getUrls(): Array<String> = data.urls

    val styleURL: String?
        get() = data.styleURL

    val objectsURL: String?
        get() = data.objectsURL

    val style: String?
        get() = data.style

    val geojson: String?
        get() = data.geojson

    var isOverlay: Boolean
        get() = data.isOverlay
        set(value) { data.isOverlay = value }

    var validZoomMask: Int
        get() = data.validZoomMask
        set(value) { data.validZoomMask = value }

    var opacity: Float
        get() = data.opacity
        set(value) { data.opacity = value }

    val overzoom: Boolean
        get() = data.overzoom

    val error: String?
        get() = data.error
}
