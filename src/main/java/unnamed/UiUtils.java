/*
 * Static view and range helpers. They cover colour and drawable lookup from resource ids (0
 * meaning none), layout-direction and screen-size checks, and start-based layout mirrored for RTL.
 * They also set the theme's selectable background and image tints, and wrap kotlin.ranges so that
 * ranges come back as IntStepRange. measureMaxItemWidth finds the widest row an adapter produces.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

/**
 * The app's view helpers (colours, RTL layout, selectable backgrounds), the same as those in
 * TypefaceCompatBase (measureMaxItemWidth moved here from it), and kotlin.ranges' coerceIn/until/step.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /** The colour of colorRes; 0 for no resource. */
    public static int getColorSafe(Context context, int colorRes) {
        // Returning early keeps id 0 away from ContextCompat.getColor, which throws for an unknown
        // resource id.
        if (colorRes == 0) {
            return 0;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getColorOrZero(Context context, int colorRes) {
        return getColorSafe(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** True on large and extra-large screens. */
    public static boolean isLargeScreenLayout(Context context) {
        // The mask keeps only the size bits. Sizes rise from small to xlarge, so >= LARGE matches
        // large and xlarge, while an undefined size (0) gives false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Lays the view out at start; in RTL start counts from the parent's right edge. */
    public static void layoutMirrored(View view, boolean rtl, int parentWidth, int start, int top, int width, int height) {
        if (rtl) {
            // With parentWidth 1000, start 16 and width 200, right is 984 and left 784, so the
            // view sits 16 px from the right edge.
            int right = parentWidth - start;
            view.layout(right - width, top, right, top + height);
        } else {
            view.layout(start, top, start + width, top + height);
        }
    }

    public static void setSelectableBackground(View view) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true makes resourceId the drawable itself rather than a theme reference.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
    }

    /** Tints the image with colorRes; 0 clears the tint. */
    public static void setImageTintColor(ImageView view, int colorRes) {
        if (colorRes == 0) {
            view.setImageTintList(null);
            return;
        }
        // The resolved colour becomes a single-state tint that applies in every view state.
        view.setImageTintList(ColorStateList.valueOf(getColorSafe(view.getContext(), colorRes)));
    }

    public static int coerceInRangeInt(int value, int min, int max) {
        // Kotlin's coerceIn throws IllegalArgumentException when min is greater than max.
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceInRangeFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static IntStepRange until(int from, int to) {
        // The end is exclusive: until(0, 3) gives 0, 1, 2, and to <= from gives an empty range.
        return IntStepRange.of(RangesKt.until(from, to));
    }

    public static IntStepRange step(int step, IntStepRange range) {
        // The range is rebuilt as a Kotlin progression and then restepped; Kotlin rejects a step
        // that is not positive. For example, until(0, 10) stepped by 3 gives 0, 3, 6, 9.
        return IntStepRange.of(RangesKt.step(
                kotlin.ranges.IntProgression.Companion.fromClosedRange(range.first, range.last, range.step), step));
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so each row takes its natural width. Each row view
     * is passed back as the next convertView so the adapter may reuse it. The unattached
     * FrameLayout serves only as the inflation parent, and an empty adapter gives 0.
     */
    public static final int measureMaxItemWidth(SimpleAdapter adapter, Context context) {
        android.widget.FrameLayout parent = new android.widget.FrameLayout(context);
        int count = adapter.getCount();
        int maxWidth = 0;
        View view = null;
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, view, parent);
            itemView.measure(0, 0);
            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
            view = itemView;
        }
        return maxWidth;
    }
}
