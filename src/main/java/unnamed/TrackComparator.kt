package unnamed

/** Orders tracks by [key] (kind 4: ascending), so newer tracks draw over older ones. */
class TrackComparator(private val kind: Int, private val key: (TrackInfo) -> Comparable<*>) : Comparator<TrackInfo> {

    override fun compare(a: TrackInfo, b: TrackInfo): Int {
        @Suppress("UNCHECKED_CAST")
        return compareValues(key(a) as Comparable<Any>?, key(b) as Comparable<Any>?)
    }
}
