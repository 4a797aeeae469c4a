/*
 * Holds one cached layout position keyed by offset and direction, or adds the results of a
 * suspending callback into cachedValue. getOffset needs the TextLayoutSource constructor and
 * addOffsetAsync needs the FloatValueCoroutine one, because each casts source.
 */
package unnamed

class LineOffsetCache {
    val source: Any
    var cachedValue: Float = 0f

    var cacheKey: Int

    constructor(cacheKey: Int, source: FloatValueCoroutine) {
        this.cacheKey = cacheKey
        this.source = source
    }

    constructor(source: TextLayoutSource) {
        this.source = source
        // -1 makes the first lookup miss for any non-negative offset.
        this.cacheKey = -1
    }

    fun getOffset(
        offset: Int,
        usePrimaryDirection: Boolean,
        updateCache: Boolean,
        isHorizontal: Boolean
    ): Float {
        val layoutSource = source as TextLayoutSource
        val isBaseline = if (usePrimaryDirection) {
            val line = NetworkUtils.getLineForOffset(layoutSource.layout, offset, usePrimaryDirection)
            val lineStart = layoutSource.layout.getLineStart(line)
            val lineEnd = layoutSource.getLineEnd(line)
            offset == lineStart || offset == lineEnd
        } else false

        // Codes 0 to 3 combine the axis with whether the offset is at a line start or end, which
        // is only checked when usePrimaryDirection is set.
        val directionCode = if (isHorizontal) {
            if (isBaseline) 0 else 1
        } else {
            if (isBaseline) 2 else 3
        }

        // Packs the offset and the direction code into a single key
        val cacheIndex = (offset * 4) + directionCode

        // Example: offset 5, horizontal, not at a line boundary, gives 5*4+1 = 21.
        if (cacheKey == cacheIndex) {
            return cachedValue
        }

        val result = if (isHorizontal) {
            layoutSource.getPrimaryPosition(offset, usePrimaryDirection)
        } else {
            layoutSource.getSecondaryPosition(offset, usePrimaryDirection)
        }

        // Without updateCache the result is returned but the cached key and value stay unchanged.
        if (updateCache) {
            cacheKey = cacheIndex
            cachedValue = result
        }
        return result
    }

    suspend fun addOffsetAsync(offset: Float) {
        val callback = source as FloatValueCoroutine
        val value = callback.invoke(offset)
        cachedValue += value.toFloat()
    }
}
