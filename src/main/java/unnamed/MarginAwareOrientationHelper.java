/*
 * Answers layout measurements along one axis of a RecyclerLayoutManager: orientation 0 uses width,
 * left and right, and any other value uses height, top and bottom. Each method switches on
 * orientation and reads the layout manager, a child's layout params or the shared tmpRect, so one
 * helper class serves both axes.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class MarginAwareOrientationHelper extends LayoutOrientationHelper {
    /**
     * Fixed at construction; only 0 selects the horizontal axis, and every other value selects the
     * vertical one.
     */
    public final int orientation;

    @Override
    public int getTotalSpace() {
        switch (orientation) {
            case 0: return ((RecyclerLayoutManager) layoutManager).width;
            default: return ((RecyclerLayoutManager) layoutManager).height;
        }
    }

    @Override
    public int getTotalSpaceMinusEndPadding() {
        switch (orientation) {
            // Width 1080 with right padding 24 gives 1056; the padding on the start side is not
            // subtracted.
            case 0: return ((RecyclerLayoutManager) layoutManager).width - ((RecyclerLayoutManager) layoutManager).getPaddingRight();
            default: return ((RecyclerLayoutManager) layoutManager).height - ((RecyclerLayoutManager) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public int getEndPadding() {
        switch (orientation) {
            case 0: return ((RecyclerLayoutManager) layoutManager).getPaddingRight();
            default: return ((RecyclerLayoutManager) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public int getStartAfterPadding() {
        switch (orientation) {
            case 0: return ((RecyclerLayoutManager) layoutManager).widthMode;
            default: return ((RecyclerLayoutManager) layoutManager).heightMode;
        }
    }

    @Override
    public int getEndAfterPadding() {
        switch (orientation) {
            case 0: return ((RecyclerLayoutManager) layoutManager).heightMode;
            default: return ((RecyclerLayoutManager) layoutManager).widthMode;
        }
    }

    @Override
    public int getStartPadding() {
        switch (orientation) {
            case 0: return ((RecyclerLayoutManager) layoutManager).getPaddingLeft();
            default: return ((RecyclerLayoutManager) layoutManager).getPaddingTop();
        }
    }

    @Override
    public int getTotalSpaceWithoutPaddings() {
        switch (orientation) {
            // Subtracts both paddings: width 1080 with left padding 16 and right padding 24 gives
            // 1040.
            case 0: return ((RecyclerLayoutManager) layoutManager).width - ((RecyclerLayoutManager) layoutManager).getPaddingLeft() - ((RecyclerLayoutManager) layoutManager).getPaddingRight();
            default: return ((RecyclerLayoutManager) layoutManager).height - ((RecyclerLayoutManager) layoutManager).getPaddingTop() - ((RecyclerLayoutManager) layoutManager).getPaddingBottom();
        }

    }

    @Override
    public int getDecoratedEnd(View view) {
        switch (orientation) {
            // Fills the shared tmpRect with the view's transformed bounds and returns one edge;
            // each call overwrites the rect, so it holds only the latest view's bounds.
            case 0: ((RecyclerLayoutManager) layoutManager).getTransformedBounds(view, (Rect) tmpRect); return ((Rect) tmpRect).right;
            default: ((RecyclerLayoutManager) layoutManager).getTransformedBounds(view, (Rect) tmpRect); return ((Rect) tmpRect).bottom;
        }
    }

    @Override
    public int getDecoratedStart(View view) {
        switch (orientation) {
            // Uses the same tmpRect as getDecoratedEnd, reading the leading edge instead.
            case 0: ((RecyclerLayoutManager) layoutManager).getTransformedBounds(view, (Rect) tmpRect); return ((Rect) tmpRect).left;
            default: ((RecyclerLayoutManager) layoutManager).getTransformedBounds(view, (Rect) tmpRect); return ((Rect) tmpRect).top;
        }
    }

    @Override
    public int getDecoratedEndWithMargin(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams lp1 = (RecyclerLayoutParams) view.getLayoutParams();
                // Adds the trailing margin, so the end lies past the decorated edge.
                return RecyclerLayoutManager.getDecoratedRight(view) + lp1.rightMargin;
            default:
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedBottom(view) + lp2.bottomMargin;
        }
    }

    @Override
    public int getDecoratedStartWithMargin(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams lp1 = (RecyclerLayoutParams) view.getLayoutParams();
                // Subtracts the leading margin: a decorated left of 20 with leftMargin 8 gives 12.
                return RecyclerLayoutManager.getDecoratedLeft(view) - lp1.leftMargin;
            default:
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedTop(view) - lp2.topMargin;
        }
    }

    @Override
    public int getDecoratedMeasurementInOtherWithMargins(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams lp1 = (RecyclerLayoutParams) view.getLayoutParams();
                // Measures across the axis: in horizontal mode, a height of 50 with margins 4 and
                // 6 gives 60.
                return RecyclerLayoutManager.getDecoratedMeasuredHeight(view) + lp1.topMargin + lp1.bottomMargin;
            default:
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedMeasuredWidth(view) + lp2.leftMargin + lp2.rightMargin;

        }
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams lp1 = (RecyclerLayoutParams) view.getLayoutParams();
                // Measures along the axis: a width of 100 with margins 8 and 4 gives 112.
                return RecyclerLayoutManager.getDecoratedMeasuredWidth(view) + lp1.leftMargin + lp1.rightMargin;
            default:
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedMeasuredHeight(view) + lp2.topMargin + lp2.bottomMargin;
        }
    }



    @Override
    public void offsetChildren(int amount) {
        switch (orientation) {
            // Shifts the children along the helper's axis by amount.
            case 0: ((RecyclerLayoutManager) layoutManager).offsetChildrenHorizontal(amount); break;
            default: ((RecyclerLayoutManager) layoutManager).offsetChildrenVertical(amount); break;
        }

    }

    /**
     * The methods read the layout manager back as layoutManager, cast to RecyclerLayoutManager.
     */
    public MarginAwareOrientationHelper(RecyclerLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }
}
