package com.garvobex.galileo;

import android.app.AlertDialog;
import android.widget.EditText;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.TrackItem;
import kotlin.jvm.functions.Function1;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.data.MapSource;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;

import globus.glmap.GLMapTrackData;
import globus.glmap.MapGeoPoint;
import globus.glmap.SelneRexRenderer;

import io.realm.kotlin.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppSettings;
import unnamed.BaseMapActivity;
import unnamed.MapOverlayCallback;
import unnamed.LoadTrackChartsKt;
import unnamed.BookmarkDetails;
import unnamed.CoordinateFormatter;
import unnamed.CreateBookmarkTask;
import unnamed.CreateBookmarkTransaction;
import unnamed.DbHelper;
import unnamed.DeleteBackupCoroutine;
import unnamed.DeleteForeverWrite;
import unnamed.ButtonsDialog;
import unnamed.DeletedIdsRestoreCoroutineKt;
import unnamed.DialogItem;
import unnamed.ErrorDialogFunction;
import unnamed.ListItem2;
import unnamed.ImportFilesTask;
import unnamed.OnboardingStep;
import unnamed.OnboardingViews;
import unnamed.ItemSheetFragment;
import unnamed.MainActivityAction;
import unnamed.MapFragment2;
import unnamed.MapOverlayManager;
import unnamed.OpenDownloadsAction;
import unnamed.RecordTrackAction;
import unnamed.SubscriptionFragment;

/**
 * The program's only activity (launcher, singleTop), holding the screens in
 * main_activity_container, the main map screen (MapFragment2) first, and handing on the widgets'
 * record extra, the download notifications' dlFragment (the map downloads screen), the files it
 * is sent and the OAuth redirect.
 */
public final class MainActivity extends BaseMapActivity {
    public static final int ZERO = 0;
    public static final int stable = 0;

    public static final int REQUEST_LOCATION_PERMISSION = 3000;

