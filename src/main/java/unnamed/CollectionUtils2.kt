/*
 * Static wrappers, callable from Java, over the standard Kotlin list and iterable functions. Each
 * one forwards its arguments and returns, or throws, exactly what the standard function does.
 */
package unnamed

/** The renamer's second name for kotlin.collections.CollectionsKt's list and iterable helpers. */
object CollectionUtils2 {
    /**
     * Copies the varargs into a new list, so later writes to the array do not show in it.
     */
    @JvmStatic fun <T> listOf(vararg elements: T): List<T> = elements.asList().toList()
    @JvmStatic fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
    /**
     * first and last throw NoSuchElementException on an empty list; the OrNull forms return null
     * instead.
     */
    @JvmStatic fun <T> first(list: List<T>): T = list.first()
    @JvmStatic fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
    @JvmStatic fun <T> last(list: List<T>): T = list.last()
    @JvmStatic fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()
    /**
     * The index comes before the list here; a negative or out-of-range index gives null.
     */
    @JvmStatic fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
    /**
     * Throws when there are zero or several elements; singleOrNull returns null in both cases.
     */
    @JvmStatic fun <T> single(elements: Iterable<T>): T = elements.single()
    @JvmStatic fun <T> singleOrNull(elements: Iterable<T>): T? = elements.singleOrNull()
    @JvmStatic fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()
    @JvmStatic fun <T> toSet(elements: Iterable<T>): Set<T> = elements.toSet()
    @JvmStatic fun <T> toMutableSet(elements: Iterable<T>): MutableSet<T> = elements.toMutableSet()
    /**
     * An empty or one-element list gives an empty list.
     */
    @JvmStatic fun <T> dropFirst(list: List<T>): List<T> = list.drop(1)
    @JvmStatic fun <T> sortedWith(elements: Iterable<T>, comparator: Comparator<in T>): List<T> = elements.sortedWith(comparator)
    /**
     * Lazy pairs of index and value, counting from 0.
     */
    @JvmStatic fun <T> indexed(elements: Iterable<T>): Iterable<IndexedValue<T>> = elements.withIndex()
}
