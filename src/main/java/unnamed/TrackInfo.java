/*
 * Copies a track's uuid, a bounding box from its stats, and its date into plain fields; the
 * constructor leaves trackData unset.
 */
package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapTrackData;

public final class TrackInfo {
    public GLMapBBox bbox;
    public String uuid;
    public GLMapTrackData trackData;
    public int dateSeconds;

    public TrackInfo(ModelTrack track) {
        uuid = track.getUuid();
        TrackStats ts = Common.INSTANCE.trackStatsFromData(track.getStats());
        // bbox stays null when no TrackStats can be obtained from the track's stats.
        bbox = ts != null ? ts.getBBox() : null;
        // getDate() is divided by 1000 and cast to int, truncating, so 1500 gives 1.
        dateSeconds = (int) (track.getDate() / 1000);
    }
}
