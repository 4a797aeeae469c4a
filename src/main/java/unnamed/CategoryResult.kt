package unnamed

import globus.glsearch.GLSearchCategory

/** A search result suggesting a search category whose name starts with the query's words. */
class CategoryResult(@JvmField val category: GLSearchCategory) : SearchResult(category.localizedName(GLLocale.settings))
