@file:JvmName("SearchResults")

package unnamed

import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapLocaleSettings
import globus.glmap.GLMapVectorObject
import globus.glsearch.GLSearch
import globus.glsearch.GLSearchCategories

/** One row of the search results; toListItem gives its cell (holder: the last fix, for distances). */
abstract class SearchResult {
    abstract fun toListItem(activity: MainActivity, holder: LocationHolder?): ListItem
}

/**
 * How a map object is shown in lists: the icon and tint of its search category (the suggestion
 * icon when it has none), its name in the user's languages and the category's name as description.
 * Without the search categories loaded no object has a category.
 */
fun buildSearchResult(obj: GLMapVectorObject, settings: GLMapLocaleSettings): GLMapVectorObjectDescription {
    val category = if (GLSearchCategories.getShared() != null) GLSearch.GetSearchCategory(obj) else null
    val icon = category?.getIconName()?.let { IconTypeResolver.fromName(it, MapIconType.icon_suggestion_place) }
        ?: MapIconType.icon_suggestion_place
    val tint = if (category != null) CategoryColors.forCategory(category, null).argb() else 0
    return GLMapVectorObjectDescription(icon, tint, obj.localizedName(settings), category?.localizedName(settings))
}
