package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.utils.Common;

/**
 * A track colour as the colour popup offers it (ARGB, or a small number for the colourings the
 * track's values give, e.g. by speed or altitude); equal when the values are.
 */
public final class TrackColor {
    public final int color;

    public TrackColor(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackColor && ((TrackColor) other).color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    /** A round swatch of the colour; the value colourings are drawn in the accent colour. */
    public static Drawable createDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int size = context.getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        drawable.setSize(size, size);
        drawable.setColor(Common.INSTANCE.trackColorGetType(color) != 0 ? context.getColor(R.color.accent_color) : color);
        return drawable;
    }
}
