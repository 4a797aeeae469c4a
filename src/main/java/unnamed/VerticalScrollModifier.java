/*
 * Lays out a text field's content with unbounded height, then clips the reported height to the
 * incoming maximum. Placement goes to ScrollPlacement, which gets this modifier with its scroll
 * position, cursor offset, transformed text and lazy layout result. equals and hashCode use these
 * four values, so modifiers built from equal inputs compare equal.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class VerticalScrollModifier implements MeasuringModifier {
    public final int cursorOffset;
    public final Function0 textLayoutResultProvider;
    public final ScrollerPosition scrollerPosition;
    public final TextTransformation transformedText;

    public VerticalScrollModifier(ScrollerPosition scrollerPosition, int i, TextTransformation textTransformation, Function0 function0) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = i;
        this.transformedText = textTransformation;
        this.textLayoutResultProvider = function0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalScrollModifier)) {
            return false;
        }
        VerticalScrollModifier verticalScrollModifier = (VerticalScrollModifier) obj;
        // scrollerPosition is compared by identity, transformedText by equals, and the provider
        // through Equality.areEqual.
        return this.scrollerPosition == verticalScrollModifier.scrollerPosition && this.cursorOffset == verticalScrollModifier.cursorOffset && this.transformedText.equals(verticalScrollModifier.transformedText) && Equality.areEqual(this.textLayoutResultProvider, verticalScrollModifier.textLayoutResultProvider);
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, starting from the scroller position and
        // cursor offset.
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + PathBuilder.mixHash(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31)) * 31);
    }

    @Override
    public final LayoutResult measure(MeasureContext measureContext, MeasurableItem measurable, long j) {
        // The max height is raised to Integer.MAX_VALUE so that the child measures at its full
        // height.
        PlacedItem placed = measurable.measure(ConstraintsUtil.copy(j, 0, 0, 0, Integer.MAX_VALUE, 7));
        // Worked case: a child 900 tall under a max height of 300 gives a 300-tall layout, and
        // ScrollPlacement receives the child and that 300.
        int min = Math.min(placed.height, ConstraintsUtil.maxHeight(j));
        return measureContext.layout(placed.width, min, EmptyLineMap.EMPTY, new ScrollPlacement(this, placed, min, 3));
    }

    @Override
    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ')';
    }
}
