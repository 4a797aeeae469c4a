package unnamed

import globus.glmap.MapPoint
import globus.glsearch.GLSearch
import globus.glsearch.GLSearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The car's search (SearchTemplateScreen.launchSearch): the map data's objects whose names match
 * the query, nearest the map centre first, at most 12, searched away from the main thread; they go
 * to the screen (SearchTemplateResults). Without a query nothing is searched (null: no objects).
 */
class CarSearchTask(
    private val query: String?,
    private val screen: SearchTemplateScreen,
    private val center: MapPoint
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val objects = if (query.isNullOrEmpty()) null else withContext(Dispatchers.Default) {
            val search = GLSearch()
            search.setCenter(center)
            search.setLocaleSettings(AppSettings.getLocaleSettings())
            search.addFilter(GLSearchFilter.createWithQuery(query, GLSearch.TagSetMask.ALL))
            search.setLimit(12)
            search.search().toArray()
        }
        return SearchTemplateResults(screen, objects).invoke()
    }
}
