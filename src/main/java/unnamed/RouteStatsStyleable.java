package unnamed;

import com.garvobex.GalileoPro.R;

/** RouteStats' styleable attributes: 0 center, 1 left, 2 right, 3 text size (ids in ascending order). */
public final class RouteStatsStyleable {
    public static final int[] ATTRS = {
            R.attr.routeStatsCenter, R.attr.routeStatsLeft, R.attr.routeStatsRight, R.attr.routeStatsTextSize
    };

    private RouteStatsStyleable() {
    }
}
