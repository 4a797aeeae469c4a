package unnamed

import android.text.SpannableString
import android.text.Spanned

/**
 * A text made of pieces, some styled (ActionSheetFragment's header): builder holds the plain text
 * (a piece added to it directly stays unstyled), append adds a piece with its span (nothing for a
 * null piece), build gives the styled text. mask is the Kotlin defaults mask of the first commit's
 * call: every parameter takes its default.
 */
class SpannableHelper(@Suppress("UNUSED_PARAMETER") mask: Int) {
    @JvmField val builder = StringBuilder()
    private val spans = ArrayList<Triple<Any, Int, Int>>()

    fun append(text: CharSequence?, span: Any) {
        if (text == null) return
        val start = builder.length
        builder.append(text)
        spans.add(Triple(span, start, builder.length))
    }

    fun build(): CharSequence {
        val text = SpannableString(builder)
        for ((span, start, end) in spans) text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
