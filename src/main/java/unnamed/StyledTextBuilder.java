package unnamed;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;

/**
 * Text put together from pieces, each piece with its own spans (colour, size, style); build() gives
 * the spanned text. Plain text appended to {@link #text} carries no span.
 */
public final class StyledTextBuilder {
    public final StringBuilder text = new StringBuilder();
    private final ArrayList<Object[]> spans = new ArrayList<>();

    public final void append(CharSequence piece, Object... pieceSpans) {
        int start = text.length();
        text.append(piece);
        for (Object span : pieceSpans) {
            spans.add(new Object[]{span, start, text.length()});
        }
    }

    public final SpannableString build() {
        SpannableString result = new SpannableString(text);
        for (Object[] span : spans) {
            result.setSpan(span[0], (Integer) span[1], (Integer) span[2], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
