/*
 * Hands one fixed list to two consumers: a map track layer asking for tracks and a media player
 * listener receiving cues.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapTrackLayer;

import java.util.List;

public final class TrackListCallback implements ListenerSet.Event, GLMapTrackLayer.DataCallback {
    public final int kind;
    public final List tracks;

    public TrackListCallback(int i, List list) {
        this.kind = i;
        this.tracks = list;
    }

    @Override
    public final List getTracks(GLMapBBox gLMapBBox) {
        switch (this.kind) {
            case 1:
                gLMapBBox.getClass();
                return this.tracks;
            default:
                gLMapBBox.getClass();
                return this.tracks;
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onCues(this.tracks);
    }
}
