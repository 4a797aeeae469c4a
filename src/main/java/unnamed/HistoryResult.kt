package unnamed

import android.text.SpannableString
import globus.glmap.GLMapVectorObject

/** A search result from the search history: its map object and its name with the matched words highlighted. */
class HistoryResult(vectorObject: GLMapVectorObject, @JvmField val title: SpannableString) : ObjectSearchResult(vectorObject)
