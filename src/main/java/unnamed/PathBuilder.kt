package unnamed

/**
 * The renamer's name for R8's outlined data-class helpers (hashCode steps and toString builders);
 * the same roles as [HashUtils], with the value first where callers pass it first.
 */
object PathBuilder {
    /** (acc + value) * multiplier, value given first. */
    @JvmStatic fun combine(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
    @JvmStatic fun combine(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combineHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
    @JvmStatic fun mixHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
    @JvmStatic fun hashInt(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
    @JvmStatic fun hashFloat(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun hashStep(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier

    /** prefix + value + suffix. */
    @JvmStatic fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix
    /** "index: i, size: n" from the two labels. */
    @JvmStatic fun concat(first: Int, second: Int, firstLabel: String, secondLabel: String): String =
        firstLabel + first + secondLabel + second

    /** The opening of a data class's toString: head, first value, separator, second value, separator. */
    @JvmStatic fun builderOf(head: String, first: Any?, separator: String, second: Any?, nextSeparator: String): StringBuilder =
        StringBuilder(head).append(first).append(separator).append(second).append(nextSeparator)
    @JvmStatic fun begin(head: String, first: Float, separator: String, second: Float, nextSeparator: String): StringBuilder =
        StringBuilder(head).append(first).append(separator).append(second).append(nextSeparator)
    @JvmStatic fun finishToString(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
}
