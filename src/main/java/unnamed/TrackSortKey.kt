package unnamed

/** The key the map's tracks are drawn in (kind 12: the track's date, older first). */
class TrackSortKey(private val kind: Int) : (TrackInfo) -> Comparable<*> {

    override fun invoke(info: TrackInfo): Comparable<*> = info.dateSeconds
}
