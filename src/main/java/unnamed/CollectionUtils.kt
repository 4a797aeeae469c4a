package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

/**
 * The renamer's name for kotlin.collections' helpers (plus, hashSetOf, collectionSizeOrDefault) and
 * androidx.lifecycle's Lifecycle.coroutineScope.
 */
object CollectionUtils {
    @JvmStatic fun lifecycleScope(lifecycle: Lifecycle): LifecycleCoroutineScope = lifecycle.coroutineScope
    @JvmStatic fun scopeOf(lifecycle: Lifecycle): LifecycleCoroutineScope = lifecycle.coroutineScope

    @JvmStatic fun <T> plus(elements: Set<T>, element: T): Set<T> = elements + element
    @JvmStatic fun <T> plus(elements: Collection<T>, element: T): List<T> = elements + element
    @JvmStatic fun <T> firstOrNull(elements: List<T>): T? = elements.firstOrNull()
    @JvmStatic fun <T> hashSetOf(vararg elements: T): HashSet<T> = kotlin.collections.hashSetOf(*elements)

    /** The size of a collection, else [default] (an iterable of unknown size). */
    @JvmStatic fun sizeOrDefault(elements: Iterable<*>, default: Int): Int = (elements as? Collection<*>)?.size ?: default
    @JvmStatic fun collectionSizeOrDefault(elements: Iterable<*>, default: Int): Int =
        (elements as? Collection<*>)?.size ?: default
}
