package unnamed

import globus.glmap.GLMapInfo
import globus.glmap.GLMapLocaleSettings
import globus.glsearch.GLSearch

/** Orders maps by their names in [locale], as the search's [collator] sorts text. */
class CollatorComparator(private val locale: GLMapLocaleSettings, private val collator: Long) : Comparator<GLMapInfo> {
    override fun compare(a: GLMapInfo, b: GLMapInfo): Int =
        GLSearch.Collate(collator, a.getLocalizedName(locale), b.getLocalizedName(locale))
}
