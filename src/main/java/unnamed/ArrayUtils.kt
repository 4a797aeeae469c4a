package unnamed

/** The renamer's name for kotlin.collections.ArraysKt's array helpers. */
object ArrayUtils {
    @JvmStatic fun <T> asList(elements: Array<out T>): List<T> = elements.asList()
    @JvmStatic fun <T> contains(element: T, elements: Array<out T>): Boolean = elements.contains(element)
    @JvmStatic fun <T> toSet(elements: Array<out T>): Set<T> = elements.toSet()
    @JvmStatic fun <T> first(elements: Array<out T>): T = elements.first()
    @JvmStatic fun <T> getOrNull(index: Int, elements: Array<out T>): T? = elements.getOrNull(index)
    /** The array's first element (the default colour's entry in MarkerStyleLoader's arrays). */
    @JvmStatic fun <T> elementOf(elements: Array<out T>): T = elements.first()
    @JvmStatic fun <T> indexOf(element: T, elements: Array<out T>): Int = elements.indexOf(element)
    @JvmStatic fun fill(elements: Array<Any?>, fromIndex: Int, toIndex: Int) = elements.fill(null, fromIndex, toIndex)
}
