/*
 * Picks a text size for subclass-supplied labels so that their combined width fits a limit.
 * Subclasses supply the labels through getAutoSizeLabels. measureTotalWidth applies a size to
 * every label and sums their natural widths, and findFittingTextSize calls it at smaller and
 * smaller sizes. The labels keep the last size applied, while the textSize field is left
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

public abstract class AutoSizeViewGroup extends ViewGroup {
    public int textSize;

    public AutoSizeViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Starting size in pixels, read from resources.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.routing_text_size);
    }

    // Shrinks the text in 10% steps (at most five) until the labels fit into maxWidth.
    public final int findFittingTextSize(int maxWidth, int heightSpec) {
        // Example with textSize 40: the loop tries 36, 32, 28, 24 and 20, since the integer
        // product is divided by 10f, and it stops at the first width within maxWidth. The result
        // is that width, not the size, and it may still exceed maxWidth after 20.
        int step = 1;
        int width = this.measureTotalWidth(heightSpec, this.textSize);
        while (step < 6 && width > maxWidth) {
            width = this.measureTotalWidth(heightSpec, (float)(this.textSize * (10 - step)) / 10.0f);
            ++step;
        }
        return width;
    }

    public final int measureTotalWidth(int heightSpec, float size) {
        TextView[] labels = this.getAutoSizeLabels();
        int totalWidth = 0;
        int count = labels.length;
        for (int i = 0; i < count; ++i) {
            TextView textView = labels[i];
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is in pixels.
            textView.setTextSize(0, size);
            // Mode 0 is MeasureSpec.UNSPECIFIED, so each label reports its natural width; an empty
            // label array gives 0.
            textView.measure(MeasureSpec.makeMeasureSpec(0, 0), heightSpec);
            totalWidth += textView.getMeasuredWidth();
        }
        return totalWidth;
    }

    public abstract TextView[] getAutoSizeLabels();

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
