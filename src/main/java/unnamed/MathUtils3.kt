/*
 * Java-callable static wrappers over Kotlin's rounding functions, and over copying any Collection
 * into an array through a temporary ArrayList.
 */
package unnamed

import kotlin.math.roundToInt as kRoundToInt
import kotlin.math.roundToLong as kRoundToLong

/** The renamer's name for kotlin.math's rounding (MathKt) and Collection.toArray. */
object MathUtils3 {
    /**
     * Ties round toward positive infinity (2.5 gives 3, -2.5 gives -2). NaN throws, and values out
     * of range clamp to the type's limits.
     */
    @JvmStatic fun roundToInt(value: Float): Int = value.kRoundToInt()
    @JvmStatic fun roundToInt(value: Double): Int = value.kRoundToInt()
    @JvmStatic fun roundToLong(value: Double): Long = value.kRoundToLong()
    @JvmStatic fun roundToLong(value: Float): Long = value.kRoundToLong()
    /** Collection.toArray for collections written in Kotlin (kotlin.jvm.internal.CollectionToArray). */
    @JvmStatic fun collectionToArray(collection: Collection<*>): Array<Any?> = java.util.ArrayList<Any?>(collection).toArray()
    /**
     * The array is filled if it is large enough, or else replaced by a new one of its runtime
     * type.
     */
    @JvmStatic fun <T> collectionToArray(collection: Collection<*>, array: Array<T>): Array<T> =
        java.util.ArrayList<Any?>(collection).toArray(array)
}
