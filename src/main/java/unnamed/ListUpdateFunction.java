/*
 * One callback object with three behaviours, chosen by kind, each acting on the owning
 * TextStringNode. Kind 0 builds a text layout result from the node's layout cache and current
 * style, and appends it to the list it is given. Kind 1 creates or updates a substitution text
 * along with its own layout cache. Any other kind sets whether the substitution is showing. Kind 1
 * and the default kind finish by invalidating the node's semantics, measurement and drawing so the
 * change takes effect.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.ParagraphLayoutCache;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListUpdateFunction implements Function1 {
    public final int kind;
    public final TextStringNode owner;

    public ListUpdateFunction(TextStringNode owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        TextStringNode node = this.owner;
        switch (this.kind) {
        case 0: {
            List redrawListener = (List) obj;
            ParagraphLayoutCache params = node.getLayoutCache();
            TextStyleSpec style = node.style;
            ColorSource colorSource = node.colorProducer;
            // The style is copied with its color replaced by the color producer's color when one
            // is set, or by UNSPECIFIED otherwise.
            TextStyleSpec mergedStyle = TextStyleSpec.copy(style, colorSource != null ? colorSource.color() : ColorValues.UNSPECIFIED, 0L, null, 0L, 0, 0L, 16777214);
            WordBoundary redrawListener2 = null;

            WritingDirection direction = params.layoutDirection;
            // A result is built only when layout direction, density, intrinsics and paragraph are
            // all present; if any is missing, nothing is added and false is returned.
            if (direction != null) {
                DensityConverter density = params.density;
                if (density != null) {
                    TextBuffer2 text = new TextBuffer2(params.text);
                    if (params.intrinsics != null && params.paragraph != null) {
                        // Clears bits 2 through 32 of the packed constraints. The same adjusted
                        // value feeds both the layout input and the paragraphs.
                        long constraints = params.constraints & ~0x1fffffffcL;

                        LayoutInput layoutInput = new LayoutInput(text, mergedStyle, EmptyItems.INSTANCE, params.maxLines, params.softWrap, params.overflow, density, direction, params.fontResolver, constraints);

                        LayoutParagraphs paragraphs = new LayoutParagraphs(new MoveMapViews(text, mergedStyle, EmptyItems.INSTANCE, density, params.fontResolver, true), constraints, params.maxLines, params.overflow);
                        WordBoundary layout = new WordBoundary(layoutInput, paragraphs, params.layoutSize);
                        redrawListener2 = layout;
                    }
                }
            }

            WordBoundary redrawListener3 = redrawListener2;
            if (redrawListener3 != null) {

                redrawListener.add(redrawListener3);

                // Always true on this path, since the layout was just added.
                return Boolean.valueOf(redrawListener2 != null);
            } else {
                return false;
            }
        }
        case 1: {
            TextBuffer2 newText = (TextBuffer2) obj;
            String substitutedText = newText.text;
            TextSubstitution substitution = node.substitution;
            if (substitution != null) {
                // When the text has not changed, the cache is left alone, but the node is still
                // invalidated below.
                if (!ObjectUtils.areEqual(substitutedText, substitution.substitutedText)) {
                    substitution.substitutedText = substitutedText;
                    ParagraphLayoutCache cache = substitution.layoutCache;
                    if (cache != null) {
                        cache.text = substitutedText;
                        cache.style = node.style;
                        cache.fontResolver = node.fontResolver;
                        cache.overflow = node.overflow;
                        cache.softWrap = node.softWrap;
                        cache.maxLines = node.maxLines;
                        cache.minLines = node.minLines;
                        // Shifts the previous state bits left by two and sets the low bits to 2,
                        // then clears cached layout through invalidate.
                        cache.stateBits = cache.stateBits << 2 | 2L;
                        cache.invalidate();
                    }
                }
            } else {
                // The first substitution keeps the node's original text next to the new one. Its
                // cache copies every layout setting from the node and borrows density from the
                // node's main cache.
                TextSubstitution created = new TextSubstitution(node.text, substitutedText);
                ParagraphLayoutCache params2 = new ParagraphLayoutCache(substitutedText, node.style, node.fontResolver, node.overflow, node.softWrap, node.maxLines, node.minLines);
                params2.setDensity(node.getLayoutCache().density);
                created.layoutCache = params2;
                node.substitution = created;
            }
            SemanticsInvalidator.invalidateSemantics(node);
            CollectionUtils.invalidateMeasurement(node);
            ObjectUtils.invalidateDraw(node);
            return true;
        }
        default: {
            boolean shouldUpdateDb = ((Boolean) obj).booleanValue();
            TextSubstitution substitution = node.substitution;
            // Without a substitution there is nothing to toggle, so nothing is invalidated.
            if (substitution == null) {
                return false;
            }
            substitution.showing = shouldUpdateDb;
            SemanticsInvalidator.invalidateSemantics(node);
            CollectionUtils.invalidateMeasurement(node);
            ObjectUtils.invalidateDraw(node);
            return true;
        }
        }
    }
}
