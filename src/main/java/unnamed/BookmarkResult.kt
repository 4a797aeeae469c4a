package unnamed

import android.text.SpannableString
import com.garvobex.galileo.MainActivity

/** A search result from the bookmarks: the bookmark's id, highlighted name, description, category, place and visibility. */
class BookmarkResult(
    @JvmField val uuid: String,
    @JvmField val title: SpannableString,
    @JvmField val descr: String?,
    @JvmField val category: Int,
    @JvmField val lat: Double,
    @JvmField val lon: Double,
    @JvmField val visible: Boolean,
) : SearchResult() {
    override fun toListItem(activity: MainActivity, holder: LocationHolder?): ListItem =
        ListItem(0, this, 1).also {
            it.setTitle(title, 0)
            it.setSubtitle(descr)
        }
}
