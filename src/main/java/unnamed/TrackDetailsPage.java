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

import globus.glmap.GLMapManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Bottom sheet for one track or route, live or deleted; trackParams decides which realm is read
 * and which rows are built.
 */
public final class TrackDetailsPage extends BottomDetailsSheet {
    public boolean fullStats;
    public TrackDetailsParams trackParams;

    /**
     * The getClass() calls throw NullPointerException on a null argument before anything is
     * stored.
     */
    public TrackDetailsPage(MainActivity host, MapBaseFragment mapFragment, TrackDetailsParams trackParams, boolean fullStats) {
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
        mapOverlayManager.showTrack(trackRealmItem);
    }

    @Override
    public final DetailsData createDetails() {
        return this.trackParams;
    }

    @Override
    public final void onShow() {
        super.onShow();
        SlidingDetailsView slidingDetailsView = this.manager;
        if (slidingDetailsView != null) {
            slidingDetailsView.refresh();
        }
        // Both stats layouts are invalidated because either one may be in use, depending on
        // fullStats.
        cells.invalidateLayout(R.layout.cell_track_stats_short);
        cells.invalidateLayout(R.layout.cell_track_stats_full);
    }

    @Override
    public final void onResult(int i, Object obj) {
        BaseFragment fragment = this.host;
        BaseActivity hostActivity = fragment.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity != null) {
            ModelTrack trackRealmItem = getRealmItem();
            if (trackRealmItem != null) {
                boolean downloadsFinished = i == 13 && GLMapManager.getMapDownloadTasks().isEmpty();
                boolean startAsFlow = downloadsFinished;
                if (!downloadsFinished) {
                    startAsFlow = i == 1 && ValueChecks.areEqual(trackRealmItem.getUuid(), ((GalileoApp) mainActivity.getApplication()).getTrackRecorder().recordingUuid);
                }
                if (startAsFlow) {
                    // The updater runs in the scope of the fragment's view owner, so its lifetime
                    // follows that owner.
                    CoroutineLauncher.launch(CollectionUtils.lifecycleScope(fragment.getViewOwner()), null, null, new TrackPageUpdater(this, mainActivity, trackRealmItem, null, 1), 3);
                    return;
                }
            }
        }
    }

    @Override
    public final void bind(DetailsData detailsData) {
        TrackDetailsParams params;
        detailsData.getClass();
        if (detailsData instanceof TrackDetailsParams) {
            params = (TrackDetailsParams) detailsData;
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
        ViewTriple createBottomBar;
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        BaseActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity == null || (createBottomBar = createBottomBar(mainActivity, trackRealmItem)) == null) {
            return;
        }
        ImageButton imageButton = (ImageButton) createBottomBar.first;
        ImageButton imageButton2 = (ImageButton) createBottomBar.second;
        ImageButton imageButton3 = (ImageButton) createBottomBar.third;
        // While this track is being recorded, the first two buttons are GONE (8).
        if (ValueChecks.areEqual(trackRealmItem.getUuid(), ((GalileoApp) mainActivity.getApplication()).getTrackRecorder().recordingUuid)) {
            imageButton.setVisibility(8);
            imageButton2.setVisibility(8);
            Drawable q = DrawableLoader.load(mainActivity, trackRealmItem.getVisible() ? R.drawable.ic_hide : R.drawable.ic_show);
            q.getClass();
            imageButton3.setImageDrawable(q);
            return;
        }
        // The first button is VISIBLE (0) only for a plain track; for a route it is GONE.
        imageButton.setVisibility(this.trackParams.route == null ? 0 : 8);
        imageButton2.setVisibility(0);
        Drawable q2 = DrawableLoader.load(mainActivity, trackRealmItem.getVisible() ? R.drawable.ic_hide : R.drawable.ic_show);
        q2.getClass();
        imageButton3.setImageDrawable(q2);
    }

    @Override
    public final ArrayList createItemList() {
        Integer zero = 0;
        BaseActivity hostActivity = this.host.getHostActivity();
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
        // Deleted items get no field positions, and the list is empty when no deletion record
        // exists.
        if (this.trackParams.deleted) {
            this.extras = EmptyMapHolder.INSTANCE;
            ModelDeletedAt trackDeletedItem = findDeletedItem();
            if (trackDeletedItem == null) {
                return new ArrayList();
            }
            if (this.trackParams.route == null) {
                return ListUtils.arrayListOf(new ListItem[]{titleRow, new ListItem(this.fullStats ? R.layout.cell_track_stats_full : R.layout.cell_track_stats_short, null, 2), CellFactory.createSeparator(), new ListItem(R.layout.cell_track_chart, null, 2), BottomDetailsSheet.createDeletedDateRow(mainActivity, trackRealmItem, trackDeletedItem)});
            }
            return ListUtils.arrayListOf(new ListItem[]{titleRow, new ListItem(R.layout.cell_route_stats, null, 2), CellFactory.createSeparator(), new ListItem(R.layout.cell_route_points, null, 2), BottomDetailsSheet.createDeletedDateRow(mainActivity, trackRealmItem, trackDeletedItem)});
        }
        FieldPosition[] fieldPositions = {new FieldPosition("name", new Integer[]{zero}), new FieldPosition("descr", new Integer[]{zero}), new FieldPosition("color", new Integer[]{zero})};
        Map positions = MapUtils.mutableMapOf(fieldPositions);
        ArrayList items = ListUtils.arrayListOf(new ListItem[]{titleRow});
        ListItem folderTitleRow = this.folderTitleRow;
        if (this.trackParams.route != null) {
            this.mode = Integer.MAX_VALUE;
            items.add(new ListItem(R.layout.cell_route_stats, null, 2));
            items.add(CellFactory.createSeparator());
            items.add(new ListItem(R.layout.cell_route_points, null, 2));
            items.add(CellFactory.createSeparator());
            items.add(new ListItem(R.layout.cell_track_chart, null, 2));
            items.add(CellFactory.createSeparator());
            // Each index is read before its add, so it equals the position of the row added next.
            positions.put("folderUuid", new Integer[]{items.size()});
            items.add(folderTitleRow);
        } else {
            positions.put("stats", new Integer[]{items.size()});
            items.add(new ListItem(this.fullStats ? R.layout.cell_track_stats_full : R.layout.cell_track_stats_short, null, 2));
            items.add(CellFactory.createSeparator());
            items.add(new ListItem(R.layout.cell_track_chart, null, 2));
            String uuid = trackRealmItem.getUuid();
            // "extra" points at the separator after the chart, not at the chart itself.
            positions.put("extra", new Integer[]{items.size()});
            items.add(CellFactory.createSeparator());
            positions.put("folderUuid", new Integer[]{items.size()});
            items.add(folderTitleRow);
            ListItem editRow = new ListItem(0, null, 3);
            editRow.setTitle(R.string.edit_track, 0);
            ListItem.setIcon(editRow, R.drawable.ic_edit, 0, 6);
            editRow.setAction(new ActionClickListener(mainActivity, uuid, 23));
            items.add(editRow);
        }
        positions.put("date", new Integer[]{items.size()});
        items.add(BottomDetailsSheet.createDateRow(mainActivity, trackRealmItem));
        this.extras = positions;
        return items;
    }

    @Override
    public final boolean isDeletedMode() {
        return this.trackParams.deleted;
    }

    @Override
    public final void onItemChanged(ItemChange itemChange) {
        itemChange.getClass();
        super.onItemChanged(itemChange);
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        MapOverlayManager mapOverlayManager = this.overlayManager;
        if (mapOverlayManager != null) {
            mapOverlayManager.showTrack(trackRealmItem);
        }
        if (itemChange instanceof FieldsChange) {
            String[] strArr = ((FieldsChange) itemChange).fields;
            boolean reload = false;
            for (String str : strArr) {
                switch (str) {
                    case "data":
                    case "color":
                    case "extra":
                        reload = true;
                        break;
                    case "stats":
                        refreshFieldViews("color");
                        break;
                    default:
                        break;
                }
            }
            if (reload) {
                BaseFragment fragment = this.host;
                BaseActivity hostActivity = fragment.getHostActivity();
                MainActivity mainActivity = null;
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity != null) {
                    CoroutineLauncher.launch(CollectionUtils.lifecycleScope(fragment.getViewOwner()), null, null, new TrackPageUpdater(this, mainActivity, trackRealmItem, null, 0), 3);
                }
            }
        }
    }

    @Override
    public final void buildMenu(DetailsViewHolder viewHolder, ListItem listItem) {
        View view = viewHolder.rootView;
        HeaderViews headerViews = viewHolder.header;
        listItem.getClass();
        super.buildMenu(viewHolder, listItem);
        ModelTrack trackRealmItem = getRealmItem();
        if (trackRealmItem == null) {
            return;
        }
        if (this.trackParams.deleted) {
            int color = trackRealmItem.getColor();
            int convertedColor = Common.INSTANCE.trackColorConvertToNew(color);
            ImageView imageView = headerViews.icon;
            imageView.setVisibility(0);
            Context context = view.getContext();
            context.getClass();
            imageView.setImageDrawable(ColorUtils.circleDrawable(context, convertedColor));
            imageView.setOnClickListener(null);
            return;
        }
        int color2 = trackRealmItem.getColor();
        int convertedColor2 = Common.INSTANCE.trackColorConvertToNew(color2);
        ActionClickListener actionClickListener = new ActionClickListener(trackRealmItem, this, 22);
        ImageView imageView2 = headerViews.icon;
        imageView2.setVisibility(0);
        Context context2 = view.getContext();
        context2.getClass();
        imageView2.setImageDrawable(ColorUtils.circleDrawable(context2, convertedColor2));
        imageView2.setOnClickListener(actionClickListener);
    }

    @Override
    public final ModelTrack getRealmItem() {
        Activity activity;
        RealmItem realmItem = super.getRealmItem();
        if (realmItem == null) {
            BaseActivity hostActivity = this.host.getHostActivity();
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
            if (galileoApp == null) {
                return null;
            }
            TrackDetailsParams params = this.trackParams;
            String str = params.uuid;
            boolean deleted = params.deleted;
            realmItem = null;
            ModelTrack track;
            try {
                RealmInstance realm;
                if (deleted) {
                    realm = DbHelper.getDeletedRealm(galileoApp);
                } else {
                    realm = DbHelper.instance.getRealm();
                }
                track = ModelTrack.Companion_2.findByUUID(str, realm);
                realmItem = track;
            } catch (Exception e) {
                track = null;
            }
            this.item = track;
        }
        if (realmItem instanceof ModelTrack) {
            return (ModelTrack) realmItem;
        }
        return null;
    }

    @Override
    public final BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        layoutInflater.getClass();
        if (i == R.layout.cell_route_stats) {
            return new DetailsCellHolder(this, Objects.requireNonNull(layoutInflater.inflate(R.layout.cell_route_stats, viewGroup, false)), 4);
        } else if (i == R.layout.cell_route_points) {
            return new DetailsCellHolder(this, Objects.requireNonNull(layoutInflater.inflate(R.layout.cell_route_points, viewGroup, false)), 3);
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
        BaseActivity hostActivity = this.host.getHostActivity();
        if (!(hostActivity instanceof MainActivity)) {
            hostActivity = null;
        }
        MainActivity mainActivity = (MainActivity) hostActivity;
        if (mainActivity == null) {
            return;
        }
        // The route button hands its task to requestLocationPermission instead of running it
        // directly. All other clicks go to the superclass.
        if (view != null && view.getId() == R.id.btnRoute) {
            mainActivity.requestLocationPermission(new TaskRunner(this, mainActivity, 19));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public final void onManagerChanged(SlidingDetailsView slidingDetailsView) {
        // pendingZoom is cleared only after host, map controller and track all exist, so a later
        // manager change retries the zoom. The flag passed depends on whether the sliding stack
        // holds at least two pages.
        if (this.pendingZoom) {
            MapBaseFragment mapFragment = (MapBaseFragment) this.host;
            BaseActivity hostActivity = mapFragment.getHostActivity();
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
            MapOverlayManager.zoomToBBox(mapOverlayManager, ((GalileoApp) mainActivity.getApplication()).getTrackRecorder().getTrackData(trackRealmItem).getBBox(), this.host, 0.0d, slidingDetailsView.getStack().size() >= 2, true, false, 76);
        }
    }
}
