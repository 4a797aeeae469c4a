package unnamed

import com.garvobex.galileo.data.MapSource

/** A map source's raster tile cache and the bytes it holds (a row of the online maps settings). */
class CacheEntry(val category: MapSource, val size: Long)
