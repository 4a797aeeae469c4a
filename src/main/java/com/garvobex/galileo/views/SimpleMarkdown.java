/*
 * A text view that turns asterisk markup into bold and italic spans whenever plain text is set on
 * it. setText sends unstyled text to MarkdownParser.parse, which scans left to right, copies the
 * plain text between markers and appends each marked run with a StyleSpan. The parser returns a
 * Spanned result, so setText passes it through without parsing it a second time.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import android.text.SpannableStringBuilder;

import kotlin.text.StringsKt;

public final class SimpleMarkdown extends AppCompatTextView {

    public static final int DEFAULT_STYLE = Typeface.NORMAL;

    public SimpleMarkdown(final Context context, final AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme attribute supplies default styling beyond what attrs
        // sets.
        super(context, attrs, 0);
    }

    /**
     * Spanned input is shown unchanged, so text that is already styled (such as this view's own
     * text) is not parsed again.
     * Null also passes straight through.
     */
    @Override
    public final void setText(CharSequence text, BufferType type) {
        if (!(text instanceof Spanned) && text != null)
            text = MarkdownParser.parse(text);
        super.setText(text, type);
    }

    public static final class MarkdownParser {
        /**
         * Empty input skips the loop and yields an empty result, and markers never appear in the
         * output. For example, "a**b**c" becomes "a", then "b" in bold, then "c".
         */
        public static SpannableString parse(final CharSequence text) {
            String asterisk = "**";
            String star = "*";
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            int startIndex = 0;

            while (startIndex < text.length()) {
                // The first marker wins, and one that starts "**" is bold, so a doubled marker
                // is never split into two italic stars.
                int asterisk_index = StringsKt.indexOf((CharSequence) text,
                        asterisk, startIndex, false);

                // The two searches agree only when the earliest single star is the first of a
                // pair, so "*a**b" takes the italic branch because its first star stands alone.
                if (asterisk_index >= 0 && asterisk_index == StringsKt.indexOf((CharSequence) text,
                        star, startIndex, false)) {
                    // asterisk found
                    final CharSequence before = text.subSequence(startIndex, asterisk_index);
                    builder.append(before.toString());

                    // Skips both opening stars so the bold run starts at the first character after
                    // them.
                    asterisk_index += 2;
                    int asterisk2_index = StringsKt.indexOf((CharSequence) text,
                            asterisk, asterisk_index, false);
                    final String formatted;
                    // An unclosed pair runs to the end of the text and ends the loop, so "a**b"
                    // gives "a" and a bold "b".
                    if (asterisk2_index < 0) {
                        startIndex = text.length();
                        formatted = text.subSequence(asterisk_index, text.length()).toString();
                    } else {
                        formatted = text.subSequence(asterisk_index, asterisk2_index).toString();
                        startIndex = asterisk2_index + 2;
                    }

                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended next to
                    // it later in the loop.
                    builder.append(formatted, new StyleSpan(Typeface.BOLD),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    final int star_index = StringsKt.indexOf((CharSequence) text,
                            star, startIndex, false);

                    // With no stars left, the rest is copied as plain text and the loop ends.
                    if (star_index < 0) {
                        // star not found.
                        final CharSequence after = text.subSequence(startIndex, text.length());
                        builder.append(after.toString());
                        break;
                    }

                    final CharSequence before = text.subSequence(startIndex, star_index);
                    builder.append(before.toString());

                    // Searching from one past the opening star keeps the opening star from
                    // matching itself as the closing star.
                    int star2_index = StringsKt.indexOf((CharSequence) text,
                            star, star_index + 1, false);
                    final String formatted;
                    if (star2_index < 0) {
                        startIndex = text.length();
                        formatted = text.subSequence(star_index+1, text.length()).toString();
                    } else {
                        formatted = text.subSequence(star_index+1, star2_index).toString();
                        // Tracing "x*y*z": the stars sit at 1 and 3, "y" becomes italic, scanning
                        // resumes at 4, and the plain "z" is appended on the next pass.
                        startIndex = star2_index + 1;
                    }
                    builder.append(formatted, new StyleSpan(Typeface.ITALIC),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The builder is wrapped in a SpannableString, which is Spanned, so the guard in
            // setText lets it through unchanged.
            return new SpannableString(builder);
        }
    }
}
