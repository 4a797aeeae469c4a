package unnamed;

import com.garvobex.galileo.utils.TrackDataCache;

import globus.glmap.GLMapBBox;

import io.realm.kotlin.MutableRealm;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The tracks layer's read from the app's realm (MapCallback.getTracks, through DbHelper.withRealm):
 * RequestBuilder2's kind 5, in no file, written from that caller; the read is the trash branch's
 * (MapCallback.collectTracks) on the app's realm.
 */
public final class RequestBuilder2 implements Function1<MutableRealm, Unit> {
    public final List<TrackInfo> tracks;
    public final GLMapBBox tileBBox;
    public final TrackDataCache trackDataCache;
    public final List list;
    public final int kind;

    public RequestBuilder2(List<TrackInfo> tracks, GLMapBBox tileBBox, TrackDataCache trackDataCache, List list, int kind) {
        this.tracks = tracks;
        this.tileBBox = tileBBox;
        this.trackDataCache = trackDataCache;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Unit invoke(MutableRealm realm) {
        MapCallback.collectTracks(realm, tracks, tileBBox, trackDataCache, list);
        // Only read: nothing is committed.
        realm.cancelWrite();
        return Unit.INSTANCE;
    }
}
