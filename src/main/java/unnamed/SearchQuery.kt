/*
 * Holds a search built from an ordered list of parts, runs it near a map point and turns it into
 * JSON or a display label. searchNearPoint joins the text of parts that are not categories and
 * collects category identifiers. It builds one GLSearchRequest from them and passes it to
 * app.runSearch in two modes, returning the first non-empty result. toJson and getLabel compute
 * their strings on the first call and keep them in private fields. Equality and hashing look only
 * at parts.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapManager
import globus.glmap.GLMapVectorObjectList
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import globus.glsearch.GLSearchCategory
import globus.glsearch.GLSearchRequest
import org.json.JSONArray
import org.json.JSONObject

class SearchQuery(@JvmField val parts: List<QueryPart>) {
    @JvmField
    var enabled = false

    /**
     * Set on the first toJson call and returned from then on, so description must be set before
     * that call to appear in the JSON.
     */
    private var cachedJson: String? = null
    private var label: String? = null

    @JvmField
    var description: String? = null

    suspend fun searchNearPoint(app: GalileoApp, searchId: Int, point: MapGeoPoint): GLMapVectorObjectList? {
        var empty = true
        val maps = GLMapManager.MapsAtPoint(MapPoint(point))
        if (maps != null) {
            // empty stays true when no maps are found at the point, or when every map found
            // reports zero for getSizeOnDisk(1).
            empty = maps.none { it.getSizeOnDisk(1) > 0 }
        }

        // Example: parts "cafe", a category and "central" give texts "cafe central", because
        // category parts are skipped.
        var texts: String = ""
        for (sp in parts) {
            if (sp is SearchCategoryItem)
                continue
            if (!texts.isEmpty()) {
                texts += " "
            }
            texts += sp.text
        }
        val categoryIds = ArrayList<String>()
        for (sp in parts) {
            if (sp is SearchCategoryItem) {
                val c = sp.category
                val id = c.identifier
                if (!(id == null || id.isEmpty()))
                    categoryIds.add(id)
            }
        }
        // Mode 0 is tried first when a map at the point has data on disk
        val types = if (empty) intArrayOf(1, 0) else intArrayOf(0, 1)

        val ls = AppSettings.getLocaleSettings()
        // One request serves both attempts; only the boolean passed to runSearch changes between
        // them.
        val req = GLSearchRequest(searchId, texts, point, 15, ls.order, categoryIds.toTypedArray())
        for (mode in types) {
            val list = app.runSearch(req, mode != 0)
            // A result with no items falls through to the other mode; null is returned only when
            // both modes give no items.
            if (list.size() != 0L) {
                return list
            }
        }
        return null
    }

    /**
     * Returns the category of the first category part; any later category parts are ignored.
     */
    fun findCategory(): GLSearchCategory? {
        for (prt in parts) {
            if (prt is SearchCategoryItem) {
                return prt.category
            }
        }
        return null
    }

    fun toJson(): String {
        var json = cachedJson
        if (json == null) {
            val obj = JSONObject()
            val arr = JSONArray()
            // The top-level key "d" holds the description and is left out when it is null or
            // empty.
            if (!(description.isNullOrEmpty())) {
                obj.put("d", description)
            }
            for (prt in parts) {
                val part = JSONObject()
                part.put("l", prt.text)
                if (prt is NameSearchItem) {
                    val items = JSONObject()
                    for ((k, v) in prt.tags) {
                        var vv: Any? = v
                        // List tag values become JSON arrays; any other value is put as it is.
                        if (vv is List<*>) {
                            val aa = JSONArray()
                            for (i in vv) {
                                aa.put(i)
                            }
                            vv = aa
                        }
                        items.put(k, vv)
                    }
                    part.put("d", items)
                    // Type 2 marks a name part whose tags are under "d"; type 1 marks a category
                    // part whose identifier is under "c"; any other part gets only "l" and no "t".
                    part.put("t", 2)
                } else if (prt is SearchCategoryItem) {
                    part.put("c", prt.category.identifier)
                    part.put("t", 1)
                }
                arr.put(part)
            }
            obj.put("p", arr)
            json = obj.toString()
            cachedJson = json
        }
        return json
    }

    fun getLabel(): String {
        var label = label
        // Unlike the search text, the label also includes the text of category parts, joined with
        // single spaces.
        if (label == null) {
            label = ""
            for (prt in parts) {
                if (label!!.isNotEmpty()) {
                    label += " "
                }
                label += prt.text
            }
            this.label = label
        }
        return label
    }

    fun hasRoad(): Boolean {
        return parts.any { it is NameSearchItem && it.tags["type"] == "road" }
    }

    /**
     * Queries with equal parts are equal even when their enabled or description values differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SearchQuery)
            return false
        return parts == other.parts
    }

    override fun hashCode(): Int {
        return parts.hashCode()
    }
}
