package unnamed

import globus.glmap.GLMapValue
import globus.glsearch.GLSearchCategory

/** What makes two address hints the same: their search category and their address names' texts. */
class HintKey(category: GLSearchCategory?, names: Array<GLMapValue>) {
    private val category = category?.identifier
    private val names = names.map { it.getString() }

    override fun equals(other: Any?): Boolean =
        other is HintKey && category == other.category && names == other.names

    override fun hashCode(): Int = (category?.hashCode() ?: 0) * 31 + names.hashCode()
}
