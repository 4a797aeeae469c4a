package com.garvobex.galileo.data

import globus.glmap.GLMapStorageFile
import globus.glmap.GLNativeObject

/**
 * Every member is implemented natively against the object behind id; this class keeps no
 * Kotlin-side state.
 */
class MSData(id: Long) : GLNativeObject(id) {

    companion object {
        external fun create(path: GLMapStorageFile): MSData

        val defaultStyle: String?
            external get
    }

    /**
     * Supplies the native release routine that GLNativeObject uses to free this object.
     */
    external override fun getDisposeFunction(): Long

    val displayName: String?
        external get

    external fun getType(): Int

    val tileSize: Int
        external get

    /**
     * Unlike most properties here, this and the flags below can be written back to the native
     * object.
     */
    var tileRefreshInterval: Long
        external get
        external set

    val objectsUpdateInterval: Double
        external get

    val styleUpdateInterval: Double
        external get

    external fun getUrls(): Array<String>

    val styleURL: String?
        external get

    val objectsURL: String?
        external get

    val style: String?
        external get

    val geojson: String?
        external get

    var isOverlay: Boolean
        external get
        external set

    var validZoomMask: Int
        external get
        external set

    var opacity: Float
        external get
        external set

    val overzoom: Boolean
        external get

    val error: String?
        external get
}
