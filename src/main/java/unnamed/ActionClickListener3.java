package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.RealmItem;

import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glroute.CostingOptions;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * One click handler for several unrelated actions. kind picks the action and decides how target,
 * arg and host are cast, so a mismatch throws ClassCastException on click.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    public final int kind;

    public final Object host;

    public final Object target;

    public final Object arg;

    /**
     * The three constructors differ only in parameter order; all fill the same four fields.
     */
    public ActionClickListener3(MainActivity activity, Object target,
            Object arg, int kind) {
        this.kind = kind;
        this.host = activity;
        this.target = target;
        this.arg = arg;
    }

    public ActionClickListener3(Object target, Object arg, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.host = host;
    }

    public ActionClickListener3(ListItem listItem, MainActivity activity, Object arg, int kind) {
        this.kind = kind;
        this.target = listItem;
        this.host = activity;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        SearchQuery query = null;
        Bundle bundle = null;
        MainActivity activity = null;
        GLMapVectorObject vectorObject = null;
        ViewGroup group = null;
        switch (kind) {
            // Kind 0 (the category icon of a bookmark's details sheet) moved to CategoryMenuClick.
            // Kind 1 (a backup file shared as a zip) moved to ClickHandler.
            // Kind 2 shows a popup of bicycle types anchored to the clicked view; 8388613 is
            // Gravity.END.
            case 2: {
                MainActivity mainActivity = (MainActivity) host;
                CostingOptions.Bicycle bicycle = (CostingOptions.Bicycle) target;
                BicycleRouteOptionsProvider optionsProvider = (BicycleRouteOptionsProvider) arg;
                SaleViews popup = new SaleViews(mainActivity, view, 8388613);
                PopupMenuModel menu = (PopupMenuModel) popup.menu;
                int[] bicycleTypes = BicycleTypes.values;
                // one checkable entry per bicycle type
                for (int i = 0; i < 4; i++) {
                    // Exactly four entries are read, so BicycleTypes.values must hold at least
                    // four. Types 0 to 3 map to road, hybrid, cross and mountain, and any other
                    // value keeps the hybrid title.
                    int bicycleType = bicycleTypes[i];
                    int titleRes = R.string.bike_type_road;
                    if (bicycleType != 0) {
                        titleRes = R.string.bike_type_hybrid;
                        if (bicycleType != 1) {
                            if (bicycleType == 2) {
                                titleRes = R.string.bike_type_cross;
                            } else if (bicycleType == 3) {
                                titleRes = R.string.bike_type_mountain;
                            }
                        }
                    }
                    // The menu item id carries the bicycle type itself.
                    PopupMenuItem item = (PopupMenuItem) menu.add(0, bicycleType, 0, titleRes);
                    item.setCheckable(true);
                    item.setChecked(bicycle.bicycleType == bicycleType);
                }
                popup.itemClickListener = new CallbackDispatcher(bicycle, optionsProvider, 17);
                // Makes group 0 exclusive, so only one type can show as checked.
                menu.setGroupCheckable(0, true, true);
                PopupHelper helper = (PopupHelper) popup.popupHelper;
                // A click while the popup is already open does not show it again. Without an
                // anchor it fails through throwIllegalState.
                if (!helper.isShowing()) {
                    if (helper.anchor == null) {
                        Logger2.throwIllegalState("MenuPopupHelper cannot be used without an anchor");
                    } else {
                        helper.showPopup(0, 0, false, false);
                    }
                }
                return;
            }
            // Kind 3 (the name of a details sheet's item) moved to RenameClick.
            // Kind 4 selects the clicked point by its position in the route's point list.
            case 4: {
                RouteSetPanel panel =
                        (RouteSetPanel) target;
                RoutePoint routePoint =
                        (RoutePoint) arg;
                Activity hostActivity = (MainActivity) host;
                RouteManager routeManager = panel.routeManager;
                routeManager.select(routeManager.points.find(routePoint), (GalileoApp) hostActivity.getApplication());
                return;
            }
            // Kind 5 picks a search result as a route point. Items whose value is not a
            // GLMapVectorObject are ignored, and host supplies the point name.
            case 5: {
                ListItem listItem = (ListItem) target;
                SearchAddressFragment searchFragment =
                        (SearchAddressFragment) arg;
                String name = (String) host;
                Object value = listItem.values.get(16);
                if (value instanceof GLMapVectorObject) {
                    vectorObject = (GLMapVectorObject) value;
                }
                if (vectorObject != null) {
                    MapGeoPoint mapGeoPoint = new MapGeoPoint(vectorObject.point());
                    searchFragment.selectPoint(new RoutePoint(mapGeoPoint.lat, mapGeoPoint.lon, name, 0, null, 56));
                }
                return;
            }
            // Kind 6 searches the item's text in the address fragment. Null or empty text starts
            // no search.
            case 6: {
                ListItem listItem = (ListItem) target;
                MainActivity mainActivity = (MainActivity) host;
                SearchAddressFragment searchFragment = (SearchAddressFragment) arg;
                CharSequence text = listItem.getText(mainActivity);
                String title = text != null ? text.toString() : null;
                if (!(title == null || title.length() == 0)) {
                    query = new SearchQuery(ListUtils.listOf(new TextInputSource(title)));
                }
                if (query == null) {
                    return;
                }
                searchFragment.search(query, 2);
                return;
            }
            // Any other kind (8: the search sheet's hint insert button) moved to HintInsertClick.
            default:
                return;
        }
    }
}
