@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

/**
 * The renamer's name for kotlin.collections' list builders and helpers (CollectionsKt and friends),
 * and for Compose's node Updater (set, and the reconcile step before a layout node's modifier).
 */
object ListUtils {
    /** An ArrayList, as ButtonsDialog.showButtonsDialog takes the list (MainActivityAction's "start new / continue"). */
    @JvmStatic fun <T> listOf(vararg elements: T): ArrayList<T> = arrayListOf(*elements)
    @JvmStatic fun <T> listFrom(vararg elements: T): List<T> = elements.asList().toList()
    @JvmStatic fun <T> setOf(vararg elements: T): Set<T> = elements.toSet()
    @JvmStatic fun <T> asList(elements: Array<out T>): List<T> = elements.asList()
    @JvmStatic fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
    @JvmStatic fun <T> newArrayList(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
    @JvmStatic fun <T> toArrayList(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
    @JvmStatic fun <T> mutableListOf(vararg elements: T): MutableList<T> = kotlin.collections.mutableListOf(*elements)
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

    /** Updater.set: applies the value to the node when inserting or when it differs from the remembered one. */
    @JvmStatic fun <T, V> set(composer: Composer, value: V, block: (T, V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply<V, T>(value) { block(this, it) }
        }
    }

    /** Updater.reconcile with ComposeUiNode's check that a deactivated node is not updated. */
    @JvmStatic fun beforeModifier(composer: Composer) {
        val assertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
        composer.apply<Unit, ComposeUiNode>(Unit) { assertion.invoke(this) }
    }
}
