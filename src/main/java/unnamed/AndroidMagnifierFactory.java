/*
 * Creates Android Magnifier widgets and wraps each in a MagnifierWrapper. With text defaults the
 * magnifier is built from the view alone. Otherwise dp values are converted to pixels and only the
 * settings that are present are passed to a Magnifier.Builder.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class AndroidMagnifierFactory implements MagnifierFactory {
    public static final AndroidMagnifierFactory instance = new AndroidMagnifierFactory();

    @Override
    public final MagnifierControl create(
            View view, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled,
            DensityConverter density, float initialZoom
    ) {
        MagnifierControl magnifierWithTextDefaultsImpl;
        // In this branch size, corner radius, elevation, clipping and zoom are all ignored.
        if (useTextDefault) {
            magnifierWithTextDefaultsImpl = new MagnifierWrapper(new Magnifier(view));
        } else {
            // The converted size is read below as one long holding two float bit patterns.
            long sizeDp = density.dpSizeToPx(size);
            float cornerRadiusPx = density.dpToPx(cornerRadius);
            float elevationPx = density.dpToPx(elevation);
            Magnifier.Builder builder = new Magnifier.Builder(view);
            // both packed halves NaN: no size given
            if (sizeDp != 9205357640488583168L) {
                // The high 32 bits hold the width's float bits and the low 32 bits hold the
                // height's; each is rounded to whole pixels.
                int widthBits = (int) (sizeDp >> 32);
                int heightBits = (int) (sizeDp & 0xffffffffL);
                builder.setSize(MathExt.roundToInt(Float.intBitsToFloat(widthBits)), MathExt.roundToInt(Float.intBitsToFloat(heightBits)));
            }
            // NaN marks an unset value, so the setter is skipped and the builder keeps its own
            // default.
            if (!Float.isNaN(cornerRadiusPx)) {
                builder.setCornerRadius(cornerRadiusPx);
            }
            if (!Float.isNaN(elevationPx)) {
                builder.setElevation(elevationPx);
            }
            if (!Float.isNaN(initialZoom)) {
                builder.setInitialZoom(initialZoom);
            }
            builder.setClippingEnabled(clippingEnabled);
            Magnifier magnifier = builder.build();
            magnifierWithTextDefaultsImpl = new MagnifierWrapper(magnifier);
        }
        return magnifierWithTextDefaultsImpl;
    }

    @Override
    public final boolean isSupported() {
        // Support is reported unconditionally.
        return true;
    }
}
