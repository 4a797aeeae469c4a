package unnamed

/** Another of the renamer's names for kotlin.text.StringsKt. */
object StringHelpers {
    /** indexOf$default; the mask only marks defaulted arguments. */
    @JvmStatic fun indexOf(text: CharSequence, other: String, startIndex: Int, mask: Int): Int = text.indexOf(other, startIndex)
    @JvmStatic fun indexOf(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int = text.indexOf(char, startIndex)
    /** lastIndexOf$default: mask bit 2 marks startIndex as defaulted (the text's end). */
    @JvmStatic fun lastIndexOf(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int =
        if (mask and 2 != 0) text.lastIndexOf(char) else text.lastIndexOf(char, startIndex)
    @JvmStatic fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()
    @JvmStatic fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun substringBefore(text: String, delimiter: String, missing: String): String =
        text.substringBefore(delimiter, missing)
}
