/*
 * Static wrappers over Kotlin's set builders for Java callers; plus returns a new set with the
 * element added.
 */
package unnamed

/** The renamer's name for kotlin.collections.SetsKt. */
object SetUtils {
    @JvmStatic fun <T> hashSetOf(vararg elements: T): HashSet<T> = kotlin.collections.hashSetOf(*elements)
    @JvmStatic fun <T> setOf(vararg elements: T): Set<T> = elements.toSet()
    @JvmStatic fun <T> plus(elements: Set<T>, element: T): Set<T> = elements + element
}
