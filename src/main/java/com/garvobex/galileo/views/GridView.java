/*
 * Arranges children in a fixed number of rows and fills each row left to right with as many
 * columns as it takes to fit all children. Sizes come from each child's layout params width and
 * height plus its padding, not from measuring the children. onMeasure and onLayout split the
 * children into rows the same way, so the measured box matches the placed rows.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.IntStepRange;
import unnamed.UiUtils;

public final class GridView extends ViewGroup {
    /**
     * Must be positive, since it divides the child count when columns are computed.
     */
    public int rows;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public GridView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        this.rows = 1;
    }

    public final int getRows() {
        return this.rows;
    }

    public final void setRows(int value) {
        this.rows = value;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Columns is the child count divided by rows, rounded up: 7 children in 3 rows give 3
        // columns, so rows start at children 0, 3 and 6 and the last row holds one child.
        int columns = this.getChildCount() / this.rows + (this.getChildCount() % this.rows == 0 ? 0 : 1);
        int rowTop = getPaddingTop();

        // Index of the first child of each row: 0, columns, 2 * columns, ...
        IntStepRange rowStarts = UiUtils.step(columns, UiUtils.until(0, this.getChildCount()));
        int rowStart = rowStarts.first;
        int lastRowStart = rowStarts.last;
        int step = rowStarts.step;
        // The row loop runs only when the progression is non-empty, and it stops after handling
        // lastRowStart.
        if (step > 0 && rowStart <= lastRowStart || step < 0 && lastRowStart <= rowStart) {
            while (true) {
                // Clips the last row to the children that remain.
                int rowEnd = Math.min(columns, this.getChildCount() - rowStart) + rowStart;

                int rowHeight = 0;
                for (int i = rowStart; i < rowEnd; ++i) {
                    View child = getChildAt(i);
                    int childHeight = child.getLayoutParams().height;
                    // A child's padding is added around its layout size and treated as space
                    // outside its laid-out bounds, much like a margin.
                    childHeight = child.getPaddingTop() + childHeight;
                    childHeight = child.getPaddingBottom() + childHeight;
                    if (rowHeight < childHeight) {
                        rowHeight = childHeight;
                    }
                }

                int left = getPaddingLeft();
                for (int i = rowStart; i < rowEnd; ++i) {
                    View child = getChildAt(i);
                    int width = child.getLayoutParams().width;
                    int childLeft = child.getPaddingLeft() + left;
                    // The child spans the full row height minus its own top and bottom padding, so
                    // shorter children are stretched to match the tallest one in the row.
                    child.layout(childLeft, child.getPaddingTop() + rowTop, childLeft + width,
                            rowTop + rowHeight - child.getPaddingBottom());
                    left = child.getPaddingRight() + width + childLeft;
                }

                rowTop += rowHeight;
                if (rowStart == lastRowStart) {
                    return;
                }
                rowStart += step;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = this.getChildCount() / this.rows + (this.getChildCount() % this.rows == 0 ? 0 : 1);
        int childCount = this.getChildCount();
        int maxRowWidth = 0;
        int totalHeight = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int childrenInRow = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            int childWidth = child.getLayoutParams().width;
            childWidth = child.getPaddingLeft() + childWidth;
            rowWidth = child.getPaddingRight() + childWidth + rowWidth;

            int childHeight = child.getLayoutParams().height;
            childHeight = child.getPaddingTop() + childHeight;
            childHeight = child.getPaddingBottom() + childHeight;
            if (rowHeight < childHeight) {
                rowHeight = childHeight;
            }

            // A row closes after columns children or at the last child, which matches the row
            // split used in onLayout.
            if (++childrenInRow >= columns || i == this.getChildCount() - 1) {
                totalHeight += rowHeight;
                if (maxRowWidth < rowWidth) {
                    maxRowWidth = rowWidth;
                }

                rowWidth = 0;
                rowHeight = 0;
                childrenInRow = 0;
            }
        }

        // Width is the widest row and height is the sum of the row heights, each plus this view's
        // own padding; the measure specs are not consulted.
        int width = getPaddingLeft() + maxRowWidth;
        width = getPaddingRight() + width;
        int height = getPaddingTop() + totalHeight;
        setMeasuredDimension(width, getPaddingBottom() + height);
    }
}
