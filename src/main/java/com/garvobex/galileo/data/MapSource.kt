package com.garvobex.galileo.data

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapTileSource
import globus.glmap.GLMapVectorTileSource

/**
 * A map source the user can pick (AppSettings.mapSourceName names it): the offline vector map or
 * a source read from a map source file ([info]). type 3 is the offline vector map.
 */
class MapSource(val name: String, val type: Int, val info: MSData? = null) {
    private var source: GLMapTileSource? = null

    /** The source the renderer draws from, made once: the offline vector map for type 3; sources read from files have none yet. */
    fun tileSource(app: GalileoApp): GLMapTileSource? {
        if (source == null && type == 3) {
            source = GLMapVectorTileSource()
        }
        return source
    }
}
