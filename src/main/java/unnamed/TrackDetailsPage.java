/*
 * Shows the details sheet for one track, looked up by the uuid in trackParams, with separate row
 * lists for plain tracks, route tracks and deleted tracks. createItemList builds the rows and
 * records in extras which row shows each model field. onItemChanged uses Realm change
 * notifications to refresh the map overlay, the stats views or the whole page through a
 * TrackPageUpdater coroutine. Most methods first need a MainActivity host and a found track, and
 * return early otherwise. When the track is the one being recorded, the bottom bar hides its route
 * and share buttons, and result code 1 triggers a page update.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.Common;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import io.realm.kotlin.Realm;
import io.realm.kotlin.notifications.ObjectChange;
import io.realm.kotlin.notifications.UpdatedObject;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import globus.glmap.GLMapManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class TrackDetailsPage extends BottomDetailsSheet {
    /**
     * Chooses the full stats layout over the short one for tracks without a route, in both the
     * live and the deleted row lists.
     */
    public boolean fullStats;
    /**
     * Holds the uuid, deleted flag, optional route and chart data of the shown track. bind
     * replaces it only with another TrackDetails.
     */
    public TrackDetails trackParams;
    /** Set when the page should fit its track on the map once it has a sheet. */
    public boolean pendingZoom;
    /** The page edits its track: the route row's Edit opens the route for editing (RoutePointsHolder). */
    public boolean editMode;
    /** The colour popup while it is open (the colour dot's, TrackColorClick). */
    public IconPopup colorPopup;

    /**
     * The getClass calls fail with NullPointerException on a null argument.
     */
    public TrackDetailsPage(MainActivity host, MapBaseFragment mapFragment, TrackDetails trackParams, boolean fullStats) {
        super(host, mapFragment, fullStats);
        host.getClass();
        mapFragment.getClass();
        trackParams.getClass();
        this.trackParams = trackParams;
    }

    @Override
    public final void onBind(MapOverlayManager mapOverlayManager) {
        mapOverlayManager.getClass();
        this.overlayManager = mapOverlayManager;
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        mapOverlayManager.refreshTrackItem(trackRealmItem);
    }

    @Override
    public final DetailsData createDetails() {
        return this.trackParams;
    }

    @Override
    public final void onShow() {
        super.onShow();
        SlidingDetailsView slidingDetailsView = this.details;
        // The details view may be absent here; the two stats view types are released in either
        // case.
        if (slidingDetailsView != null) {
            slidingDetailsView.schedulePostedUpdate();
        }
        adapter.releaseViewType(R.layout.cell_track_stats_short);
        adapter.releaseViewType(R.layout.cell_track_stats_full);
    }

    @Override
    public final void onResult(int i, Object obj) {
        MapBaseFragment fragment = this.host;
        FragmentActivity hostActivity = fragment.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity != null) {
            ModelTrack trackRealmItem = getRealmItem();
            if (trackRealmItem != null) {
                // Update 1 starts in two cases: result 13 when no map download task remains, or
                // result 1 when this track is the one the recorder is writing. Example: result 13
                // with one download still running gives false, and since 13 is not 1, nothing is
                // launched.
                boolean downloadsFinished = i == 13 && GLMapManager.getMapDownloadTasks().isEmpty();
                boolean startAsFlow = downloadsFinished;
                if (!downloadsFinished) {
                    startAsFlow = i == 1 && ValueChecks.areEqual(trackRealmItem.getUuid(), ((GalileoApp) mainActivity.getApplication()).trackRecorder().currentTrackUuid);
                }
                if (startAsFlow) {
                    // The coroutine runs in the fragment's view lifecycle scope, so it is
                    // cancelled together with the view.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackPageUpdater(this, mainActivity, trackRealmItem, null, 1));
                    return;
                }
            }
        }
    }

    @Override
    public final void bind(DetailsData detailsData) {
        TrackDetails params;
        detailsData.getClass();
        // Data of any other type is ignored and the previous trackParams stay in place.
        if (detailsData instanceof TrackDetails) {
            params = (TrackDetails) detailsData;
        } else {
            params = null;
        }
        if (params == null) {
            return;
        }
        this.trackParams = params;
    }

    @Override
    public final void clearExtraView() {
        DrawContextHolder createBottomBar;
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity == null || (createBottomBar = createBottomBar(mainActivity, trackRealmItem)) == null) {
            return;
        }
        ImageButton imageButton = (ImageButton) createBottomBar.routeButton;
        ImageButton imageButton2 = (ImageButton) createBottomBar.shareButton;
        ImageButton imageButton3 = (ImageButton) createBottomBar.visibilityButton;
        // For the track being recorded, the route and share buttons are hidden (8 is View.GONE).
        // Otherwise the route button shows only when there is no route, and share always shows (0
        // is View.VISIBLE). In both cases the visibility button shows ic_hide for a visible track
        // and ic_show for a hidden one.
        if (ValueChecks.areEqual(trackRealmItem.getUuid(), ((GalileoApp) mainActivity.getApplication()).trackRecorder().currentTrackUuid)) {
            imageButton.setVisibility(8);
            imageButton2.setVisibility(8);
            Drawable q = ContextCompat.getDrawable(mainActivity, trackRealmItem.getVisible() ? R.drawable.ic_hide : R.drawable.ic_show);
            q.getClass();
            imageButton3.setImageDrawable(q);
            return;
        }
        imageButton.setVisibility(this.trackParams.route == null ? 0 : 8);
        imageButton2.setVisibility(0);
        Drawable q2 = ContextCompat.getDrawable(mainActivity, trackRealmItem.getVisible() ? R.drawable.ic_hide : R.drawable.ic_show);
        q2.getClass();
        imageButton3.setImageDrawable(q2);
    }

    @Override
    public final ArrayList createItemList() {
        Integer zero = 0;
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity == null) {
            return new ArrayList();
        }
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return new ArrayList();
        }
        ListItem titleRow = this.titleRow;
        // Deleted tracks get a fixed list with no field positions, so extras is emptied. Without a
        // deletion record the list is empty.
        if (this.trackParams.deleted) {
            this.extras = MapsKt.emptyMap();
            ModelDeletedAt trackDeletedItem = findDeletedItem();
            if (trackDeletedItem == null) {
                return new ArrayList();
            }
            if (this.trackParams.route == null) {
                return ListUtils.arrayListOf(new ListItem[]{titleRow, new ListItem(this.fullStats ? R.layout.cell_track_stats_full : R.layout.cell_track_stats_short, null, 2), TableCells.createSeparator(), new ListItem(R.layout.cell_track_chart, null, 2), BottomDetailsSheet.createdAndDeletedAtItem(mainActivity, trackRealmItem, trackDeletedItem)});
            }
            return ListUtils.arrayListOf(new ListItem[]{titleRow, new ListItem(R.layout.cell_route_stats, null, 2), TableCells.createSeparator(), new ListItem(R.layout.cell_route_points, null, 2), BottomDetailsSheet.createdAndDeletedAtItem(mainActivity, trackRealmItem, trackDeletedItem)});
        }
        // positions maps each model field name to the index of the row that shows it. name, descr
        // and color all live in the title row at index 0. Each later put comes just before an add,
        // so it records the index of the next row added.
        Pair[] fieldPositions = {new Pair("name", new Integer[]{zero}), new Pair("descr", new Integer[]{zero}), new Pair("color", new Integer[]{zero})};
        Map positions = MapsKt.mutableMapOf(fieldPositions);
        ArrayList items = ListUtils.arrayListOf(new ListItem[]{titleRow});
        ListItem folderTitleRow = this.folderTitleRow;
        // Route layout, traced: title 0, route stats 1, separator 2, route points 3, separator 4,
        // chart 5, separator 6 and folder 7. This gives folderUuid 7, and date ends up at 8.
        if (this.trackParams.route != null) {
            this.mode = Integer.MAX_VALUE;
            items.add(new ListItem(R.layout.cell_route_stats, null, 2));
            items.add(TableCells.createSeparator());
            items.add(new ListItem(R.layout.cell_route_points, null, 2));
            items.add(TableCells.createSeparator());
            items.add(new ListItem(R.layout.cell_track_chart, null, 2));
            items.add(TableCells.createSeparator());
            positions.put("folderUuid", new Integer[]{items.size()});
            items.add(folderTitleRow);
        } else {
            // Plain track layout, traced: title 0, stats 1, separator 2, chart 3, separator 4
            // (stored as extra), folder 5 and edit row 6. This gives date 7.
            positions.put("stats", new Integer[]{items.size()});
            items.add(new ListItem(this.fullStats ? R.layout.cell_track_stats_full : R.layout.cell_track_stats_short, null, 2));
            items.add(TableCells.createSeparator());
            items.add(new ListItem(R.layout.cell_track_chart, null, 2));
            String uuid = trackRealmItem.getUuid();
            positions.put("extra", new Integer[]{items.size()});
            items.add(TableCells.createSeparator());
            positions.put("folderUuid", new Integer[]{items.size()});
            items.add(folderTitleRow);
            ListItem editRow = new ListItem(0, null, 3);
            editRow.setTitle(R.string.edit_track, 0);
            ListItem.setIcon(editRow, R.drawable.ic_edit, 0, 6);
            // The edit action captures the uuid read above, not the track object.
            editRow.setAction(new TrackEditAction(mainActivity, uuid));
            items.add(editRow);
        }
        positions.put("date", new Integer[]{items.size()});
        items.add(BottomDetailsSheet.createdAtItem(mainActivity, trackRealmItem));
        // extras is replaced only after the whole list is built.
        this.extras = positions;
        return items;
    }

    @Override
    public final boolean isDeletedMode() {
        return this.trackParams.deleted;
    }

    @Override
    public final void onItemChanged(ObjectChange itemChange) {
        itemChange.getClass();
        super.onItemChanged(itemChange);
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        MapOverlayManager mapOverlayManager = this.overlayManager;
        if (mapOverlayManager != null) {
            mapOverlayManager.refreshTrackItem(trackRealmItem);
        }
        if (itemChange instanceof UpdatedObject) {
            // Changes to data, color or extra request a single reload after the loop, however many
            // of them changed. A stats change refreshes only the views under the stats key, which
            // createItemList sets only for tracks without a route.
            String[] strArr = ((UpdatedObject) itemChange).getChangedFields();
            boolean reload = false;
            for (String str : strArr) {
                switch (str) {
                    case "data":
                    case "color":
                    case "extra":
                        reload = true;
                        break;
                    case "stats":
                        refreshFieldViews("stats");
                        break;
                    default:
                        break;
                }
            }
            if (reload) {
                BaseFragment fragment = this.host;
                FragmentActivity hostActivity = fragment.getHostActivity();
                MainActivity mainActivity = null;
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity != null) {
                    // Uses the same updater as onResult, but with 0 as its last argument.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackPageUpdater(this, mainActivity, trackRealmItem, null, 0));
                }
            }
        }
    }

    @Override
    public final void buildMenu(DetailsHeader viewHolder, ListItem listItem) {
        View view = viewHolder.itemView;
        RowViewHolder headerViews = viewHolder.row;
        listItem.getClass();
        super.buildMenu(viewHolder, listItem);
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        // The header icon shows the track colour after trackColorConvertToNew. Deleted tracks get
        // the icon with a null listener, which clears any listener left from an earlier bind of
        // the same view. Live tracks get TrackColorClick.
        if (this.trackParams.deleted) {
            int color = trackRealmItem.getColor();
            int convertedColor = Common.INSTANCE.trackColorConvertToNew(color);
            ImageView imageView = headerViews.icon;
            imageView.setVisibility(0);
            Context context = view.getContext();
            context.getClass();
            imageView.setImageDrawable(TrackColor.createDrawable(context, convertedColor));
            imageView.setOnClickListener(null);
            return;
        }
        int color2 = trackRealmItem.getColor();
        int convertedColor2 = Common.INSTANCE.trackColorConvertToNew(color2);
        TrackColorClick actionClickListener = new TrackColorClick(trackRealmItem, this);
        ImageView imageView2 = headerViews.icon;
        imageView2.setVisibility(0);
        Context context2 = view.getContext();
        context2.getClass();
        imageView2.setImageDrawable(TrackColor.createDrawable(context2, convertedColor2));
        imageView2.setOnClickListener(actionClickListener);
    }

    @Override
    public final ModelTrack getRealmItem() {
        Activity activity;
        // The superclass item is used when present. Otherwise the track is looked up by uuid, in a
        // newly opened realm for deleted tracks and in the shared realm for live ones. A miss or
        // an exception gives null, and the result, null included, is stored in item.
        RealmItem realmItem = super.getRealmItem();
        if (realmItem == null) {
            FragmentActivity hostActivity = this.host.getHostActivity();
            if (hostActivity instanceof BaseMapActivity) {
                activity = (BaseMapActivity) hostActivity;
            } else {
                activity = null;
            }
            GalileoApp galileoApp = null;
            if (activity != null) {
                Application application = activity.getApplication();
                application.getClass();
                galileoApp = (GalileoApp) application;
            }
            // Without a BaseMapActivity host there is no application to open the database from, so
            // no lookup happens.
            if (galileoApp == null) {
                return null;
            }
            TrackDetails params = this.trackParams;
            String str = params.uuid;
            boolean deleted = params.deleted;
            realmItem = null;
            ModelTrack track;
            try {
                Realm realm;
                if (deleted) {
                    realm = DbHelper.INSTANCE.openRealm(galileoApp);
                } else {
                    realm = DbHelper.instance.getRealm();
                }
                track = ModelTrack.Companion.findByUUID(str, realm);
                realmItem = track;
            } catch (Exception e) {
                track = null;
            }
            this.item = track;
        }
        // Anything that is not a ModelTrack, including a superclass item of another type, gives
        // null.
        if (realmItem instanceof ModelTrack) {
            return (ModelTrack) realmItem;
        }
        return null;
    }

    @Override
    public final BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        layoutInflater.getClass();
        if (i == R.layout.cell_route_stats) {
            return new RouteStatsHolder(this, Objects.requireNonNull(layoutInflater.inflate(R.layout.cell_route_stats, viewGroup, false)));
        } else if (i == R.layout.cell_route_points) {
            return new RoutePointsHolder(this, Objects.requireNonNull(layoutInflater.inflate(R.layout.cell_route_points, viewGroup, false)));
        } else if (i == R.layout.cell_track_stats_short) {
            return new StatsViewHolder(this, Objects.requireNonNull(layoutInflater.getContext()), 1);
        } else if (i == R.layout.cell_track_stats_full) {
            return new StatsViewHolder(this, Objects.requireNonNull(layoutInflater.getContext()), 0);
        } else if (i == R.layout.cell_track_chart) {
            return new ChartViewHolder(this.trackParams.chartData, Objects.requireNonNull(layoutInflater.inflate(R.layout.cell_track_chart, viewGroup, false)));
        } else {
            return null;
        }
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity hostActivity = this.host.getHostActivity();
        if (!(hostActivity instanceof MainActivity)) {
            hostActivity = null;
        }
        MainActivity mainActivity = (MainActivity) hostActivity;
        if (mainActivity == null) {
            return;
        }
        if (view != null && view.getId() == R.id.btnRoute) {
            mainActivity.requestLocationPermission(new TrackRouteTask(this, mainActivity));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public final void onManagerChanged(SlidingDetailsView slidingDetailsView) {
        // pendingZoom is cleared only once the activity, map controller and track are all
        // available. If any of them is missing, the flag stays set and a later manager change
        // tries again.
        if (this.pendingZoom) {
            MapBaseFragment mapFragment = (MapBaseFragment) this.host;
            FragmentActivity hostActivity = mapFragment.getHostActivity();
            if (!(hostActivity instanceof MainActivity)) {
                hostActivity = null;
            }
            MainActivity mainActivity = (MainActivity) hostActivity;
            if (mainActivity == null) {
                return;
            }
            MapOverlayManager mapOverlayManager = mapFragment.mapController;
            if (mapOverlayManager == null) {
                return;
            }
            ModelTrack trackRealmItem = getRealmItem();
            if (trackRealmItem == null) {
                return;
            }
            this.pendingZoom = false;
            // The bounding box comes from the recorder's trackData for this track. The flag after
            // the NaN arguments is true when the sheet stack holds two or more entries.
            mapOverlayManager.showBBox(((GalileoApp) mainActivity.getApplication()).trackRecorder().trackData(trackRealmItem).getBBox(), this.host, Float.NaN, Double.NaN, slidingDetailsView.getStack().size() >= 2, true, false);
        }
    }
}
