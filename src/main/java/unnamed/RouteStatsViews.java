package unnamed;

import android.view.View;

/** The views of a route's stats row (cell_route_stats) that RouteStatsHolder binds. */
public final class RouteStatsViews {
    public final View distanceView;
    public final View durationView;
    public final View iconView;
    public final View button;

    public RouteStatsViews(View distanceView, View durationView, View iconView, View button) {
        this.distanceView = distanceView;
        this.durationView = durationView;
        this.iconView = iconView;
        this.button = button;
    }
}
