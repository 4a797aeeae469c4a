package unnamed

/**
 * The renamer's name for kotlin.collections' list builders and helpers (CollectionsKt and friends).
 */
object ListUtils {
    @JvmStatic fun <T> listOf(vararg elements: T): List<T> = elements.asList().toList()
    @JvmStatic fun <T> listFrom(vararg elements: T): List<T> = elements.asList().toList()
    @JvmStatic fun <T> setOf(vararg elements: T): Set<T> = elements.toSet()
    @JvmStatic fun <T> asList(elements: Array<out T>): List<T> = elements.asList()
    @JvmStatic fun <T> arrayListOf(vararg elements: T): ArrayList<T> = arrayListOf(*elements)
    @JvmStatic fun <T> newArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)
    @JvmStatic fun <T> toArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)
    @JvmStatic fun <T> mutableListOf(vararg elements: T): MutableList<T> = mutableListOf(*elements)
    @JvmStatic fun <T> asArrayList(elements: Collection<T>): ArrayList<T> = ArrayList(elements)
    @JvmStatic fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()
    @JvmStatic fun <T> take(elements: Iterable<T>, count: Int): List<T> = elements.take(count)
    @JvmStatic fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()
    @JvmStatic fun <T> popOrNull(list: MutableList<T>): T? = list.removeLastOrNull()
    @JvmStatic fun <T> addAll(target: MutableCollection<in T>, elements: Iterable<T>): Boolean = target.addAll(elements)
    @JvmStatic fun <T> addAll(target: MutableCollection<in T>, elements: Array<out T>): Boolean = target.addAll(elements)
    @JvmStatic fun <T> removeMatching(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
    @JvmStatic fun <T> binarySearch(list: List<T>, element: T, comparator: Comparator<in T>): Int =
        list.binarySearch(element, comparator)

    @JvmStatic fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
