package unnamed;

import androidx.car.app.model.OnClickListener;

/**
 * A favourite's button or row on the car screens (home, work, the favourites list): the car map
 * routes to its place (kind 0, the only kind the code gives).
 */
public final class FavoriteClickListener implements OnClickListener {
    public final AndroidAutoScreen screen;
    public final RoutePoint point;
    public final int kind;

    public FavoriteClickListener(AndroidAutoScreen screen, RoutePoint point, int kind) {
        this.screen = screen;
        this.point = point;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        screen.showPlace(point);
    }
}
