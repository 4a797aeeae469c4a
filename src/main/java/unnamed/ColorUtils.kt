package unnamed

/** Colour conversions for the map's style strings. */
object ColorUtils {

    /** An Android ARGB colour as the RRGGBBAA number the map styles read ("#%08x"). */
    @JvmStatic
    fun toRgba(argb: Int): Long = ((argb.toLong() shl 8) or (argb.toLong() ushr 24 and 0xff)) and 0xffffffffL
}
