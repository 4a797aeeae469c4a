/*
 * Forwards to Kotlin's standard CharSequence functions through static methods that Java code can
 * call, passing every argument through unchanged.
 */
package unnamed

/** Another of the renamer's names for kotlin.text.StringsKt. */
object TextUtil {
    @JvmStatic fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()
    @JvmStatic fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)
}
