/*
 * Layout modifier for a text field whose content may be wider than its slot. measure loosens the
 * width bound when the child's maximum intrinsic width reaches the allowed maximum, then reports a
 * width clamped back to that maximum. Placement is handed to a DispatchingLambda holding the
 * scope, the placeable and that width. equals and hashCode cover all four constructor values, with
 * scrollerPosition compared by identity.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutModifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.ui.text.input.TransformedText;
import kotlin.jvm.functions.Function0;

public final class HorizontalScrollLayoutModifier implements LayoutModifier {
    public final TextFieldScrollerPosition scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final Function0 textLayoutResultProvider;

    public HorizontalScrollLayoutModifier(TextFieldScrollerPosition scrollerPosition, int cursorOffset, TransformedText transformedText, Function0 textLayoutResultProvider) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, Measurable measurable, long constraints) {
        long loosenedConstraints = constraints;
        // a child wider than the available space is measured without a width limit
        if (measurable.maxIntrinsicWidth(ConstraintsHelper.maxHeight(constraints)) >= ConstraintsHelper.maxWidth(constraints)) {
            loosenedConstraints = ConstraintsHelper.copy(constraints, 0, Integer.MAX_VALUE, 0, 0, 13);
        }
        Placeable placeable = measurable.measure(loosenedConstraints);
        // Example: a child measuring 900 wide under a maximum of 400 gives a 400-wide layout,
        // while the placeable keeps its 900 width for placement; the height is the child's own.
        int width = Math.min(placeable.width, ConstraintsHelper.maxWidth(constraints));
        return scope.layout(
                width,
                placeable.height,
                HttpMethodHolder.EMPTY,
                new DispatchingLambda(this, scope, placeable, width, 1)
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof HorizontalScrollLayoutModifier hslm
                    && this.scrollerPosition == hslm.scrollerPosition
                    && this.cursorOffset == hslm.cursorOffset
                    && this.transformedText.equals(hslm.transformedText)
                    && ObjectUtils.areEqual(this.textLayoutResultProvider, hslm.textLayoutResultProvider);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds the same four values with multiplier 31, matching the fields that equals
        // compares.
        return this.textLayoutResultProvider.hashCode()
                + ((this.transformedText.hashCode()
                + PathBuilder.combineHash(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31))
                * 31);
    }

    @Override
    public final String toString() {
        return "HorizontalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ')';
    }
}
