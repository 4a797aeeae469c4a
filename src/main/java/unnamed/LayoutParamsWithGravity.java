/*
 * Margin layout parameters that add int gravity and section values. The copy constructor copies
 * the margins through super and also copies gravity. No constructor sets section, so it starts at
 * 0 in every case. The width and height constructor takes pixel sizes or MATCH_PARENT and
 * WRAP_CONTENT.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class LayoutParamsWithGravity extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int section;

    public LayoutParamsWithGravity(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    public LayoutParamsWithGravity(int width, int height) {
        super(width, height);
    }

    public LayoutParamsWithGravity(LayoutParamsWithGravity source) {
        super((ViewGroup.MarginLayoutParams) source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }

    public LayoutParamsWithGravity(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
