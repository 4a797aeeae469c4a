/*
 * Shows a details panel for one Realm item (a folder, bookmark or track) and keeps it in step with
 * the database. refresh launches a change subscription for the item and builds a new adapter from
 * the subclass's createItemList. onItemChanged handles Realm object notifications: it closes the
 * panel when the item is deleted, reloads every row on the first emission, and on updates
 * refreshes only the rows that extras lists for each changed field. createBottomBar inflates one
 * of two button bars depending on isDeletedMode, and onClick routes those buttons, plus the
 * toolbar's show-on-map view, to their actions. onPrepare cancels the subscription and clears the
 * item, so refresh has to run again before the panel shows live data.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;
import com.garvobex.galileo.views.ToolbarView;

import io.realm.kotlin.notifications.DeletedObject;
import io.realm.kotlin.notifications.InitialObject;
import io.realm.kotlin.notifications.ObjectChange;
import io.realm.kotlin.notifications.UpdatedObject;
import io.realm.kotlin.types.RealmObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public abstract class BottomDetailsSheet extends RecyclerPanel implements View.OnClickListener, ListCallbacks {
    /**
     * The object on display. It is replaced by every change notification's object and cleared by
     * onPrepare. getRealmItem exposes it only while CategoryStrategy.isValid accepts it.
     */
    public RealmObject item;
    /**
     * Passed to the header by buildMenu to decide whether the description is shown.
     */
    public boolean descriptionVisible;
    /**
     * Either 7 (host is MapFragment2) or 2 (any other host), set once in the constructor and
     * returned unchanged by getMaxSize.
     */
    public int mode;
    /**
     * Any popup still open is dismissed and dropped by onShow.
     */
    public IconPopup popupWindow;
    /**
     * Maps a field name to an Integer[] of adapter row positions that refreshFieldViews notifies
     * when that field changes. A null map, or a field with no entry, refreshes no rows.
     */
    public Map extras;
    public MapOverlayManager overlayManager;
    /**
     * Row built from the cell_title layout. The constructor creates it, so it is never null.
     */
    public final ListItem titleRow;
    /**
     * folderTitle fills this row only when it receives this exact instance, because the check
     * compares references.
     */
    public final ListItem folderTitleRow;
    /**
     * Job returned by the launch in refresh. onPrepare and the deletion branch of onItemChanged
     * cancel it and set it to null.
     */
    public Job subscription;

    public BottomDetailsSheet(final MainActivity mainActivity, final MapBaseFragment fragment, boolean b) {
        super(mainActivity, fragment, b, R.layout.bottom_details);
        // Worked case: a MapFragment2 host gives mode 7, and every other host keeps 2.
        int n = 2;
        if (fragment instanceof MapFragment2) {
            n = 7;
        }
        this.mode = n;
        // The folder row shows the folder icon, and tapping it runs FolderMoveClick bound to this
        // sheet.
        final ListItem folderRow = new ListItem(0, null, 3);
        ListItem.applyIcon(folderRow, R.drawable.ic_item_folder, 0, 6);
        folderRow.setAction(new FolderMoveClick(this));
        this.folderTitleRow = folderRow;
        this.titleRow = new ListItem(R.layout.cell_title, null, 2);
    }

    /**
     * Builds a single text row by substituting the item's date, as formatted by
     * CoordinateFormatter.formatDate, into the title_created_at format. The Arrays.copyOf call
     * only yields the one-element varargs array.
     */
    public static ListItem createdAtItem(final MainActivity activity, final RealmItem item) {
        final String format = activity.getString(R.string.title_created_at);
        return ListItemFactory.textItem(String.format(format,
                Arrays.copyOf(new Object[] { CoordinateFormatter.formatDate(item.getDate()) }, 1)));
    }

    /**
     * Builds one text row with the created line and then the deleted line, taking each date from
     * its own object. Both lines end in '\n', so the text always ends with a newline.
     */
    public static ListItem createdAndDeletedAtItem(final MainActivity activity, final RealmItem item, final ModelDeletedAt deletedAt) {
        final String createdFormat = activity.getString(R.string.title_created_at);
        final String created = String.format(createdFormat,
                Arrays.copyOf(new Object[] { CoordinateFormatter.formatDate(item.getDate()) }, 1));
        final StringBuilder builder = new StringBuilder(created).append('\n');
        final String deletedFormat = activity.getString(R.string.title_deleted_at);
        builder.append(String.format(deletedFormat,
                Arrays.copyOf(new Object[] { CoordinateFormatter.formatDate(deletedAt.getDate()) }, 1))).append('\n');
        return ListItemFactory.textItem(builder.toString());
    }

    /**
     * Returns null without inflating anything when host.dispatchToStack handles the request. In
     * deleted mode it wires Delete and Restore, installs the bar as the extra view and returns
     * null. Otherwise all four image buttons must exist, and the returned holder keeps the route,
     * share and visibility buttons. The delete button is wired to onClick but not stored.
     */
    public final DrawContextHolder createBottomBar(final MainActivity mainActivity, final Object o) {
        if (this.host.dispatchToStack(mainActivity, o, this)) {
            return null;
        }
        // id of the view reported when a required child is missing
        int missingId = R.id.btnDelete;
        // Each successful lookup moves missingId on to the next required view, so the report names
        // the first one missing. Example: btnDelete found but btnRoute absent leaves missingId at
        // btnRoute.
        if (this.isDeletedMode()) {
            final View view = mainActivity.getLayoutInflater().inflate(R.layout.bottom_bar_deleted_item, this.container, false);
            final LinearLayout linearLayout = (LinearLayout) view;
            // The button container is only checked for presence. Its reference is not kept.
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.bottomBarButtons) != null) {
                final View appCompatButton = (AppCompatButton) ViewBindingUtils.findChildViewById(view, R.id.btnDelete);
                if (appCompatButton != null) {
                    missingId = R.id.btnRestore;
                    final View appCompatButton2 = (AppCompatButton) ViewBindingUtils.findChildViewById(view, R.id.btnRestore);
                    if (appCompatButton2 != null) {
                        appCompatButton2.setOnClickListener(this);
                        appCompatButton.setOnClickListener(this);
                        this.setExtraView(linearLayout);
                        return null;
                    }
                }
            }
            else {
                // The container itself is absent, so the report names it instead of btnDelete.
                missingId = R.id.bottomBarButtons;
            }
            // Reached only when a required child is missing. The bar is then neither wired nor
            // installed.
            ErrorReporter.reportNull("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        final View view2 = mainActivity.getLayoutInflater().inflate(R.layout.bottom_bar_realm_item, this.container, false);
        final LinearLayout linearLayout2 = (LinearLayout) view2;
        final View imageButton = (ImageButton) ViewBindingUtils.findChildViewById(view2, R.id.btnDelete);
        if (imageButton != null) {
            missingId = R.id.btnRoute;
            final View imageButton2 = (ImageButton) ViewBindingUtils.findChildViewById(view2, R.id.btnRoute);
            if (imageButton2 != null) {
                missingId = R.id.btnShare;
                final View imageButton3 = (ImageButton) ViewBindingUtils.findChildViewById(view2, R.id.btnShare);
                if (imageButton3 != null) {
                    missingId = R.id.btnVisibility;
                    final View imageButton4 = (ImageButton) ViewBindingUtils.findChildViewById(view2, R.id.btnVisibility);
                    if (imageButton4 != null) {
                        // Reached only when all four buttons exist. The holder is the only
                        // non-null result of this method.
                        final DrawContextHolder drawContextHolder = new DrawContextHolder();
                        drawContextHolder.routeButton = imageButton2;
                        drawContextHolder.shareButton = imageButton3;
                        drawContextHolder.visibilityButton = imageButton4;
                        imageButton2.setOnClickListener(this);
                        imageButton3.setOnClickListener(this);
                        imageButton.setOnClickListener(this);
                        imageButton4.setOnClickListener(this);
                        this.setExtraView(linearLayout2);
                        return drawContextHolder;
                    }
                }
            }
        }
        // Same reporting as the deleted-mode branch. When a lookup fails in the normal bar, the
        // method returns null and installs nothing.
        ErrorReporter.reportNull("Missing required view with ID: ".concat(view2.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public BaseViewHolder createViewHolder(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final int n) {
        return null;
    }

    public abstract ArrayList createItemList();

    /**
     * Looks up the ModelDeletedAt record whose uuid matches the item's, in the Realm opened for
     * the application. The uuid is null when there is no valid item, and the app is null when the
     * host activity is not a BaseMapActivity. Any exception becomes null, so callers treat null as
     * "no record".
     */
    public final ModelDeletedAt findDeletedItem() {
        try {
            final ModelDeletedAt.Companion companion = ModelDeletedAt.Companion;
            final RealmItem realmItem = this.getRealmItem();
            String uuid;
            if (realmItem != null) {
                uuid = realmItem.getUuid();
            }
            else {
                uuid = null;
            }
            final FragmentActivity hostActivity = this.host.getHostActivity();
            BaseMapActivity baseMapActivity;
            if (hostActivity instanceof BaseMapActivity) {
                baseMapActivity = (BaseMapActivity) hostActivity;
            }
            else {
                baseMapActivity = null;
            }
            GalileoApp app;
            if (baseMapActivity != null) {
                app = (GalileoApp) baseMapActivity.getApplication();
            }
            else {
                app = null;
            }
            return companion.findByUUID(uuid, DbHelper.INSTANCE.openRealm(app));
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public int getMaxSize() {
        return this.mode;
    }

    /**
     * Returns the stored object cast to RealmItem only when it is non-null and
     * CategoryStrategy.isValid accepts it; otherwise it returns null. Most actions in this class
     * stop early on null.
     */
    public RealmItem getRealmItem() {
        final RealmObject item = this.item;
        RealmItem cast = null;
        if (item != null) {
            if (CategoryStrategy.isValid(item)) {
                cast = (RealmItem) item;
            }
        }
        return cast;
    }

    public abstract boolean isDeletedMode();

    /**
     * Ignores the click unless the host is a MainActivity and a valid item exists. It then
     * branches on the view id: show on map, visibility, restore, delete or share. A null view or
     * an unknown id does nothing. Every action except show-on-map wraps the item as a FolderItem,
     * a BookmarkItem copied from the bookmark, or a TrackItem, and any other item type leads to no
     * action.
     */
    @Override
    public void onClick(final View view) {
        final FragmentActivity b = this.host.getHostActivity();
        final boolean b2 = b instanceof MainActivity;
        ListItem2 listItem = null;
        MainActivity mainActivity2;
        if (b2) {
            mainActivity2 = (MainActivity) b;
        }
        else {
            mainActivity2 = null;
        }
        if (mainActivity2 == null) {
            return;
        }
        final RealmItem realmItem = this.getRealmItem();
        if (realmItem == null) {
            return;
        }
        Integer id;
        if (view != null) {
            id = view.getId();
        }
        else {
            id = null;
        }
        if (id != null && id == R.id.showOnMap) {
            mainActivity2.showItem(realmItem);
            return;
        }
        if (id == null || id != R.id.btnVisibility) {
            if (id == null || id != R.id.btnRestore) {
                if (id == null || id != R.id.btnDelete) {
                    if (id != null && id == R.id.btnShare) {
                        // A track cannot be shared while it is the one the app's trackRecorder
                        // reports as currently recording.
                        final boolean isTrack = realmItem instanceof ModelTrack;
                        if (isTrack) {
                            final String uuid = ((ModelTrack) realmItem).getUuid();
                            final Application application = mainActivity2.getApplication();
                            if (Equality.areEqual(uuid, ((GalileoApp) application).trackRecorder().currentTrackUuid)) {
                                // 0 is Toast.LENGTH_SHORT. The method returns before the export
                                // menu is built.
                                Toast.makeText(mainActivity2, mainActivity2.getString(R.string.recording_now), 0).show();
                                return;
                            }
                        }
                        if (realmItem instanceof ModelFolder) {
                            listItem = new FolderItem((ModelFolder) realmItem);
                        }
                        else if (realmItem instanceof ModelBookmark) {
                            final ModelBookmark bookmark = (ModelBookmark) realmItem;
                            final BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
                            listItem = bookmarkItem;
                            bookmarkItem.copyFrom(bookmark);
                        }
                        else if (isTrack) {
                            listItem = new TrackItem((ModelTrack) realmItem);
                        }
                        if (listItem != null) {
                            // The export menu receives a one-element list and is anchored to the
                            // clicked view.
                            ShareHelper.showExportMenu(mainActivity2, ListUtils.mutableListOf(new ListItem2[] { listItem }), view);
                        }
                    }
                }
                else if (this.isDeletedMode()) {
                    // In deleted mode, delete acts on the ModelDeletedAt record rather than on the
                    // item. If no record is found, the click does nothing.
                    final ModelDeletedAt deletedAt = this.findDeletedItem();
                    if (deletedAt != null) {
                        final List list = ListUtils.listOf(deletedAt);
                        mainActivity2.confirmDeleteItems(list, null);
                        return;
                    }
                }
                else {
                    ListItem2 toDelete;
                    // Outside deleted mode, the wrapped item goes to confirmDeleteSelection as a
                    // one-element set.
                    if (realmItem instanceof ModelFolder) {
                        toDelete = new FolderItem((ModelFolder) realmItem);
                    }
                    else if (realmItem instanceof ModelBookmark) {
                        final ModelBookmark bookmark = (ModelBookmark) realmItem;
                        final BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
                        toDelete = bookmarkItem;
                        bookmarkItem.copyFrom(bookmark);
                    }
                    else if (realmItem instanceof ModelTrack) {
                        toDelete = new TrackItem((ModelTrack) realmItem);
                    }
                    else {
                        toDelete = null;
                    }
                    if (toDelete != null) {
                        final HashSet set = SetUtils.hashSetOf(new ListItem2[] { toDelete });
                        mainActivity2.confirmDeleteSelection(set, null);
                        return;
                    }
                }
            }
            else {
                // Restore hands the deleted-at record to handleFileList. A missing record makes
                // the click a no-op.
                final ModelDeletedAt deletedAt = this.findDeletedItem();
                if (deletedAt != null) {
                    mainActivity2.handleFileList(ListUtils.listOf(deletedAt));
                    return;
                }
            }
        }
        else {
            // The visibility toggle runs ToggleVisibilityAction on the wrapped item through
            // DbHelper.withRealm.
            if (realmItem instanceof ModelFolder) {
                listItem = new FolderItem((ModelFolder) realmItem);
            }
            else if (realmItem instanceof ModelBookmark) {
                final ModelBookmark bookmark = (ModelBookmark) realmItem;
                final BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
                listItem = bookmarkItem;
                bookmarkItem.copyFrom(bookmark);
            }
            else if (realmItem instanceof ModelTrack) {
                listItem = new TrackItem((ModelTrack) realmItem);
            }
            if (listItem != null) {
                DbHelper.withRealm(new ToggleVisibilityAction(listItem));
                return;
            }
        }
    }

    /**
     * Handles one object-change notification. Each type of change has its own path: deletion tears
     * down, InitialObject does a full reload, and UpdatedObject does per-field refreshes.
     */
    public void onItemChanged(final ObjectChange change) {
        // Stored before branching, so even a deletion replaces the item with the notification's
        // object.
        this.item = (RealmObject) change.getObj();
        final MapBaseFragment host = this.host;
        if (change instanceof DeletedObject) {
            final Job subscription = this.subscription;
            BaseMapActivity mainActivity = null;
            if (subscription != null) {
                // Cancelling first means the torn-down panel holds no live subscription.
                subscription.cancel((CancellationException) null);
            }
            this.subscription = null;
            // A reversed panel closes itself through details.closeDetails. Otherwise the host
            // fragment is popped from MainActivity's back stack. If neither object is available,
            // nothing is closed.
            if (this.reversed) {
                final SlidingDetailsView details = this.details;
                if (details != null) {
                    details.closeDetails(true, this);
                    return;
                }
            }
            else {
                final FragmentActivity b = host.getHostActivity();
                if (b instanceof MainActivity) {
                    mainActivity = (MainActivity) b;
                }
                if (mainActivity != null) {
                    mainActivity.popFragmentBack(host);
                    return;
                }
            }
        }
        else {
            if (change instanceof InitialObject) {
                // On the first emission, every row is rebuilt from the existing adapter.
                this.clearExtraView();
                super.adapter.reloadAll();
                return;
            }
            // Any change type other than deleted, initial or updated is passed to
            // ExceptionThrower.raise.
            if (!(change instanceof UpdatedObject)) {
                ExceptionThrower.raise();
                return;
            }
            // Example: the changed fields ["name", "descr"]. "name" first calls
            // onBackStateChanged(true) and then refreshFieldViews("name"). "descr" only goes
            // through refreshFieldViews. A "visible" change also clears the extra view.
            for (final String s : ((UpdatedObject) change).getChangedFields()) {
                if (Equality.areEqual(s, "name")) {
                    host.onBackStateChanged(true);
                }
                else if (Equality.areEqual(s, "visible")) {
                    this.clearExtraView();
                }
                this.refreshFieldViews(s);
            }
        }
    }

    /**
     * After this call getRealmItem returns null, and clicks, header building and toolbar setup
     * stop early until an item is set again.
     */
    @Override
    public void onPrepare() {
        final Job subscription = this.subscription;
        if (subscription != null) {
            subscription.cancel((CancellationException) null);
        }
        this.subscription = null;
        this.item = null;
    }

    @Override
    public void onResume() {
        // Resuming resets the sheet in the same way as onPrepare.
        this.onPrepare();
    }

    @Override
    public void onShow() {
        // Called when the sheet is shown, so a popup from an earlier showing does not stay on
        // screen.
        final IconPopup popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;
    }

    @Override
    public void refresh() {
        // Clears the extra view before anything else, so the early return for a non-MainActivity
        // host still leaves the extra view cleared.
        this.clearExtraView();
        final MapBaseFragment host = this.host;
        final FragmentActivity b = host.getHostActivity();
        MainActivity mainActivity;
        if (b instanceof MainActivity) {
            mainActivity = (MainActivity) b;
        }
        else {
            mainActivity = null;
        }
        if (mainActivity == null) {
            return;
        }
        final RealmItem realmItem = this.getRealmItem();
        RealmObject item;
        if (realmItem instanceof RealmObject) {
            item = (RealmObject) realmItem;
        }
        else {
            item = null;
        }
        if (item != null) {
            // The collector runs in the host view's lifecycle scope. Its Job is kept so that
            // onPrepare or a deletion can cancel it.
            this.subscription = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemChangesTask(item, this));
        }
        // A new adapter is built from createItemList on every refresh, and the RecyclerView is
        // pointed at it.
        super.adapter = new ItemAdapter(mainActivity, this, this.createItemList());
        super.recyclerView.setAdapter(super.adapter);
    }

    /**
     * Returns at once while the RecyclerView is computing a layout, because RecyclerView rejects
     * adapter notifications at that time. Example: with extras {"descr" → [1, 3]},
     * refreshFieldViews("descr") notifies the details view and then rows 1 and 3.
     */
    public final void refreshFieldViews(final String s) {
        if (this.recyclerView.isComputingLayout()) {
            return;
        }
        // The details header shows name and description, so only those two fields notify it.
        if (s.equals("name") || s.equals("descr")) {
            final SlidingDetailsView details = this.details;
            if (details != null) {
                details.notifyDetailsChanged();
            }
        }
        final Map extras = this.extras;
        Integer[] rows;
        if (extras != null) {
            rows = (Integer[]) extras.get(s);
        }
        else {
            rows = null;
        }
        if (rows != null && rows.length != 0) {
            final int length = rows.length;
            for (int i = 0; i < length; i++) {
                final int intValue = rows[i];
                super.adapter.notifyRowChanged(intValue);
            }
        }
    }

    /**
     * Returns 2 and leaves the toolbar alone in four cases: a RouteSetPanel is on the details
     * stack, the host is a MapFragment2, the host activity is not a MainActivity, or the toolbar
     * is null. Otherwise it sets the title, installs the show-on-map button and returns 0. The
     * boolean argument is not read.
     */
    public final int configureToolbar(final boolean b) {
        final MapBaseFragment host = this.host;
        final SlidingDetailsView detailsPanel = host.detailsPanel;
        Iterable stack;
        RecyclerPanel recyclerPanel;
        if (detailsPanel != null && (stack = detailsPanel.getStack()) != null) {
            final Iterator iterator = stack.iterator();
            Object next;
            // Scans the stack for the first RouteSetPanel. next is null when the stack has none.
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
            } while (!((RecyclerPanel) next instanceof RouteSetPanel));
            recyclerPanel = (RecyclerPanel) next;
        }
        else {
            recyclerPanel = null;
        }
        if (recyclerPanel != null) {
            return 2;
        }
        if (host instanceof MapFragment2) {
            return 2;
        }
        final FragmentActivity b2 = host.getHostActivity();
        MainActivity mainActivity;
        if (b2 instanceof MainActivity) {
            mainActivity = (MainActivity) b2;
        }
        else {
            mainActivity = null;
        }
        if (mainActivity == null) {
            return 2;
        }
        final ToolbarView toolbar = host.toolbar;
        if (toolbar == null) {
            return 2;
        }
        final RealmItem realmItem = this.getRealmItem();
        String displayName = null;
        if (realmItem != null) {
            final Resources resources = mainActivity.getResources();
            displayName = realmItem.getDisplayName(resources);
        }
        // The title is null when there is no valid item.
        toolbar.setTitleText(displayName);
        // Clicks on the inflated view go to onClick.
        final View inflate = mainActivity.getLayoutInflater().inflate(R.layout.toolbar_show_on_map, toolbar, false);
        inflate.setOnClickListener(this);
        final SlidingDetailsView details = this.details;
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE. The button is hidden in full-screen details or
        // when the can_show_on_map argument is false. Missing arguments or a missing key leave it
        // shown.
        if (details == null || !details.getFullScreen()) {
            final BaseBundle arguments = host.getArguments();
            if (arguments == null || arguments.getBoolean("can_show_on_map", true)) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
        }
        else {
            visibility = 8;
        }
        inflate.setVisibility(visibility);
        toolbar.setRightButton(inflate);
        toolbar.setBottomView(null);
        return 0;
    }

    @Override
    public void buildMenu(final DetailsHeader header, final ListItem listItem) {
        final RealmItem realmItem = this.getRealmItem();
        if (realmItem == null) {
            return;
        }
        final FragmentActivity b = this.host.getHostActivity();
        MainActivity mainActivity;
        if (b instanceof MainActivity) {
            mainActivity = (MainActivity) b;
        }
        else {
            mainActivity = null;
        }
        if (mainActivity == null) {
            return;
        }
        final Resources resources = mainActivity.getResources();
        ListItem2 listItem3;
        if (realmItem instanceof ModelFolder) {
            listItem3 = new FolderItem((ModelFolder) realmItem);
        }
        else if (realmItem instanceof ModelBookmark) {
            final ModelBookmark bookmark = (ModelBookmark) realmItem;
            final BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
            listItem3 = bookmarkItem;
            bookmarkItem.copyFrom(bookmark);
        }
        else if (realmItem instanceof ModelTrack) {
            listItem3 = new TrackItem((ModelTrack) realmItem);
        }
        else {
            listItem3 = null;
        }
        if (listItem3 != null) {
            // In deleted mode the title gets no click action, so the item cannot be renamed there.
            if (this.isDeletedMode()) {
                header.setTitle(realmItem.getDisplayName(resources), null);
            }
            else {
                header.setTitle(realmItem.getDisplayName(resources), new RenameClick(mainActivity, realmItem, listItem3));
            }
            final String descr = realmItem.getDescr();
            header.setDescriptionVisible(this.descriptionVisible);
            // A null or empty description shows the title_enter_description text instead. Editing
            // either case goes through DescriptionEditAction.
            header.setDescription((descr == null || descr.length() == 0) ? resources.getText(R.string.title_enter_description) : realmItem.getDescr(), true, new DescriptionEditAction(this, header, mainActivity, realmItem, listItem3));
        }
    }

    @Override
    public void folderTitle(final ListItem listItem) {
        if (listItem == this.folderTitleRow) {
            final RealmItem realmItem = this.getRealmItem();
            if (realmItem != null) {
                final FragmentActivity b = this.host.getHostActivity();
                Context context;
                if (b instanceof MainActivity) {
                    context = (MainActivity) b;
                }
                else {
                    context = null;
                }
                if (context == null) {
                    return;
                }
                final List<ModelFolder> parents = ModelFolder.Companion.findParents(DbHelper.instance.getRealm(), realmItem.getFolderUuid());
                // An empty parent list shows the my_collections string.
                if (parents.isEmpty()) {
                    listItem.setTitle(context.getString(R.string.my_collections), 0);
                    return;
                }
                final StringBuilder sb = new StringBuilder();
                for (final ModelFolder modelFolder : parents) {
                    // The names are joined with ">" in the order findParents returns them.
                    // Example: parents A then B give "A>B".
                    if (sb.length() != 0) {
                        sb.append(">");
                    }
                    final Resources resources = context.getResources();
                    sb.append(modelFolder.getDisplayName(resources));
                }
                listItem.setTitle(sb.toString(), 0);
            }
        }
    }
}
