/*
 * Gathers places near a map point: four searches run at the same time in a background scope, and a
 * fifth near-point search is deduplicated by category and localized name. The five result groups
 * then share a cap of fifteen items. mergeResults gives up once the cancelled flag is set,
 * applyStyle picks each found object's draw style, and loaders compare by provider, point and
 * showOnlyFound.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapVectorObject
import globus.glmap.GLMapVectorObjectList
import globus.glmap.GLMapVectorStyle
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import globus.glsearch.GLSearch
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

class NearbyPlacesLoader(
    val activity: MainActivity,
    val provider: SearchQuery,
    val point: MapPoint,
    val showOnlyFound: Boolean,
) {
    @JvmField
    var results: List<Any>? = null
    @JvmField
    var completed = false
    /**
     * Read by mergeResults after each await; once true, the scope is cancelled and null is
     * returned.
     */
    var cancelled = AtomicBoolean(false)
    /**
     * Its own Job lets one cancel call stop every search started in this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + Job())


    /**
     * Awaits the searches in list order, so the returned groups keep the order in which the
     * searches were started.
     */
    suspend fun mergeResults(list: List<Deferred<List<Any>>>): ArrayList<List<Any>>? {
        val results = ArrayList<List<Any>>(list.size)
        for (part in list) {
            val items = part.await()
            if (cancelled.get()) {
                scope.cancel(null)
                return null
            }
            results.add(items)
        }
        return results
    }

    suspend fun searchAddresses(): List<Any>? {
        // The four searches differ only in the last SearchSuspendLambda argument; their list order
        // fixes the group order of the final list.
        val parts =
                listOf(scope.async(block = SearchSuspendLambda(this, null, 1) as suspend CoroutineScope.() -> List<Any>),
                scope.async(block = SearchSuspendLambda(this, null, 2) as suspend CoroutineScope.() -> List<Any>),
                scope.async(block = SearchSuspendLambda(this, null, 3) as suspend CoroutineScope.() -> List<Any>),
                scope.async(block = SearchSuspendLambda(this, null, 0) as suspend CoroutineScope.() -> List<Any>)

        )

        val results = mergeResults(parts) ?: return null

        val app = activity.application as GalileoApp
        val objects = provider.searchNearPoint(app, 1, MapGeoPoint(point)) ?: GLMapVectorObjectList()

        val filteredList = ArrayList<SearchHint>()
        val categoryMap = HashSet<Any>()
        val localizedSettings = AppSettings.getLocaleSettings()

        val end = objects.size()
        for (i in 0L until end) {
            val obj = objects.get(i)

            val names = GLSearch.LocalizedAddressNames(obj, localizedSettings)
            // Objects without localized names are dropped, and HashSet.add rejects a category/name
            // key already seen, so the first object per key wins.
            if (!names.isNullOrEmpty() && categoryMap.add(HintKey(GLSearch.GetSearchCategory(obj), names))) {
                filteredList.add(SearchHint(obj))
            }
        }

        val sorted = results + listOf(filteredList)
        val maxCount = 15

        // Worked example with group sizes 2, 10, 1, 10, 10: the rounds reach counts 5, 9 and 12,
        // then the fourth round stops at 15 with shares 2, 4, 1, 4, 4. Each share rises by one
        // with each count, so the total never exceeds 15.
        var count = 0
        var top = 1
        val seq = IntArray(sorted.size)

        // Grow each group's share by one item per round until enough items are picked
        while (top < 16) {
            for (i in sorted.indices) {
                if (top <= sorted[i].size) {
                    seq[i] = top
                    count++
                    if (count >= maxCount) {
                        break
                    }
                }
            }

            if (count >= maxCount) {
                break
            }
            top++
        }

        val result = ArrayList<Any>()
        for (i in sorted.indices) {
            // Groups are joined in their order, each cut to its share, giving at most 15 items.
            result.addAll(sorted[i].subList(0, seq[i]))
        }

        return result
    }

    /**
     * A provider category gives the item an icon-and-tint style. With no category or no icon, the
     * item is styled from the map style, then from the fallback style if it still has no icon.
     */
    fun applyStyle(activity: MainActivity, item: GLMapVectorObject) {
        provider.findCategory()?.let { category ->
            category.fillObjectCategory(item)

            val category = GLSearch.GetSearchCategory(item)
            val icon = category?.getIconName()
            if (category != null && icon != null) {
                val styling = CategoryColors.forCategory(category, activity.application as GalileoApp)
                item.drawAttributes = GLMapVectorStyle.createWithIconAndTint(icon, styling.tint())
                return
            }
        }

        item.updateDrawAttributes((activity.application as GalileoApp).mapStyle!!, AppSettings.getLocaleSettings(), 255)
        if (item.drawAttributes?.getIconName() == null) {
            item.updateDrawAttributes((activity.application as GalileoApp).fallbackStyle!!, AppSettings.getLocaleSettings(), 255)
        }
    }

    /**
     * Activity and results are ignored; hashCode mixes the same three fields, so equals and
     * hashCode stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NearbyPlacesLoader) return false
        return showOnlyFound == other.showOnlyFound && point == other.point && provider == other.provider
    }

    override fun hashCode(): Int {
        return provider.hashCode() + (point.hashCode() + showOnlyFound.hashCode())
    }
}
