/*
 * Builds a RelationDetails with charts for a map relation. It chooses a map covering the last map
 * centre, loads the relation's merged lines from that map through GLSearch, and turns them into
 * track data for ChartsHelper. This is blocking work, which RelationReload and RelationOpen run on
 * Dispatchers.Default.
 */
package unnamed;

import com.garvobex.galileo.utils.ChartsHelper;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;

import kotlin.jvm.functions.Function0;

/**
 * A map relation's page data, built off the main thread: the relation's lines merged from an
 * installed map at the map's centre, charted (moved from SuspendCaseLambda case 7).
 */
public final class RelationChartsLoad implements Function0<RelationDetails> {
    public final Object capturedValue;

    public RelationChartsLoad(GLMapRelation relation) {
        this.capturedValue = relation;
    }

    @Override
    public final RelationDetails invoke() {
                GLMapRelation relation = (GLMapRelation) this.capturedValue;
                AppSettings.INSTANCE.getClass();
                // Falls back to getMapCenter when no last map center is stored.
                MapPoint pt = AppSettings.lastMapCenter;
                GLMapInfo storage = null;
                if(pt == null) {
                    pt = AppSettings.getMapCenter();
                }

                // Takes the first map at that point whose getSizeOnDisk(1) is non-zero; when there
                // is none, or MapsAtPoint gives null, storage stays null and is passed on as null.
                GLMapInfo[] storages = GLMapManager.MapsAtPoint(pt);
                if(storages != null) {
                    int length = storages.length;
                    int idx = 0;
                    while(true) {
                        if(idx < length) {
                            GLMapInfo candidate = storages[idx];
                            if(candidate.getSizeOnDisk(1) != 0L) {
                                storage = candidate;
                                break;
                            }

                            ++idx;
                            continue;
                        }

                        break;
                    }
                }

                GLMapVectorObject obj = GLSearch.LoadMergedRelationLines(relation, true, storage);
                byte[][] trackData;
                // Only a merged object of type 2 is converted; anything else, including null,
                // leaves trackData null.
                if(obj != null && obj.getType() == 2) {
                    trackData = Common.INSTANCE.convertPointsToTrackData(obj);
                } else {
                    trackData = null;
                }

                // Only the first entry of the converted data feeds the charts; with no data, the
                // charts get null.
                return new RelationDetails(relation, new ChartsHelper((byte[])(trackData == null ? null : trackData[0]), null, false));
    }
}
