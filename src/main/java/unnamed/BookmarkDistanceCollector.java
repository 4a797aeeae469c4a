/*
 * Handles emissions for one list item on a collections screen, with variant choosing the handler.
 * Variants 0 and 1 store a nullable timestamp into createdAt or updatedAt and refresh the row.
 * Other variants take bookmark query results and set the item's distance to the nearest bookmark,
 * measured from the last known location or else the map center. On the first result of a load,
 * each path decrements the shared ItemListAdapter's loadState and refilters the fragment with tag.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.MapPointSet;

import io.realm.kotlin.notifications.InitialResults;
import io.realm.kotlin.notifications.ResultsChange;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BookmarkDistanceCollector implements FlowCollector {
    /**
     * 0 selects createdAt, 1 selects updatedAt, and any other value selects distance from query
     * results. The first constructor fixes it at 2.
     */
    public final int variant;
    public final com.garvobex.galileo.models.FolderItem bookmark;
    /**
     * Holds a MainActivity for the distance handler or a BooleanFlag for the timestamp handlers.
     * emit casts it according to variant.
     */
    public final Object context;
    public final ItemListAdapter adapter;
    public final MyCollectionsFragment fragment;
    public final String tag;

    public BookmarkDistanceCollector(com.garvobex.galileo.models.FolderItem bookmark, MainActivity context, ItemListAdapter adapter, MyCollectionsFragment fragment, String tag) {
        this.variant = 2;
        this.bookmark = bookmark;
        this.context = context;
        this.adapter = adapter;
        this.fragment = fragment;
        this.tag = tag;
    }

    public BookmarkDistanceCollector(com.garvobex.galileo.models.FolderItem polyline, ItemListAdapter itemListAdapter, BooleanFlag booleanFlag, MyCollectionsFragment myCollectionsFragment, String str, int i) {
        this.variant = i;
        this.bookmark = polyline;
        this.adapter = itemListAdapter;
        this.context = booleanFlag;
        this.fragment = myCollectionsFragment;
        this.tag = str;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.variant;
        long j = 0L;
        String str = this.tag;
        MyCollectionsFragment myCollectionsFragment = this.fragment;
        ItemListAdapter itemListAdapter = this.adapter;
        com.garvobex.galileo.models.FolderItem polyline = this.bookmark;
        Object obj2 = this.context;
        switch (i) {
            case 0: {
                Long l = (Long) obj;
                // A null timestamp is stored as 0.
                polyline.createdAt = l != null ? l.longValue() : j;
                itemListAdapter.updateItem(polyline);
                BooleanFlag booleanFlag = (BooleanFlag) obj2;
                // The flag marks the first emission. Clearing it means loadState drops and the
                // list is refiltered only once per collector.
                if (booleanFlag.enabled) {
                    booleanFlag.enabled = false;
                    itemListAdapter.loadState--;
                    myCollectionsFragment.filterItems(str);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Long l2 = (Long) obj;
                polyline.updatedAt = l2 != null ? l2.longValue() : j;
                itemListAdapter.updateItem(polyline);
                BooleanFlag booleanFlag2 = (BooleanFlag) obj2;
                if (booleanFlag2.enabled) {
                    booleanFlag2.enabled = false;
                    itemListAdapter.loadState--;
                    myCollectionsFragment.filterItems(str);
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultsChange modelDataSource = (ResultsChange) obj;
                Activity activity = (MainActivity) obj2;
                boolean isEmpty = modelDataSource.getList().isEmpty();
                double distanceToPoint = Double.MAX_VALUE;
                // Empty results store Double.MAX_VALUE, the same value kept below when no nearest
                // point is found.
                if (isEmpty) {
                    polyline.distance = Double.MAX_VALUE;
                } else {
                    // The set is filled with insertUnique and disposed once the distance has been
                    // taken.
                    MapPointSet mapPointSet = new MapPointSet();
                    List list = modelDataSource.getList();
                    Iterator bookmarkIterator = list.iterator();
                    while (bookmarkIterator.hasNext()) {
                        ModelBookmark modelBookmark = (ModelBookmark) bookmarkIterator.next();
                        mapPointSet.insertUnique(MapPoint.CreateFromGeoCoordinates(modelBookmark.getLatitude(),
                                modelBookmark.getLongitude()));
                    }
                    // Measure from the current location, or from the map center when there is none.
                    Application application = activity.getApplication();
                    LocationHolder locationHolder = ((GalileoApp) application).locationService().lastLocation;
                    MapGeoPoint mapGeoPoint;
                    if (locationHolder != null) {
                        Location location = locationHolder.location;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        mapGeoPoint = new MapGeoPoint(latitude, longitude);
                    } else {
                        MapPoint mapCenter = AppSettings.getMapCenter();
                        mapGeoPoint = new MapGeoPoint(mapCenter);
                    }
                    // The reference point is rebuilt the same way, and the distance is measured
                    // from it to the nearest set member. A null nearest point leaves the distance
                    // at Double.MAX_VALUE.
                    MapPoint mapPoint3 = mapPointSet.nearest(new MapPoint(mapGeoPoint));
                    if (mapPoint3 != null) {
                        Application application2 = activity.getApplication();
                        LocationHolder locationHolder2 = ((GalileoApp) application2).locationService().lastLocation;
                        MapGeoPoint mapGeoPoint2;
                        if (locationHolder2 != null) {
                            Location location2 = locationHolder2.location;
                            double latitude2 = location2.getLatitude();
                            double longitude2 = location2.getLongitude();
                            mapGeoPoint2 = new MapGeoPoint(latitude2, longitude2);
                        } else {
                            MapPoint mapCenter2 = AppSettings.getMapCenter();
                            mapGeoPoint2 = new MapGeoPoint(mapCenter2);
                        }
                        distanceToPoint = mapGeoPoint2.distanceToPoint(mapPoint3);
                    }
                    polyline.distance = distanceToPoint;
                    mapPointSet.dispose();
                }
                // An initial result set counts toward the load, so it decrements loadState and
                // refilters instead of updating the row. Later change sets refresh only the row
                // with its new distance.
                if (modelDataSource instanceof InitialResults) {
                    itemListAdapter.loadState--;
                    myCollectionsFragment.filterItems(str);
                } else {
                    itemListAdapter.updateItem(polyline);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
