/*
 * Routes each value a Kotlin flow emits to one of several handlers, chosen by the kind given at
 * construction, with owner cast to the type that handler updates. The handlers cover several jobs:
 * refreshing a bottom bar's insets, rebuilding a route action list, and keeping a collection of
 * actions in step with start and end actions. Others react to track change events, forward a scale
 * value, and report query updates downstream. Every handler returns Unit, except the query
 * handler, which may instead return the coroutine suspension marker from its nested emit.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Build;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.fragment.app.FragmentActivity;

public final class ActionCollector implements FlowCollector {
    /**
     * Selects the handler in emit; any kind without a case of its own falls to the default, track
     * filter handler.
     */
    public final int kind;
    /**
     * Target of the handler; its runtime type must match what that kind casts it to, or emit
     * throws ClassCastException.
     */
    public final Object owner;

    public ActionCollector(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Runs the handler for kind with the emitted value obj; continuation is used only by kind 7,
     * which emits further and must pass a suspension marker back unchanged.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                BottomBarBinding bottomBarBinding = (BottomBarBinding) obj3;
                // Kind 0 ignores the emitted value; insets are applied only on API level 34 or
                // later, and older devices see no change.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Helper.applyInsets(bottomBarBinding.getInsetsHost(), (View) bottomBarBinding.anchor);
                }
                return Unit.INSTANCE;
            case 1:
                ModelDataSource routeActionState = (ModelDataSource) obj;
                RouteActionAdapter routeActionAdapter = (RouteActionAdapter) obj3;
                QueryResults results = routeActionState.getResults();
                // An empty result closes the details panel instead of showing an empty list; the
                // detailsView null checks let both branches run without a panel.
                if (((BookmarkCollection) results).isEmpty()) {
                    SlidingDetailsView actionStateSource = routeActionAdapter.detailsView;
                    if (actionStateSource != null) {
                        actionStateSource.closeDetails(true, null);
                    }
                } else {
                    ItemAdapter itemAdapter = routeActionAdapter.itemAdapter;
                    ArrayList routeItems = routeActionAdapter.buildItems(results);
                    // getClass throws NullPointerException for an absent adapter before the list
                    // is replaced.
                    itemAdapter.getClass();
                    // The new list is assigned before notifyItemsChanged so the notification
                    // reports the rebuilt items.
                    itemAdapter.items = routeItems;
                    itemAdapter.notifyItemsChanged();
                    SlidingDetailsView actionStateSource2 = routeActionAdapter.detailsView;
                    if (actionStateSource2 != null) {
                        // The LambdaSwitch is queued first, so it is already in pendingActions
                        // when notifyDetailsChanged runs.
                        actionStateSource2.pendingActions.add(new LambdaSwitch(actionStateSource2, null, 11));
                        actionStateSource2.notifyDetailsChanged();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ActionArgTwo effectBearingAction = (ActionArgTwo) obj;
                ResultCallback2 actionResultCollector = (ResultCallback2) obj3;
                // Checks run in the order written and the first matching type wins. ActionRequest,
                // ActionEnter and SendItem values are added whole, while ActionRequestAlt,
                // ActionExit, ActionRelease and ActionArg remove the entry keyed by their start
                // field. Any other action is ignored.
                if (effectBearingAction instanceof ActionRequest) {
                    actionResultCollector.add(effectBearingAction);
                } else {
                    if (effectBearingAction instanceof ActionRequestAlt) {
                        actionResultCollector.remove(((ActionRequestAlt) effectBearingAction).start);
                    } else {
                        if (effectBearingAction instanceof ActionEnter) {
                            actionResultCollector.add(effectBearingAction);
                        } else {
                            if (effectBearingAction instanceof ActionExit) {
                                actionResultCollector.remove(((ActionExit) effectBearingAction).start);
                            } else {
                                if (effectBearingAction instanceof SendItem) {
                                    actionResultCollector.add(effectBearingAction);
                                } else {
                                    if (effectBearingAction instanceof ActionRelease) {
                                        actionResultCollector.remove(((ActionRelease) effectBearingAction).start);
                                    } else {
                                        if (effectBearingAction instanceof ActionArg) {
                                            actionResultCollector.remove(((ActionArg) effectBearingAction).start);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            // Case 3 (a folder's page read again on a change) is FolderPageCollector.
            case 4:
                ChangeEvent ev = (ChangeEvent) obj;
                GalileoApp trackObserverState = (GalileoApp) obj3;
                if (ev instanceof UpdatedEvent) {
                    UpdatedEvent trackObserverState2 = (UpdatedEvent) ev;
                    String[] prop = trackObserverState2.changedFields;
                    RealmObjectReferenceHolder model = trackObserverState2.model;
                    // Only the color and visible names in changedFields matter; an update touching
                    // neither does nothing here.
                    boolean colorChanged = ArrayUtils.contains("color", prop);
                    boolean visibleChanged = ArrayUtils.contains("visible", prop);
                    // The new visibility is dispatched with code 2 before the color is recomputed.
                    if (visibleChanged) {
                        ListenerRegistry.dispatch(2, ((ModelTrack) model).getVisible());
                    }
                    if (colorChanged || visibleChanged) {
                        com.garvobex.galileo.utils.TrackDataCache trackDataCache = trackObserverState.getTrackCache();
                        ModelTrack track = (ModelTrack) model;
                        // A hidden track takes the shared disabled color, so hiding it recolors it
                        // even though its own color is unchanged; for example visible going false
                        // gives getTrackColorDisabled() while getColor() stays as stored.
                        int color = track.getVisible() ? track.getColor() : Common.INSTANCE.getTrackColorDisabled();
                        // With a zero trackHandle nothing is recolored or dispatched; otherwise
                        // the state returned by setTrackColor replaces trackState and is
                        // dispatched with code 1.
                        if (trackDataCache.trackHandle != 0) {
                            trackDataCache.trackState = Common.INSTANCE.setTrackColor(trackDataCache.trackHandle, color);
                            ListenerRegistry.dispatch(1, trackDataCache.trackState);
                        }
                    }
                } else if (ev instanceof InitialEvent) {
                    // An InitialEvent only calls refresh(true) on the sync manager; event types
                    // other than these two are ignored.
                    trackObserverState.getSyncManager().refresh(true);
                }
                return Unit.INSTANCE;
            case 5:
                // The emitted value may be any Number; it is narrowed to float before it is
                // stored.
                float scale = ((Number) obj).floatValue();
                FlowItem flowItem = (FlowItem) obj3;
                flowItem.scale.setValue(scale);
                return Unit.INSTANCE;
            case 6:
                ChangeEvent it2 = (ChangeEvent) obj;
                BottomDetailsSheet bottomDetailsSheet = (BottomDetailsSheet) obj3;
                // Kind 6 hands the whole event to the sheet without filtering it.
                bottomDetailsSheet.handleChange(it2);
                return Unit.INSTANCE;
            case 7:
                RealmQueryable collectionRealmState = (RealmQueryable) obj3;
                // initialVersion is cleared once, on the first emission that finds it set; later
                // emissions skip the log line.
                if (collectionRealmState.initialVersion.value != null) {
                    collectionRealmState.logger.debug("REMOVING INITIAL VERSION");
                    collectionRealmState.initialVersion.value = null;
                }
                collectionRealmState.notifier.notifyChanged();
                RealmQueryable collectionRealmState2 = (RealmQueryable) obj3;
                // If the downstream emit suspends, the marker is returned as is so this caller
                // suspends too; otherwise Unit signals completion.
                return collectionRealmState2.updates.emit(new QueryUpdate(collectionRealmState2), continuation) == CoroutineState.COROUTINE_SUSPENDED ? CoroutineState.COROUTINE_SUSPENDED : Unit.INSTANCE;
            default:
                ChangeEvent it3 = (ChangeEvent) obj;
                TrackFilterFragment trackFilterFragment = (TrackFilterFragment) obj3;
                // The track reference is replaced on every event, including initial ones and
                // updates that touch none of the watched fields.
                trackFilterFragment.track = (ModelTrack) it3.getObject();
                boolean changedData = false;
                if (it3 instanceof UpdatedEvent) {
                    // Scanning stops at the first of data, color or extra, so reloadTrack runs at
                    // most once per event however many of them changed; other field names never
                    // reload.
                    for (String str : ((UpdatedEvent) it3).changedFields) {
                        // Each case also compares with equals, so a different string with the same
                        // hash does not match.
                        switch (str.hashCode()) {
                            case 3076010:
                                if (str.equals("data")) {
                                    changedData = true;
                                    break;
                                }
                                break;
                            case 94842723:
                                if (str.equals("color")) {
                                    changedData = true;
                                    break;
                                }
                                break;
                            case 96965648:
                                if (str.equals("extra")) {
                                    changedData = true;
                                    break;
                                }
                                break;
                        }
                        if (changedData) {
                            trackFilterFragment.reloadTrack();
                            // This break leaves the for loop; the breaks inside the switch only
                            // leave the switch.
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