    /** What a successful sign-in goes on with: the onboarding's next step (set on its sign-in step). */
    public Function0 pendingCallback;
    /** What a successful sign-in from the settings' account button goes on with. */
    public Function1 pendingAction;
    /** Host of the redirect_uri the Google and Facebook sign-in pages return to. */
    public static final String OAUTH_REDIRECT_HOST = "oauth.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // BaseMapActivity.onCreate has set resumed, so the map screen is added right away, tagged
        // with its class name; after a restart the fragment manager has restored it and it is found.
        // The map screen sets itself up in DefaultMode once its view exists (ScopedTask).
        this.findOrAddFragment(MapFragment2.class);
        // After a restart the intent was handed on already.
        if (savedInstanceState == null) {
            // The launches are counted (session_counter); the first one opens the onboarding over
            // the map, from its first step.
            int runs = AppSettings.INSTANCE.getRunCount();
            AppSettings.setInt(AppSettings.runCount, AppSettings.INSTANCE, AppSettings.settingDescriptors[93], runs + 1);
            if (runs == 0) {
                OnboardingViews.showOnboardingScreen(this, OnboardingStep.WELCOME, false);
            }
            this.handleIntent(this.getIntent());
        }
    }

    /**
     * The end of an attempt to turn sync on (SyncEnableCoroutine), refused or synced: its progress
     * closes and the screens that show whether sync is on read it again.
     */
    public final void onSyncEnableFinished() {
        this.dismissProgressDialog();
        AppSettings.notifyListeners("syncEnabled");
    }

    /** Deletes trashed items for good: their copies and records leave the trash (DeleteForeverWrite). */
    public final void deleteFileForever(List<ModelDeletedAt> records) {
        Realm trashRealm = DbHelper.INSTANCE.getLocalRealm();
        trashRealm.writeBlocking(new DeleteForeverWrite(records, trashRealm));
    }

    /**
     * Stores a bookmark at the point (CreateBookmarkTransaction: at the zoom, with the altitude or
     * the place's details as description, the place's name unless one is given); null when none
     * is made.
     */
    public final ModelBookmark createBookmark(MapGeoPoint point, double zoom, double altitude, String name) {
        return DbHelper.withRealm(new CreateBookmarkTransaction(zoom, altitude, this, point, name));
    }

    /**
     * A bookmark at the point (the widget's "Save current location", MainActivityAction 2), made as
     * the long-press menu makes one (CreateBookmarkTask) at the map's zoom, with the altitude when
     * known and [name] or the place's name. The fix's bearing or accuracy is not stored.
     */
    public final void saveMarker(MapGeoPoint point, double altitude, float fixValue, String name) {
        new CreateBookmarkTask(Double.NaN, altitude, this, point, name).invoke();
    }

    /** The main map screen, the fragment tagged MapFragment2 in main_activity_container. */
    public final MapFragment2 mainMapFragment() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(MapFragment2.class.getName());
        return fragment instanceof MapFragment2 ? (MapFragment2) fragment : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.handleIntent(intent);
    }

    /** Runs the action once fine and coarse location are granted; asks for them if needed. */
    public final void requestLocationPermission(Function0 action) {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        this.requestPermissionsWithCallback(permissions, REQUEST_LOCATION_PERMISSION, granted -> {
            if ((Boolean) granted) {
                action.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The search sheet's voice button: the speech recognizer's first text becomes the query of the
     * search sheet shown over the main map; says why when no recognizer can be started.
     */
    public final void startVoiceInput() {
        Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        androidx.activity.result.ActivityResultLauncher[] launcher = new androidx.activity.result.ActivityResultLauncher[1];
        launcher[0] = this.getActivityResultRegistry().register("voice_input", new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
            launcher[0].unregister();
            Intent data = result.getData();
            ArrayList<String> texts = data != null ? data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS) : null;
            MapFragment2 map = this.mainMapFragment();
            unnamed.SlidingDetailsView details = map != null ? map.detailsPanel : null;
            if (texts != null && !texts.isEmpty() && details != null && details.getCurrentDetails() instanceof unnamed.SearchBottomSheet) {
                ((unnamed.SearchBottomSheet) details.getCurrentDetails()).performSearch(new unnamed.SearchQuery(java.util.Collections.singletonList(new unnamed.TextInputSource(texts.get(0)))), 0);
            }
        });
        try {
            launcher[0].launch(intent);
        } catch (ActivityNotFoundException e) {
            launcher[0].unregister();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The privacy screen's app analytics switch: stored as AppSettings.isAppAnalyticsSend. */
    public final void setAnalyticsEnabled(boolean enabled) {
        AppSettings.setBoolean(AppSettings.isAppAnalyticsSend, AppSettings.INSTANCE, AppSettings.settingDescriptors[94], enabled);
    }

    /** Opens the link in the app that handles it (the browser); says why when none can. */
    public final void openUrl(String url) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A wikipedia tag's article ("lang:Title", or a title alone for English) in the browser. */
    public final void openWikipedia(String value) {
        int colon = value.indexOf(':');
        String lang = colon > 0 ? value.substring(0, colon) : "en";
        String title = (colon > 0 ? value.substring(colon + 1) : value).trim().replace(' ', '_');
        openUrl("https://" + lang + ".wikipedia.org/wiki/" + Uri.encode(title));
    }

    /** A menu at the view that copies the text to the clipboard. */
    public final void showCopyMenu(android.view.View view, CharSequence text) {
        android.widget.PopupMenu menu = new android.widget.PopupMenu(this, view);
        menu.getMenu().add(R.string.copy).setOnMenuItemClickListener(item -> {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
            return true;
        });
        menu.show();
    }

    /**
     * Hands on what the activity is started with: the widgets' record extra, the download
     * notifications' dlFragment, and the files sent to it go to the importer.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("widget_toggle_track_record", false)) {
            // The widget sends this only while no track is being recorded.
            intent.removeExtra("widget_toggle_track_record");
            // A widget tap can start the app: the action reads the database once it is open.
            DbHelper.INSTANCE.whenRealmReady((GalileoApp) this.getApplication(), () -> new RecordTrackAction(this, 1).invoke());
        }
        if (intent.getBooleanExtra("widget_save_current_location", false)) {
            // The large widget's "Save current location": a bookmark at the last fix, on the map once
            // the database is open (the map's controller exists after onCreate).
            intent.removeExtra("widget_save_current_location");
            DbHelper.INSTANCE.whenRealmReady((GalileoApp) this.getApplication(), () -> this.runWhenReady(new MainActivityAction(this, 2)));
        }
        this.handleDownloadsExtra(intent);
        HashSet<Uri> uris = importedUris(intent);
        if (!uris.isEmpty()) {
            // Handled once: a recreated activity does not import the same files again.
            intent.setAction(Intent.ACTION_MAIN);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new ImportFilesTask(uris, this));
        }
    }

    /** Rows of the list screens waiting for their delayed removal (swiped away, undo still open). */
    public final Map<Object, Runnable> pendingRemovals = new HashMap<>();

    /** The download notifications' dlFragment: the map downloads screen opens over the map. */
    private void handleDownloadsExtra(Intent intent) {
        if (intent.getBooleanExtra("dlFragment", false)) {
            intent.removeExtra("dlFragment");
            new OpenDownloadsAction(this, 4).invoke();
        }
    }

    /**
     * The main map takes up what a list screen chose (BaseSelectionFragment's selected row): its
     * base map and overlays are set again from the settings.
     */
    public final void updateMap() {
        MapFragment2 map = this.mainMapFragment();
        MapOverlayManager controller = map != null ? map.mapController : null;
        if (controller != null) {
            new MapOverlayCallback(0, controller, MapOverlayManager.class, "updateBase", "updateBase()V", 0, 26).invoke();
            new MapOverlayCallback(0, controller, MapOverlayManager.class, "updateOverlays", "updateOverlays()V", 0, 25).invoke();
        }
    }

    /** The files and links a VIEW, SEND or SEND_MULTIPLE intent hands over. */
    public static HashSet<Uri> importedUris(Intent intent) {
        HashSet<Uri> uris = new HashSet<>();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            // The OAuth redirect is the sign-in's answer, not a file.
            if (data != null && !OAUTH_REDIRECT_HOST.equals(data.getHost())) {
                uris.add(data);
            }
        } else if (Intent.ACTION_SEND.equals(action)) {
            Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream instanceof Uri) {
                uris.add((Uri) stream);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Parcelable> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                for (Parcelable stream : streams) {
                    if (stream instanceof Uri) {
                        uris.add((Uri) stream);
                    }
                }
            }
        }
        return uris;
    }

    /** The owner whose scope runs the screen's jobs (imports, exports): this activity. */
    public final LifecycleOwner lifecycleOwner() {
        return this;
    }

    /**
     * The coordinates of a map point (the map centre under the bottom text), offered at the
     * tapped place (x, y in dp within the view) for copying.
     */
    public final void showPointInfo(View view, double lat, double lon, float x, float y) {
        String coordinates = CoordinateFormatter.formatCoordinates(lat, lon);
        PopupMenu menu = new PopupMenu(this, view, Gravity.NO_GRAVITY);
        menu.getMenu().add(coordinates);
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(coordinates, coordinates));
            return true;
        });
        menu.show();
    }

    /** Asks for a text (a name or a description) in a dialog titled titleRes; OK hands it to onText. */
    public final void showNameDialog(String text, int titleRes, Function1 onText) {
        EditText field = new EditText(this);
        field.setText(text);
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setView(field)
                .setPositiveButton(R.string.ok, (dialog, which) -> onText.invoke(field.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The trashed item of a deletion record as a list item, or null. */
    public static ListItem2 trashedItem(RealmItem item) {
        if (item instanceof ModelFolder) {
            return new FolderItem((ModelFolder) item);
        } else if (item instanceof ModelBookmark) {
            BookmarkItem bookmarkItem = new BookmarkItem(item.getUuid());
            bookmarkItem.copyFrom(item);
            return bookmarkItem;
        } else if (item instanceof ModelTrack) {
            return new TrackItem((ModelTrack) item);
        }
        return null;
    }

    /** Asks before deleting trashed items for good: their copies and records leave the trash. */
    public final void confirmDeleteItems(List<ModelDeletedAt> records, Function0 callback) {
        ArrayList<DialogItem> buttons = new ArrayList<>();
        buttons.add(new DialogItem(this.getString(R.string.delete), true, null));
        // The sheet's Delete is its first button (0); Cancel gives -1.
        ButtonsDialog.showButtonsDialog(this, null, (CharSequence) this.getString(R.string.delete_items_confirm, records.size()), buttons, index -> {
            if ((Integer) index != 0) {
                return Unit.INSTANCE;
            }
            this.deleteFileForever(records);
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        }, 0);
    }

    /**
     * Restores trashed items (restoreDeletedObjects): each goes back to the database and leaves the
     * trash with its record.
     */
    public final void handleFileList(List<ModelDeletedAt> records) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> DeletedIdsRestoreCoroutineKt.restoreDeletedObjects(this, records, continuation));
    }

    /** Trashed objects were restored: the first one's name is shown. */
    public final void onObjectsRestored(String name, List<String> ids) {
        if (name != null) {
            ((GalileoApp) this.getApplication()).showMessage(name);
        }
    }

    /** A job failed: the title and the error's message in a dialog, from any thread. */
    public final void showErrorDialog(String title, Throwable error) {
        this.runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(error.getLocalizedMessage())
                .setNegativeButton(R.string.ok, null)
                .show());
    }

    /**
     * Makes the source the map's source (the map follows the setting); with backToMap the screens
     * over the map close, as after a pick in the sources list.
     */
    public final void selectMapItem(MapSource source, boolean backToMap) {
        AppSettings.INSTANCE.setMapSourceName(source.getName());
        if (backToMap) {
            this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The page of a stored object (type 0 folder, 1 bookmark, 2 track) on a map of its own over the current
     * screen (ItemSheetFragment); the arguments say whether it is the trash's copy ("deleted") and
     * whether the page offers to show it on the map ("can_show_on_map").
     */
    public final void showObjectDetails(String id, int type, Bundle args) {
        ItemSheetFragment fragment = new ItemSheetFragment();
        args.putString("uuid", id);
        args.putInt("type", type);
        fragment.setArguments(args);
        this.replaceFragmentAsync(fragment);
    }

    /** The page of a stored object (kind 0 folder, 1 bookmark, 2 track) over the current screen. */
    public static void openItemSheet(MainActivity activity, String uuid, int kind) {
        activity.showObjectDetails(uuid, kind, new Bundle());
    }

    /** The page of a shown bookmark or track opens on the main map's details sheet. */
    public final void showItemDetails(MapFragment2 map, RealmItem item) {
        if (item instanceof ModelBookmark) {
            map.showDetails(new BookmarkDetails(item.getUuid()), 0, true);
        } else if (item instanceof ModelTrack) {
            // The track's page opens with its charts (loadTrackCharts: built off the main thread).
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, completion) -> LoadTrackChartsKt.loadTrackCharts(map, this, (ModelTrack) item, 0, completion));
        }
    }

    /**
     * Shows the item on the main map: the screens over the map close, then the map moves to a
     * bookmark (at its zoom) or fits a track's whole line, and their page opens on the map's details
     * sheet. Other items only bring the map back.
     */
    public final void showItem(RealmItem item) {
        // The screens over the map close first: the map's view (and its controller) comes back.
        this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        this.getSupportFragmentManager().executePendingTransactions();
        MapFragment2 map = this.mainMapFragment();
        MapOverlayManager controller = map != null ? map.mapController : null;
        if (controller == null) {
            return;
        }
        SelneRexRenderer renderer = controller.renderer;
        if (item instanceof ModelBookmark) {
            ModelBookmark bookmark = (ModelBookmark) item;
            map.moveMap(bookmark.getLatitude(), bookmark.getLongitude(), bookmark.getMapZoom(), true, renderer.getMapAngle());
        } else if (item instanceof ModelTrack) {
            GLMapTrackData data = ((GalileoApp) this.getApplication()).trackRecorder().trackData((ModelTrack) item);
            if (data != null) {
                controller.fitBBoxAnimated(data.getBBox(), new Rect(0, 0, renderer.surfaceWidth, renderer.surfaceHeight), Float.NaN, Double.NaN, true);
            }
        }
        this.showItemDetails(map, item);
    }

    /**
     * Asks before deleting the items (folders with their contents); on Delete they go to the trash
     * (the deleted-data database, where they can be restored from) and then the callback runs.
     */
    public final void confirmDeleteSelection(Set items, Function0 callback) {
        ArrayList<DialogItem> buttons = new ArrayList<>();
        buttons.add(new DialogItem(this.getString(R.string.delete), true, null));
        // The sheet's Delete is its first button (0); Cancel gives -1.
        ButtonsDialog.showButtonsDialog(this, null, (CharSequence) this.getString(R.string.delete_items_confirm, items.size()), buttons, index -> {
            if ((Integer) index != 0) {
                return Unit.INSTANCE;
            }
            this.removeItems(new ArrayList<ListItem2>(items));
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        }, 0);
    }

    /**
     * Moves the items to the trash (DeleteBackupCoroutine): a copy and its ModelDeletedAt go to the
     * deleted-data database, then the items are deleted.
     */
    public final void removeItems(List<ListItem2> items) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new DeleteBackupCoroutine(this, items, null).invoke(continuation));
    }

    /**
     * Runs the task on the main map once the screens over it have closed: the pop is done first on
     * the main thread, then the task.
     */
    public final void runWhenReady(Function0 task) {
        this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ((GalileoApp) this.getApplication()).getMainHandler().post(task::invoke);
    }

    /** What waits for the licence: the job the licence error stopped (a relation's track to save). */
    public static final class ActionHolder {
        public Function0 pendingAction;
    }

    private final ActionHolder actionHolder = new ActionHolder();

    public final ActionHolder getActionHolder() {
        return this.actionHolder;
    }

    /**
     * A job stopped at a limit of the free version (an import cut at the import limit, a track
     * that needs the licence): opens the subscription screen, unless it is shown already.
     */
    public final void showLicenseError() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName());
        if (fragment == null || !fragment.isAdded()) {
            this.replaceFragmentAsync(new SubscriptionFragment());
        }
    }

    /** The map mover's "not enough space" message (moved from SuspendCaseLambda case 4). */
    public final void showNotEnoughSpaceDialog() {
                MainActivity activity = this;
                // The error dialog is posted through runOnUiThread rather than shown from this
                // body.
                String msg = activity.getString(com.garvobex.GalileoPro.R.string.not_enough_space);
                msg.getClass();
                activity.runOnUiThread(new ErrorDialogFunction(activity, msg, 0)::invoke);
    }
}
