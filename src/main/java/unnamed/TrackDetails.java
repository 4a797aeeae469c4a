package unnamed;

import com.garvobex.galileo.utils.ChartsHelper;

/**
 * A track shown in the details panel and selected on the map, by its uuid; for its page (the
 * first commit's TrackDetailsParams/TrackParams, CachedTrackCharts/TrackChartsData) also the
 * route it was saved from (null for a recorded track), whether it is read from the trash, whether
 * the route's Start is hidden, and the track's points analysed: its stats (track) and its chart row
 * (chartData) read the same charts.
 */
public final class TrackDetails extends DetailsData {
    public final String uuid;
    public boolean deleted;
    public boolean hidden;
    public RouteResult route;
    public ChartsHelper track;
    public ChartsHelper chartData;

    public TrackDetails(String uuid) {
        this.uuid = uuid;
    }

    public TrackDetails(String uuid, boolean deleted, RouteResult route, ChartsHelper chartData) {
        this.uuid = uuid;
        this.deleted = deleted;
        this.route = route;
        this.track = chartData;
        this.chartData = chartData;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackDetails && uuid.equals(((TrackDetails) obj).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
