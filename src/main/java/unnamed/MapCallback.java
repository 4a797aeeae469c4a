/*
 * MapCallback serves two roles, and its three untyped fields are cast differently for each. As a
 * track layer's data source, getTracks returns the track data of the listed tracks that meet a
 * tile's box. It reads tracks from a realm that it opens itself when showDeleted is set, or
 * otherwise through DbHelper.withRealm with a RequestBuilder2. collectTracks does the work and
 * stores each track's box and track data on its TrackInfo, so later tiles skip those database
 * lookups. As an animate callback, run resets the label's and the marker's scale and moves the
 * marker.
 */
package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.TrackDataCache;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapLabel;
import globus.glmap.GLMapTrackData;
import globus.glmap.GLMapTrackLayer;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

import android.content.Context;

import com.garvobex.galileo.GalileoApp;

import io.realm.kotlin.Realm;
import io.realm.kotlin.TypedRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * Two of MapOverlayManager's callbacks (moved from MultiCallbackAdapter: getTracks, and run's
 * default case): kind 5 the visible tracks layer's data (from the trash on a deleted folder's
 * page), kind 6 a selected bookmark's marker animation.
 */
public final class MapCallback implements SelneRexRenderer.AnimateCallback, GLMapTrackLayer.DataCallback {
    /**
     * run has only a default case, so it plays the marker animation whatever kind holds.
     */
    public final int kind;
    /**
     * For getTracks these are the MapOverlayManager, the TrackInfo list and the TrackDataCache.
     * For run they are the label (which may be null), the marker image and the center point.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MapCallback(Object arg1, Object arg2, Object arg3, int arg10) {
        kind = arg10;
        first = arg1;
        second = arg2;
        third = arg3;
    }

    @Override // globus.glmap.GLMapTrackLayer.DataCallback
    public List getTracks(GLMapBBox tileBBox) {
        MapOverlayManager mapOverlayManager = (MapOverlayManager) this.first;
        List<TrackInfo> tracks = (List<TrackInfo>) this.second;

        TrackDataCache trackDataCache = (TrackDataCache) this.third;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tileBBox, "tileBBox");
        ArrayList list = new ArrayList();
        // In this branch any Exception ends the loop quietly, and the tracks gathered so far are
        // returned. (The first commit's flagUnused: the flag a deleted folder's page sets as
        // showDeleted; its tracks are the trash's.)
        if (mapOverlayManager.showDeleted) {
            try {
                DbHelper dbHelper = DbHelper.instance;
                Context appContext = mapOverlayManager.getContext().getApplicationContext();
                // If the application context is not a GalileoApp, the cast throws, the catch
                // swallows it, and an empty list is returned.
                kotlin.jvm.internal.Intrinsics.checkNotNull(appContext);
                GalileoApp app = (GalileoApp) appContext;
                Realm realm = DbHelper.openRealm(app);
                try {
                    collectTracks(realm, tracks, tileBBox, trackDataCache, list);
                } finally {
                    // The realm opened here is closed even when collectTracks throws.
                    realm.close();
                }
            } catch (Exception ignored) {}
            return list;
        }
        DbHelper helper = DbHelper.instance;

        // The list is passed into the builder and returned once withRealm comes back.
        DbHelper.withRealm(new RequestBuilder2(tracks, tileBBox, trackDataCache, list, 5));

        return list;
    }

    /** The tracks of [tracks] that meet tileBBox, read from realm, added to list. */
    static void collectTracks(TypedRealm realm, List<TrackInfo> tracks, GLMapBBox tileBBox, TrackDataCache trackDataCache, List list) {
                for (TrackInfo trackInfo : tracks) {
                    ModelTrack track = null;
                    // The box is derived once from the track's stats and kept on the TrackInfo.
                    // When no stats can be derived, it stays null and the track is skipped below.
                    if (trackInfo.bbox == null) {
                        track = ModelTrack.Companion.findByUUID(trackInfo.uuid, realm);
                        if (track == null) continue;
                        Common common = Common.INSTANCE;
                        byte[] data = common.trackStatsDataFromTrackData(track.getData(), track.getExtra());

                        if (data != null) {
                            TrackStats stats = common.trackStatsFromData(data);
                            if (stats != null) {
                                trackInfo.bbox = stats.getBBox();
                            }
                        }
                    }


                    GLMapBBox bbox = trackInfo.bbox;
                    // A track whose box lies wholly outside the tile's box is skipped without
                    // loading its data.
                    if (bbox == null || !tileBBox.intersects(bbox)) continue;

                    GLMapTrackData trackData = trackInfo.trackData;

                    if (trackData == null) {
                        // The track may already be loaded by the box step above; reusing it saves
                        // a second lookup.
                        if (track == null) {
                            track = ModelTrack.Companion.findByUUID(trackInfo.uuid, realm);
                            if (track == null) continue;
                        }
                        trackData = trackDataCache.trackData(track);
                        // Kept on the TrackInfo so the next tile reuses it.
                        trackInfo.trackData = trackData;
                    }
                    if (trackData != null) {
                        list.add(trackData);
                    }
                }
    }

    @Override
    public void run(GLMapAnimation animation) {
        switch (kind) {
            default: {
                GLMapLabel label = (GLMapLabel)this.first;
                GLMapImage marker = (GLMapImage)this.second;
                MapPoint center = (MapPoint)this.third;
                animation.setDuration(0.25);
                if (label != null) {
                    label.setScale(1.0);
                }
                marker.setScale(1.0);
                // The center is truncated to whole pixels, for example 10.7 becomes 10.
                marker.setOffset((int)center.x, (int)center.y);
                return;
            }
        }
    }
}
