@file:JvmName("SearchResults")

package unnamed

import globus.glmap.GLMapLocaleSettings
import globus.glmap.GLMapValue
import globus.glmap.GLMapVectorObject

/** What the search history matches a map object by: its name in the user's languages. */
open class SearchResult(@JvmField val name: GLMapValue?)

fun buildSearchResult(obj: GLMapVectorObject, settings: GLMapLocaleSettings): SearchResult =
    SearchResult(obj.localizedName(settings))
