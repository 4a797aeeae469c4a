/*
 * Dispatches one click to one of several UI reactions chosen by an integer action id. The
 * reactions are: passing a list row to its screen, putting a picked language first in the map
 * locale order, opening a fragment, item or sheet, removing a list row through a database task,
 * showing a compass or GPS heading popup, starting map work for a relation, offering copy menus,
 * and toggling an expandable details section. The receiver and argument are untyped, and each
 * branch casts them to the types it needs, so the code creating the listener must pair each id
 * with matching objects. Several branches act only when the host fragment's B() result is a
 * MainActivity, and otherwise do nothing. Any Throwable raised in a branch, including checked
 * reflection exceptions, leaves onClick unchanged through rethrowUnchecked.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.data.CacheCategory;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glsearch.GLSearchCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import androidx.fragment.app.FragmentActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Because each branch casts receiver and argument to its own types, a listener built with a
     * mismatched pair fails with ClassCastException only when the view is clicked.
     */
    public final Object receiver;
    public final int actionId;
    public final Object argument;

    /**
     * The parameter order differs from the field order: argument comes second and the action id
     * comes last.
     */
    public ActionClickListener(Object receiver, Object argument, int actionId) {
        this.actionId = actionId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns from inside the switch. The try exists only so any Throwable,
        // checked or not, leaves through rethrowUnchecked.
        try {
            int searchMode = 0;
            ListItem action;
            CacheCategory cacheCategory;
            Object obj;
            BaseSelectionFragment baseFragment;
            MainActivity context;
            switch (this.actionId) {
                case 0:
                    // Cases 0 and 3 just hand the bound ListItem to the receiver's own
                    // onItemClicked.
                    baseFragment = (BaseSelectionFragment) this.receiver;
                    action = (ListItem) this.argument;
                    baseFragment.onItemClicked(action);
                    return;
                case 1:
                    String language = (String) this.receiver;
                    LanguagePickerDialog helper = (LanguagePickerDialog) this.argument;
                    // Here and in later branches, getClass() has its result discarded. It only
                    // makes a null reference fail with NullPointerException before that reference
                    // is used.
                    AppSettings.INSTANCE.getClass();
                    int unitSystem = AppSettings.getLocaleSettings().unitSystem;
                    String[] strArr = new String[]{language};
                    String[] order = AppSettings.getLocaleSettings().order;
                    int length = order.length;
                    // copyOf gives an array of length+1 with the language at index 0 and null
                    // after it, and arraycopy then fills slots 1 to length. For order {"en","de"}
                    // and language "fr", the result is {"fr","en","de"}. Existing entries are kept
                    // as they are.
                    Object copyOf = Arrays.copyOf(strArr, length + 1);
                    System.arraycopy(order, 0, copyOf, 1, length);
                    // The unit system read before the change is passed through, so only the
                    // language order changes.
                    AppSettings.setLocaleSettings(new GLMapLocaleSettings((String[]) copyOf, unitSystem));
                    helper.dismiss();
                    return;
                // Case 2 (a backup row of the data backup screen: restore) is BackupRestoreClick.
                case 3:
                    DataBackupScreen backupScreen2 = (DataBackupScreen) this.receiver;
                    action = (ListItem) this.argument;
                    backupScreen2.onItemClicked(action);
                    return;
                // Case 4 (a trash row: the deleted object's page) is DeletedObjectClick.
                case 6:
                    BaseMapActivity mapActivity = (BaseMapActivity) this.receiver;
                    // The argument must be a Class with a no-argument constructor. Reflection
                    // failures are checked exceptions and reach the caller through
                    // rethrowUnchecked.
                    lz1 newFragment = (lz1) ((Class) this.argument).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    newFragment.getClass();
                    mapActivity.replaceFragmentAsync(newFragment);
                    return;
                // Case 7 (the map sources page's row) is PanelSourceClick.
                // Case 8 (a map sources screen's row) is SourceSelectClick.
                case 9:
                    MainActivity mainActivity = (MainActivity) this.receiver;
                    MainActivity.openItemSheet(mainActivity, ((ListItem2) this.argument).value, 0);
                    return;
                case 10:
                    RemovableItemHolder holder = (RemovableItemHolder) this.receiver;
                    ItemListAdapter adapter = (ItemListAdapter) this.argument;
                    int c = holder.position();
                    // Positions outside the adapter's items list are ignored, so the database task
                    // and the refresh run only for a row that still maps to an item.
                    if (c >= 0 && c < adapter.items.size()) {
                        DbHelper.instance.withRealm(new RealmTask(adapter, c, 4));
                        adapter.refreshItem(c);
                    }
                    return;
                case 11:
                    ItemListAdapter listAdapter = (ItemListAdapter) this.receiver;
                    int c2 = ((ViewPlaceholder) this.argument).position();
                    FragmentActivity context5 = listAdapter.fragment.B();
                    if (!(context5 instanceof MainActivity)) {
                        context5 = null;
                    }
                    context = (MainActivity) context5;
                    if (context != null) {
                        // The item is opened only for a non-negative position, but refreshItem is
                        // called with c2 whenever a MainActivity is found.
                        if (c2 >= 0) {
                            context.openItem(listAdapter.items.get(c2));
                        }
                        listAdapter.refreshItem(c2);
                    }
                    return;
                // case 12 (the pedestrian routing options' rotate map row) moved to RotateModeClick.
                case 13:
                    MainActivity context7 = (MainActivity) this.receiver;
                    NavigationOptionsFragment navigationFragment = (NavigationOptionsFragment) this.argument;
                    // Builds a popup anchored at the clicked view. Menu ids 0 and 1 (compass and
                    // GPS) are compared with the stored setting, so a stored value of 1 checks the
                    // GPS entry.
                    SaleViews menuHelper2 = new SaleViews(context7, view, 8388613);
                    MenuModel menu2 = (MenuModel) menuHelper2.menu;
                    AppSettings prefs2 = AppSettings.INSTANCE;
                    prefs2.getClass();
                    int headingSource2 = AppSettings.getInt(AppSettings.navigationStraightRotateMode, prefs2, AppSettings.settingDescriptors[51]);
                    for (int menuIndex2 = 0; menuIndex2 < 2; menuIndex2++) {
                        MenuEntry item3 = (MenuEntry) menu2.add(0, menuIndex2, 0, menuIndex2 == 0 ? R.string.compass : R.string.gps);
                        item3.setCheckable(true);
                        item3.setChecked(headingSource2 == menuIndex2);
                    }
                    // The chosen entry is handled by DispatchingCallback with selector 5 and the
                    // navigation fragment, not by this listener.
                    menuHelper2.onMenuItemClick = new DispatchingCallback(5, navigationFragment);
                    // With exclusive set to true, the group acts like radio buttons, so only one
                    // of the two entries shows as checked.
                    menu2.setGroupCheckable(0, true, true);
                    PopupHelper helper3 = (PopupHelper) menuHelper2.popupHelper;
                    // A second click while the popup is open does nothing. Without an anchor, the
                    // popup is not shown and Logger2.fail is called instead.
                    if (helper3.isShowing()) {
                        return;
                    }
                    if (helper3.anchorView != null) {
                        helper3.showPopup(0, 0, false, false);
                        return;
                    } else {
                        Logger2.fail("MenuPopupHelper cannot be used without an anchor");
                        return;
                    }
                case 14:
                    RelationPage relationPage = (RelationPage) this.receiver;
                    GLMapRelation relation = (GLMapRelation) this.argument;
                    lz1 fragment = relationPage.host;
                    FragmentActivity context8 = fragment.B();
                    if (!(context8 instanceof MainActivity)) {
                        context8 = null;
                    }
                    if (context8 != null) {
                        obj = fragment;
                        // The map coroutine runs only when the host's B() result is a MainActivity
                        // and the host itself is a MapFragment2. Otherwise the click has no
                        // effect.
                        if (!(fragment instanceof MapFragment2)) {
                            obj = null;
                        }
                        MapFragment2 mapFragment = (MapFragment2) obj;
                        if (mapFragment != null) {
                            CoroutineLauncher.launch(ParcelAndMiscHelpers.toFlowOf(fragment), null, null, new CoroutineBlocks(mapFragment, relation, null, 21), 3);
                            return;
                        }
                        return;
                    }
                    return;
                // case 15 (the route points sheet's edit button of a saved place) moved to FavoriteEditAction.
                // case 16 (a route planner point's row: the search sheet) moved to RoutePointSearchClick.
                // cases 17 and 18 (the address search's "choose place" and result rows) moved to
                // AddressPickOnMapClick and AddressResultClick.
                // cases 19 and 20 (the search sheet's history and result rows) moved to SearchObjectClick and
                // SearchResultClick.
                // case 21 (the settings screen's theme row) moved to ThemeChoiceAction.
                // case 22 (the track page's colour dot) moved to TrackColorClick.
                // case 23 (the track page's Edit track) is TrackEditAction.
                // case 24 (the tracks and markers screen's marker category row) moved to MarkerCategoryRowClick.
                // case 25 (the profile's Play subscription row) moved to SharedClickAction.
                case 26:
                    ObjectInfoPage infoPage = (ObjectInfoPage) this.receiver;
                    MapGeoPoint point = (MapGeoPoint) this.argument;
                    // As in cases 14 and 27, the host's B() result must be a MainActivity. The
                    // copy menu is anchored at the clicked view and receives the point's latitude
                    // and longitude.
                    FragmentActivity context16 = infoPage.host.B();
                    if (!(context16 instanceof MainActivity)) {
                        context16 = null;
                    }
                    context = (MainActivity) context16;
                    if (context != null) {
                        view.getClass();
                        int menuFlags = MainActivity.MENU_FLAGS;
                        context.showCopyCoordinatesMenu(view, point.lat, point.lon, 0, 0);
                        return;
                    }
                    return;
                case 27:
                    ObjectInfoPage infoPage2 = (ObjectInfoPage) this.receiver;
                    i15 textRef = (i15) this.argument;
                    FragmentActivity context17 = infoPage2.host.B();
                    if (!(context17 instanceof MainActivity)) {
                        context17 = null;
                    }
                    context = (MainActivity) context17;
                    if (context != null) {
                        view.getClass();
                        // textRef.o is cast to CharSequence, so any other type stored there fails
                        // with ClassCastException at click time.
                        context.showCopyMenu(view, (CharSequence) textRef.o);
                        return;
                    }
                    return;
                // Any actionId without its own case, for instance 2, 4 or 28, reaches this branch
                // and is treated as the info page's expand toggle.
                default:
                    ObjectInfoPage infoPage3 = (ObjectInfoPage) this.receiver;
                    ExpandToggle toggle = (ExpandToggle) this.argument;
                    // The flag is flipped first so the toggle and the details view both see the
                    // new state. When details is null, only the toggle changes.
                    infoPage3.expanded = !infoPage3.expanded;
                    toggle.setExpanded(infoPage3.expanded);
                    SlidingDetailsView details = infoPage3.details;
                    if (details != null) {
                        details.notifyDetailsChanged();
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. Writing throw here lets the compiler accept that
            // onClick cannot fall through.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased. The original
     * Throwable is therefore thrown unchanged, without wrapping, even when it is a checked
     * exception.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
