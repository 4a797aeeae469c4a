package com.garvobex.galileo.data

/**
 * A map source the user can pick (AppSettings.mapSourceName names it): the offline vector map or
 * a source read from a map source file. type 3 is the offline vector map.
 */
class MapSource(val name: String, val type: Int)
