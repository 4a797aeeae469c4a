package unnamed;

import android.view.View;

import com.garvobex.GalileoPro.R;

/** A bottom panel raised over the map as a card (TypefaceCompatBase.applyCardElevation, moved). */
public final class PanelViews {
    private PanelViews() {
    }

    public static void applyCardElevation(View view) {
        // The corner radius dimension serves both as the elevation and as the argument to the
        // outline provider. Clipping follows that outline.
        int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.corner_radius);
        view.setElevation(dimensionPixelSize);
        view.setClipToOutline(true);
        view.setOutlineProvider(new q6(dimensionPixelSize, 1));
    }
}
