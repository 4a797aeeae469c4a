/*
 * Bottom details sheet for one bookmark. It finds the bookmark's database record by UUID, builds
 * the rows shown for it, keeps its map marker in step with the record, and handles route, category
 * and map-framing actions. getRealmItem caches the found record in the inherited item field. Most
 * other methods return early, or give an empty list, when that record or a MainActivity host is
 * missing. A deleted bookmark gets a shorter, read-only view: fewer rows, an empty extras map and
 * no category click handler.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageButton;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.RealmItem;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapMarkerLayer;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapGeoPoint;

import java.util.ArrayList;
import java.util.Locale;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.realm.kotlin.Realm;
import io.realm.kotlin.notifications.ObjectChange;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class BookmarkOverlayItem extends BottomDetailsSheet {
    public final ListItem bearingRow;
    public final ListItem coordinatesRow;
    /**
     * Returned by getMaxSize. It matches the five rows that createItemList builds for a bookmark
     * that is not deleted.
     */
    public final int maxRows = 5;
    /**
     * Set by the constructor and by bind. Its uuid chooses the record that getRealmItem loads, and
     * its isDeleted flag chooses both the database used and the reduced view.
     */
    public BookmarkDetails bookmarkItem;
    /**
     * Reset to empty by the constructor and by every bind call.
     */
    public String searchText;

    public BookmarkOverlayItem(MainActivity act, MapBaseFragment frag, BookmarkDetails item, boolean animated) {
        super(act, frag, animated);
        this.bookmarkItem = item;
        this.searchText = "";

        // Row whose subtitle folderTitle fills with bearing, distance and elevation from the last
        // known location. Key 17 of its values holds a UBearingClick tied to this sheet.
        ListItem bearingRow = ListItem.createItem(0, 3, R.string.bearing_line, 0, null);
        ListItem.setIcon$default(bearingRow, R.drawable.ic_bearing_line,
                ThemeColors.getColorOrZero(act, R.color.tableIcon), 4);
        bearingRow.values.put(17, new UBearingClick(this));
        this.bearingRow = bearingRow;

        // Row whose title folderTitle sets to the record's coordinates. It carries two
        // CoordinatesRowClick handlers on this sheet: mode 0 under key 17, and mode 1 on the copy
        // accessory button.
        ListItem coordinatesRow = new ListItem(0, null, 3);
        ListItem.setIcon$default(coordinatesRow, R.drawable.ic_coordinates, 0, 6);
        coordinatesRow.values.put(17, new CoordinatesRowClick(this, 0));
        ListItem.addAccessoryButton(coordinatesRow, R.drawable.ic_copy, R.color.accent_color, new CoordinatesRowClick(this, 1), 0);
        this.coordinatesRow = coordinatesRow;
    }

    @Override
    public final void onBind(MapOverlayManager manager) {
        // The manager has to be stored first, because refreshMapMarker does nothing while
        // overlayManager is null.
        this.overlayManager = manager;
        this.refreshMapMarker();
    }

    @Override
    public final int getMaxSize() {
        return this.maxRows;
    }

    @Override
    public final DetailsData createDetails() {
        return this.bookmarkItem;
    }

    @Override
    public final void bind(DetailsData data) {
        this.searchText = "";
        // Data of any other type, or null, leaves the previous bookmarkItem in place. searchText
        // is cleared in every case.
        BookmarkDetails item = data instanceof BookmarkDetails ? (BookmarkDetails) data : null;
        if (item == null) {
            return;
        } else {
            this.bookmarkItem = item;
        }
    }

    @Override
    public final void clearExtraView() {
        // The bottom bar is set up only when the host is a MainActivity and the record resolves.
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (mainActivity != null) {
            ModelBookmark item = this.getRealmItem();
            if (item != null) {
                DrawContextHolder buttons = this.createBottomBar(mainActivity, item);
                if (buttons != null) {
                    ((ImageButton) buttons.routeButton).setVisibility(0);
                    ((ImageButton) buttons.shareButton).setVisibility(0);
                    // Route and share buttons are made visible (0 is View.VISIBLE). The visibility
                    // button shows the hide icon for a visible bookmark and the show icon
                    // otherwise.
                    ImageButton visibilityButton = (ImageButton) buttons.visibilityButton;
                    int i = item.getVisible() ? R.drawable.ic_hide : R.drawable.ic_show;
                    Drawable drawable = ContextCompat.getDrawable(mainActivity, i);
                    visibilityButton.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public final ArrayList createItemList() {
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        // An empty list comes back in three cases: the host is not a MainActivity, the record
        // cannot be found, or a deleted bookmark has no deletion entry.
        if (mainActivity == null) {
            return new ArrayList();
        } else {
            ModelBookmark item = this.getRealmItem();
            if (item == null) {
                return new ArrayList();
            } else {
                ListItem titleRow = this.titleRow;
                ListItem coordinatesRow = this.coordinatesRow;
                // A deleted bookmark shows the title, the coordinates and one row holding both the
                // created and deleted times. extras is cleared for it.
                if (this.bookmarkItem.isDeleted) {
                    ModelDeletedAt deletedItem = this.findDeletedItem();
                    if (deletedItem == null) {
                        return new ArrayList();
                    } else {
                        this.extras = MapsKt.emptyMap();
                        return CollectionsKt
                                .arrayListOf(new ListItem[]{titleRow, coordinatesRow,
                                        BottomDetailsSheet.createdAndDeletedAtItem(mainActivity, item, deletedItem)});
                    }
                } else {
                    // Maps record field names to integer arrays; latitude and longitude share {1,
                    // 3}. The name key is listed twice, and mapOf keeps one entry per key, so the
                    // map holds seven keys.
                    this.extras = MapsKt.mapOf(new Pair[]{
                            new Pair("name", new Integer[]{0}),
                            new Pair("name", new Integer[]{0}),
                            new Pair("descr", new Integer[]{0}),
                            new Pair("category", new Integer[]{0}),
                            new Pair("folderUuid", new Integer[]{2}),
                            new Pair("latitude", new Integer[]{1, 3}),
                            new Pair("longitude", new Integer[]{1, 3}),
                            new Pair("date", new Integer[]{4}),
                    });
                    // Rows for a live bookmark, in display order. titleRow and folderTitleRow come
                    // from the base sheet.
                    return CollectionsKt.arrayListOf(new ListItem[]{
                            titleRow,
                            coordinatesRow,
                            this.folderTitleRow,
                            this.bearingRow,
                            BottomDetailsSheet.createdAtItem(mainActivity, item),
                    });
                }
            }
        }
    }

    @Override
    public final boolean isDeletedMode() {
        return this.bookmarkItem.isDeleted;
    }

    @Override
    public final void onItemChanged(ObjectChange item) {
        // After the base handling runs, the marker is redrawn so its position and tag follow the
        // changed record.
        super.onItemChanged(item);
        this.refreshMapMarker();
    }

    @Override
    public final void buildMenu(DetailsHeader viewHolder, ListItem item) {
        RowViewHolder row = viewHolder.row;
        super.buildMenu(viewHolder, item);
        ModelBookmark realmItem = this.getRealmItem();
        if (realmItem != null) {
            FragmentActivity hostActivity = this.host.getHostActivity();
            MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
            if (mainActivity != null) {
                // The header icon shows the category marker bitmap from PoiIconFactory. Nothing is
                // changed when the record or a MainActivity host is missing.
                PoiIconFactory poiIconFactory = PoiIconFactory.INSTANCE;
                Application app = mainActivity.getApplication();
                Bitmap bitmap = PoiIconFactory.createChooserMarker((GalileoApp) app, realmItem.getCategory());
                // A deleted bookmark gets the icon with any earlier click listener removed. Only a
                // live bookmark gets a CategoryMenuClick.
                if (this.bookmarkItem.isDeleted) {
                    row.icon.setVisibility(0);
                    row.icon.setImageBitmap(bitmap);
                    row.icon.setOnClickListener(null);
                    return;
                }
                row.icon.setVisibility(0);
                row.icon.setImageBitmap(bitmap);
                row.icon.setOnClickListener(new CategoryMenuClick(realmItem, this, mainActivity));
            }
        }
    }

    @Override
    public final ModelBookmark getRealmItem() {
        // A record already held by the base class is returned as it is. Otherwise it is looked up
        // by UUID and stored in item, so the next call can return it without a new query.
        RealmItem item = super.getRealmItem();
        if (item == null) {
            // app stays null when the host is not a BaseMapActivity. It is used only by openRealm,
            // for deleted bookmarks.
            FragmentActivity hostActivity = this.host.getHostActivity();
            GalileoApp app = null;
            BaseMapActivity act = hostActivity instanceof BaseMapActivity ? (BaseMapActivity) hostActivity : null;
            if (act != null) {
                Application application = act.getApplication();
                app = (GalileoApp) application;
            }
            BookmarkDetails details = this.bookmarkItem;
            String uuid = details.uuid;
            boolean deleted = details.isDeleted;
            ModelBookmark bookmark;
            try {
                Realm galileoRealm;
                // A deleted bookmark is searched in the Realm that DbHelper.openRealm opens for
                // the app. A live one is searched in the Realm from getRealm.
                if (deleted) {
                    galileoRealm = DbHelper.INSTANCE.openRealm(app);
                } else {
                    galileoRealm = DbHelper.INSTANCE.getRealm();
                }
                bookmark = ModelBookmark.Companion.findByUUID(uuid, galileoRealm);
            } catch (Exception ex) {
                bookmark = null;
            }
            this.item = bookmark;
            item = bookmark;
        }
        // A held item that is not a ModelBookmark gives null.
        return item instanceof ModelBookmark ? (ModelBookmark) item : null;
    }

    public final void refreshMapMarker() {
        ModelBookmark item = this.getRealmItem();
        if (item != null) {
            MapOverlayManager mapOverlayManager = this.overlayManager;
            if (mapOverlayManager != null) {
                // With no bookmark layer yet, the record is passed to setBookmarks as a one-item
                // list, and the in-place update below is skipped.
                if (mapOverlayManager.getBookmarksLayer() == null) {
                    mapOverlayManager.setBookmarks(CollectionsKt.listOf(item));
                    return;
                }
                GLMapVectorObjectList list = mapOverlayManager.getBookmarkVectors();
                if (list != null) {
                    // Moves vector object 0 to the record's coordinates and retags it. The marker
                    // layer is then asked to refresh through modify.
                    list.updatePoint(0L, item.getLatitude(), item.getLongitude());
                    mapOverlayManager.tagBookmark(list, 0L, item);
                    GLMapMarkerLayer markerLayer = mapOverlayManager.getBookmarksLayer();
                    if (markerLayer != null) {
                        markerLayer.modify(null, null, false, null);
                    }
                    // The bearing line is also redrawn when this bookmark's UUID matches the
                    // bearing-line bookmark stored in AppSettings.
                    if (ObjectUtils.areEqual(item.getUuid(), AppSettings.INSTANCE.getBearingLineBookmarkUuid())) {
                        mapOverlayManager.updateBearingBookmark();
                    }
                }
            }
        }
    }

    @Override
    public final void folderTitle(ListItem row) {
        super.folderTitle(row);
        ModelBookmark item = this.getRealmItem();
        if (item != null) {
            FragmentActivity hostActivity = this.host.getHostActivity();
            MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
            LocationHolder locationHolder;
            if (mainActivity != null) {
                // For the bearing row, the subtitle is built from the navigation controller's last
                // location: bearing angle, scaled distance and elevation at the bookmark, joined
                // by ", ". With no last location, the subtitle set by the base class stays.
                if (row == this.bearingRow) {
                    Application application = mainActivity.getApplication();
                    locationHolder = ((GalileoApp) application).getNavigationController().lastLocation;
                    if (locationHolder != null) {
                        Location location = locationHolder.location;
                        Locale locale = CoordinateFormatter.LOCALE_US;
                        MapGeoPoint mapGeoPoint = new MapGeoPoint(location.getLatitude(), location.getLongitude());
                        MapGeoPoint geoLocation = item.getGeoLocation();
                        // The locale's unit system controls both the scaling of the distance and
                        // the units of the elevation.
                        int unitSystem = AppSettings.getLocaleSettings().unitSystem;
                        String distance = CoordinateFormatter.makeScaledDistance(mapGeoPoint.distanceToGeoPoint(geoLocation), unitSystem).toText();
                        row.setSubtitle(MenuItemFactory.concat(
                                CoordinateFormatter.formatAngle(mapGeoPoint.bearingAngleToGeoPoint(geoLocation)),
                                ", ", distance, ", ",
                                CoordinateFormatter.makeDistance(GLMapManager.ElevationAtPoint(geoLocation.lat, geoLocation.lon), true,
                                        CoordinateFormatter.unitsForSystem(unitSystem)).toText()));
                        return;
                    }
                } else if (row == this.coordinatesRow) {
                    Locale locale = CoordinateFormatter.LOCALE_US;
                    row.setTitle(CoordinateFormatter.formatCoordinates(item.getLatitude(), item.getLongitude()), 0);
                    return;
                }
            }
        }
        return;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (mainActivity != null) {
            ModelBookmark item = this.getRealmItem();
            if (item != null) {
                // Only the route button is handled here. It requests location permission and
                // passes a BookmarkRouteAction for the record. A null view or any other id goes to
                // the base onClick. Nothing happens without a MainActivity host or a record.
                Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
                if (viewId == null || viewId != R.id.btnRoute) {
                    super.onClick(view);
                    return;
                }
                mainActivity.requestLocationPermission(new BookmarkRouteAction(item, mainActivity));
                return;
            }
        }
        return;
    }

    @Override
    public final void onManagerChanged(SlidingDetailsView detailsView) {
        // visible is cleared before the framing, so later calls do nothing until something sets it
        // again.
        if (this.visible) {
            MapOverlayManager mapOverlayManager = this.host.mapController;
            if (mapOverlayManager != null) {
                this.visible = false;
                boolean scrollToTime;
                // True when the details stack holds at least two entries: size 2 gives true, size
                // 1 gives false.
                if (detailsView.getStack().size() >= 2) {
                    scrollToTime = true;

                } else {
                    scrollToTime = false;
                }
                ModelBookmark item = this.getRealmItem();
                if (item != null) {
                    // Builds a box holding only the bookmark's point and shows it at the record's
                    // stored zoom. Float.NaN is passed as the float argument.
                    GLMapBBox box = new GLMapBBox();
                    box.addPoint(item.getInternalLocation());
                    double mapZoom = item.getMapZoom();
                    mapOverlayManager.showBBox(box, this.host, Float.NaN, mapZoom, scrollToTime, false, true);
                }
            }
        }
    }
}
