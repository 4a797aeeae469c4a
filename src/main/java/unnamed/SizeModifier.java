/*
 * Layout modifier that enforces a minimum width and height, each stored as a float and ignored
 * when NaN. The four intrinsic queries return the child's intrinsic size raised to the minimum
 * converted with roundToPx. measure raises the incoming minimum constraints the same way before
 * measuring the child, then places the child at the size it takes.
 */
package unnamed;

import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.LayoutModifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class SizeModifier extends ModifierNode implements LayoutModifier {
    public float minWidth;
    public float minHeight;

    @Override // unnamed.LayoutModifier
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int maxIntrinsicWidth = measurable.maxIntrinsicWidth(i);
        // A child intrinsic width of 30 px with minWidth rounding to 48 px gives 48; a NaN minimum
        // counts as 0, so the child's value is returned as is.
        int px = !Float.isNaN(this.minWidth) ? intrinsicMeasureScope.roundToPx(this.minWidth) : 0;
        return maxIntrinsicWidth < px ? px : maxIntrinsicWidth;
    }

    @Override // unnamed.LayoutModifier
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int maxIntrinsicHeight = measurable.maxIntrinsicHeight(i);
        int px = !Float.isNaN(this.minHeight) ? intrinsicMeasureScope.roundToPx(this.minHeight) : 0;
        return maxIntrinsicHeight < px ? px : maxIntrinsicHeight;
    }

    @Override // unnamed.LayoutModifier
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int minIntrinsicWidth = measurable.minIntrinsicWidth(i);
        int px = !Float.isNaN(this.minWidth) ? intrinsicMeasureScope.roundToPx(this.minWidth) : 0;
        return minIntrinsicWidth < px ? px : minIntrinsicWidth;
    }

    @Override // unnamed.LayoutModifier
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        int minIntrinsicHeight = measurable.minIntrinsicHeight(i);
        int px = !Float.isNaN(this.minHeight) ? intrinsicMeasureScope.roundToPx(this.minHeight) : 0;
        return minIntrinsicHeight < px ? px : minIntrinsicHeight;
    }

    @Override // unnamed.LayoutModifier
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        int clampedHeight = 0;
        int width;
        // The modifier's minimum is used only when the incoming minimum width is 0; a non-zero
        // incoming minimum is kept even if it is smaller than minWidth.
        if (!Float.isNaN(this.minWidth) && Constraints.getMinWidth(j) == 0) {
            int px = measureScope.roundToPx(this.minWidth);
            width = Constraints.getMaxWidth(j);
            // The rounded minimum is clamped between 0 and maxWidth, so with maxWidth 80 a minimum
            // of 96 px becomes 80, and a negative one becomes 0.
            if (px < 0) {
                px = 0;
            }
            if (px <= width) {
                width = px;
            }
        } else {
            width = Constraints.getMinWidth(j);
        }
        int maxWidth = Constraints.getMaxWidth(j);
        int height;
        if (!Float.isNaN(this.minHeight) && Constraints.getMinHeight(j) == 0) {
            int px2 = measureScope.roundToPx(this.minHeight);
            height = Constraints.getMaxHeight(j);
            // Height follows the same clamping; clampedHeight starts at 0, so a negative rounded
            // minimum leaves it at 0.
            if (px2 >= 0) {
                clampedHeight = px2;
            }
            if (clampedHeight <= height) {
                height = clampedHeight;
            }
        } else {
            height = Constraints.getMinHeight(j);
        }
        // Maximum constraints pass through unchanged; only the minima are raised.
        Placeable placeable = measurable.measure(ConstraintsFactory.create(width, maxWidth, height, Constraints.getMaxHeight(j)));
        int i = placeable.width;
        int i2 = placeable.height;
        PlacementLambda placementLambda = new PlacementLambda(placeable, 12);
        // The reported size is the child's measured size, not the computed minima.
        return measureScope.layout(i, i2, HttpMethodHolder.ALIGNMENT, placementLambda);
    }
}
