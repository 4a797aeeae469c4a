package unnamed

import android.text.SpannableString
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapVectorObject

/** A search result from the search history: its map object and its name with the matched words highlighted. */
class HistoryResult(vectorObject: GLMapVectorObject, @JvmField val title: SpannableString) : ObjectSearchResult(vectorObject) {
    override fun toListItem(activity: MainActivity, holder: LocationHolder?): ListItem =
        super.toListItem(activity, holder).also {
            it.setTitle(title, 0)
            ListItem.applyIcon(it, MapIconType.icon_history, 0, 6)
        }
}
