package unnamed

/** The renamer's name for kotlin.text.StringsKt's string helpers. */
object StringExt {
    @JvmStatic fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
    @JvmStatic fun matchesText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun indexOfAnyChar(text: CharSequence, chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOfAny(chars, startIndex, ignoreCase)
    /** indexOf$default; the mask only marks defaulted arguments, which are all given here. */
    @JvmStatic fun indexOfString(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(other, startIndex, ignoreCase)
    /** The index of [other] from [startIndex] (callers compare it with startIndex). */
    @JvmStatic fun regionMatches(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(other, startIndex, ignoreCase)
    @JvmStatic fun regionMatchesAt(
        text: CharSequence, thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean
    ): Boolean = text.regionMatches(thisOffset, other, otherOffset, length, ignoreCase)
    @JvmStatic fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
}
