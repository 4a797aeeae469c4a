package unnamed;

import androidx.car.app.model.OnClickListener;

/**
 * The car's search screen's buttons: the keyboard (kind 0) opens the typed search, the history
 * tile (kind 1) the recent places (CarTemplateFactory kind 0).
 */
public final class GridClickHandler implements OnClickListener {
    public final NearbyPlacesGridScreen screen;
    public final int kind;

    public GridClickHandler(NearbyPlacesGridScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        if (kind == 0) {
            screen.getScreenManager().push(new SearchTemplateScreen(screen.host, null));
        } else {
            screen.getScreenManager().push(new CarTemplateFactory(screen.host, 0));
        }
    }
}
