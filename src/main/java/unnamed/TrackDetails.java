package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.FullTrackData;

/**
 * A track shown in the details panel and selected on the map, by its uuid; for its page (the
 * first commit's TrackDetailsParams/TrackParams) also the track's analysed data, the route it was
 * saved from (null for a recorded track), whether it is read from the trash and whether the route's
 * Start is hidden.
 */
public final class TrackDetails extends DetailsData {
    public final String uuid;
    public boolean deleted;
    public boolean hidden;
    public RouteResult route;
    public FullTrackData track;

    /** The page's data for a stored track: its points analysed and the route in its data. */
    public static TrackDetails of(ModelTrack track) {
        TrackDetails details = new TrackDetails(track.getUuid());
        details.track = FullTrackData.Companion.fromTrackData(track.getColor(), track.getData(), track.getExtra(), false);
        details.route = AwaitUtil.navigationRoute(track);
        return details;
    }

    public TrackDetails(String uuid) {
        this.uuid = uuid;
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
