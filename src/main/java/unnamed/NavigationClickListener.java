package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.car.app.CarContext;
import androidx.car.app.model.OnClickListener;

import globus.glmap.SelneRexRenderer;

import java.util.Objects;

public final class NavigationClickListener implements OnClickListener {
    public final int actionId;
    public final AndroidAutoScreen screen;

    public NavigationClickListener(AndroidAutoScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        SelneRexRenderer renderer = null;
        AndroidAutoScreen androidAutoScreen = this.screen;
        switch (this.actionId) {
            case 4:
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", (Uri) Objects.requireNonNull(Uri.parse("")));
                CarContext carContext = androidAutoScreen.getCarContext();
                carContext.getClass();
                carContext.startCarApp(intent);
                break;
            case 5:
                MapOverlayManager bottomSheet = androidAutoScreen.mapController;
                if (bottomSheet != null) {
                    renderer = bottomSheet.renderer;
                }
                if (renderer != null) {
                    renderer.animate(new ZoomAnimationCallback(renderer, 1.0));
                }
                break;
            case 6:
                MapOverlayManager bottomSheet2 = androidAutoScreen.mapController;
                if (bottomSheet2 != null) {
                    renderer = bottomSheet2.renderer;
                }
                if (renderer != null) {
                    renderer.animate(new ZoomAnimationCallback(renderer, -1.0));
                }
                break;
            case 7:
                androidAutoScreen.setMode(ZeroInstanceHolder.ZERO_INSTANCE);
                break;
            default:
                // Cases 0-3, 8 and 9 (menu screens, close, route overview) moved to CarMenuAction
                // (left out): what they open or run is in no file yet, so they do nothing.
                break;
        }
    }
}
