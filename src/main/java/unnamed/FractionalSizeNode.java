/*
 * Measures its single child at a fixed fraction of the incoming maximum size on the axes chosen by
 * orientation, and reports the child's measured size as its own. Horizontal limits the effect to
 * width, Vertical limits it to height, and any other value applies it to both; an unbounded axis
 * always passes through unchanged.
 */
package unnamed;

public final class FractionalSizeNode extends ModifierNode implements MeasuringNode {
    public FillAxis orientation;
    public float fraction;

    @Override
    public final MeasureOutcome measure(MeasureContext measure, MeasurableChild measurable, long constraints) {
        int minWidth;
        int maxWidth;
        if (ConstraintsUtil.hasBoundedWidth(constraints) && this.orientation != FillAxis.Vertical) {
            // fraction of the maximum, clamped to the allowed range
            int width = Math.round(ConstraintsUtil.maxWidth(constraints) * this.fraction);
            int lower = ConstraintsUtil.minWidth(constraints);
            int upper = ConstraintsUtil.maxWidth(constraints);
            if (width < lower) {
                width = lower;
            }
            if (width > upper) {
                width = upper;
            }
            // Min and max are set equal so the child gets an exact width; e.g. maxWidth 400,
            // minWidth 0 and fraction 0.5 give 200, while fraction 1.5 gives 600, which is clamped
            // to 400.
            minWidth = width;
            maxWidth = width;
        } else {
            minWidth = ConstraintsUtil.minWidth(constraints);
            maxWidth = ConstraintsUtil.maxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        if (ConstraintsUtil.hasBoundedHeight(constraints) && this.orientation != FillAxis.Horizontal) {
            int height = Math.round(ConstraintsUtil.maxHeight(constraints) * this.fraction);
            int lower = ConstraintsUtil.minHeight(constraints);
            int upper = ConstraintsUtil.maxHeight(constraints);
            if (height < lower) {
                height = lower;
            }
            if (height > upper) {
                height = upper;
            }
            minHeight = height;
            maxHeight = height;
        } else {
            minHeight = ConstraintsUtil.minHeight(constraints);
            maxHeight = ConstraintsUtil.maxHeight(constraints);
        }
        MeasuredLayout placeable = measurable.measure(ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        int width = placeable.width;
        int height = placeable.height;
        // The reported size comes from the child as measured, not from the computed bounds.
        return measure.layout(width, height, EmptyLineMap.INSTANCE, new PlacementBlock(placeable, 2));
    }
}
