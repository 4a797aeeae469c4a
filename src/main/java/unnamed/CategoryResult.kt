package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glsearch.GLSearchCategory

/** A search result suggesting a search category whose name starts with the query's words. */
class CategoryResult(@JvmField val category: GLSearchCategory) : SearchResult() {
    override fun toListItem(activity: MainActivity, holder: LocationHolder?): ListItem =
        CellFactory.createSearchResultCell(activity.application as GalileoApp, SearchQuery(listOf(SearchCategoryItem(category))), null)
}
