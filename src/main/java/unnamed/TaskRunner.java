/*
 * A single Function0 that runs one of many small UI and data tasks, chosen by kind, with its two
 * operands held in first and second. Each constructor fixes kind and the operand order. The
 * (Object, MainActivity, int) form stores the activity in first and the object in second. invoke
 * switches on kind and casts the operands for that case. Most cases return Unit, but kinds 14 and
 * 17 return a computed value. Any throwable leaves through rethrow unwrapped.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;
import com.posthog.internal.replay.PostHogSessionReplayHandler;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapVectorObject;
import globus.glroute.GLRoute;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class TaskRunner implements Function0 {
    /**
     * Selects the case in invoke. A value with no case of its own falls to the default, which
     * removes an observer.
     */
    public final int kind;
    /**
     * Operand whose type depends on kind; each case casts it before use.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds a kind 18 task that opens the range's link through the opener.
     */
    public TaskRunner(LinkScope scope, AnnotationRange range, UriOpener opener) {
        this.kind = 18;
        this.first = range;
        this.second = opener;
    }

    /**
     * The order is swapped here: the activity goes into first and obj into second, matching what
     * cases 0 and 2 cast.
     */
    public TaskRunner(Object obj, MainActivity activity, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = activity;
    }

    /**
     * General form; first and second are stored in argument order.
     */
    public TaskRunner(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds a kind 7 task that trims the holder's list back to the entries before the given one.
     */
    public TaskRunner(ListHolder holder, StackEntry entry, boolean z) {
        this.kind = 7;
        this.first = holder;
        this.second = entry;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            switch (kind) {
                case 0: {
                    MainActivity activity = (MainActivity) this.first;
                    FollowLocationState followLocation = (FollowLocationState) this.second;
                    int zero = MainActivity.ZERO;
                    // Posts the follow-location action to the map screen instead of running it
                    // inline.
                    activity.getMapScreen().post(new MapAction(followLocation, activity));
                    return Unit.INSTANCE;
                }
                // case 1 (the main map shows a folder's box) moved to FolderMapZoom.
                case 2: {
                    MapDownloadPresenter presenter = (MapDownloadPresenter) this.second;
                    MainActivity activity = (MainActivity) this.first;
                    GLMapInfo info = presenter.info;
                    ProductSource mode = presenter.mode;
                    // Does nothing when either the map info or the activity is missing.
                    if (info != null && activity != null) {
                        // State 2 starts a fresh download. The presenter records the map id, moves
                        // the mode to state 1, takes a new handler and resets progress to 0. Any
                        // other state clears mapId.
                        if (mode.getState() == 2) {
                            presenter.mapId = info.getMapID();
                            mode.setState(1);
                            presenter.setHandler(MapDownloadPresenter.handler(activity, info));
                            presenter.setProgress(0.0f);
                            presenter.state.setValue(AppSettings.INSTANCE.getOnlineMapsEnabled());
                        } else {
                            presenter.mapId = null;
                        }
                        GalileoApp galileoApp = (GalileoApp) activity.getApplication();
                        // In both branches the download manager is started for this map, with the
                        // fixed argument 7.
                        galileoApp.getMapDownloadManager().start(activity, info, 7);
                    }
                    return Unit.INSTANCE;
                }
                // case 3 (the route planner on a route to a long-pressed point) moved to RouteToPointTask.
                case 4: {
                    String locale = (String) this.first;
                    SettingsItem item = (SettingsItem) this.second;
                    // Stores the chosen locale as the TTS locale, then clears the item's state by
                    // setting it to null.
                    AppSettings.INSTANCE.setTtsLocale(locale);
                    item.state.setValue(null);
                    return Unit.INSTANCE;
                }
                case 5: {
                    OffsetState offsetState = (OffsetState) this.first;
                    CoroutineScopeOwner scope = (CoroutineScopeOwner) this.second;
                    // Toggles the target: a current value of 1 gives 0, and any other value gives
                    // 1.
                    int target = ((Number) offsetState.targetIndex.getValue()).intValue() == 1 ? 0 : 1;
                    // The update runs in a LayoutUpdateCoroutine launched on the given scope, not
                    // inline.
                    CoroutineLauncher.launch$default(scope, null, null, new LayoutUpdateCoroutine(offsetState, target, null, 2), 3);
                    return Unit.INSTANCE;
                }
                // case 6 (the storage list follows the storage setting) moved to SettingsChangeCallback.
                case 7: {
                    ListHolder holder = (ListHolder) this.first;
                    StackEntry entry = (StackEntry) this.second;
                    // Holding holder.lock makes the read of the list and its replacement one step
                    // for any code that also locks it.
                    synchronized (holder.lock) {
                        MutableListState mutableListState = holder.items;
                        Iterable entries = (Iterable) mutableListState.getValue();
                        ArrayList kept = new ArrayList<>();
                        // keep the entries that come before the given one
                        for (Object obj : entries) {
                            Object current = obj;
                            // Stops at the first entry equal to the given one, e.g. [a, b, c, b]
                            // trimmed at b becomes [a]. If no entry matches, every entry is kept.
                            if (Checks.areEqual((StackEntry) current, entry)) {
                                break;
                            }
                            kept.add(current);
                        }
                        // Publishes the trimmed copy as the new value instead of changing the old
                        // list in place.
                        mutableListState.update(null, kept);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    TrackPairSwipeHandler swipeHandler = (TrackPairSwipeController) this.first;
                    ObservableValue source = (MutableObservableValue) this.second;
                    // Selection is enabled only when the list holds more than one entry.
                    swipeHandler.setSelectable(((List) source.getValue()).size() > 1);
                    // The first entry, taken via firstOrNull, becomes the anchor. The entries
                    // after dropFirst become PairItems in the same order.
                    StackEntry anchor = (StackEntry) CollectionUtils2.firstOrNull((List) source.getValue());
                    PairItem anchorItem = new PairItem(anchor);
                    List others = CollectionUtils2.toList(CollectionUtils2.dropFirst((List) source.getValue()));
                    ArrayList pairs = new ArrayList<>(others.size());
                    int size = others.size();
                    for (int index = 0; index < size; index++) {
                        pairs.add(new PairItem((StackEntry) others.get(index)));
                    }
                    NoItems extra = NoItems.INSTANCE;
                    // The anchor, pairs and extra are all set before the listener is told, so
                    // onSelectionChanged sees the complete new state.
                    swipeHandler.anchor = anchorItem;
                    swipeHandler.pairs = pairs;
                    swipeHandler.extra = extra;
                    SaleViews listener = swipeHandler.listener;
                    // Without a listener the fields are still updated, but no one is notified.
                    if (listener != null) {
                        ((ListenerHost) listener.view).onSelectionChanged(swipeHandler);
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    ServiceHolder holder = (ServiceHolder) this.first;
                    Action block = (Action) this.second;
                    // Runs the block only when the primary counter reads zero; otherwise the call
                    // has no effect.
                    if (((Counter) holder.primary).get() == 0) {
                        block.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    AnalyticsCategory analytics = (AnalyticsCategory) this.first;
                    StyledItem item = (StyledTextItem) this.second;
                    // A failure in the session replay handler is caught and logged with the item's
                    // tag, so it does not escape invoke. A null handler is skipped.
                    try {
                        PostHogSessionReplayHandler postHogSessionReplayHandler = analytics.sessionReplayHandler;
                        if (postHogSessionReplayHandler != null) {
                            postHogSessionReplayHandler.onSessionIdChanged();
                        }
                    } catch (Throwable th) {
                        String tag = item.tag;
                        HashUtils.log("onSessionIdChanged listener failed: ", th, '.', tag);
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    KeyTable table = (KeyTable) this.first;
                    ComposeCompositionBridge compositionBridge = (ComposeCompositionBridge) this.second;
                    Object[] keys = table.keys;
                    long[] metadata = table.metadata;
                    int lastGroup = metadata.length - 2;
                    // visit every occupied slot, eight slots per metadata word
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // This whole-word test lets a word be passed over without reading its
                            // eight bytes one by one.
                            if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                                // When group is below lastGroup, the difference is negative, its
                                // complement is non-negative and the shift gives 0, so 8 slots are
                                // read. When group equals lastGroup, the complement is -1 and the
                                // shift gives 1, so only 7 slots are read.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A slot counts as occupied when its low byte is below 128.
                                    if ((word & 255) < 128) {
                                        // The key index is group * 8 + slot, e.g. group 2, slot 5
                                        // removes keys[21] from the composition bridge.
                                        compositionBridge.remove(keys[(group << 3) + slot]);
                                    }
                                    // Shifts the next slot's byte into the low eight bits.
                                    word >>= 8;
                                }
                                // Only the last group reads fewer than 8 slots, so the scan ends
                                // here after it.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                // Case 12 (the route planner's map mode) is RoutePlannerModeTask.
                // Case 13 (the car search's results) is SearchTemplateResults.
                case 14: {
                    GalileoRealm galileoRealm = (GalileoRealm) this.first;
                    ClosableRealmHolder knownRealm = (ClosableRealmHolder) this.second;
                    // Takes the raw pointer from the realm's config and asks the native layer for
                    // its latest subscription set.
                    NativePointer nativePointer = knownRealm.realm.getConfig().nativePointer;
                    long ptr = ((LongPointerWrapper) nativePointer).getPtr$cinterop_release();
                    int loaded = InteropLoader.LOADED;
                    long subscriptionSet = realmcJNI.realm_sync_get_latest_subscription_set(ptr);
                    LongPointerWrapper wrapper = new LongPointerWrapper<>(subscriptionSet, false, 2, null);
                    // Unlike most kinds, returns a SubscriptionSetResult instead of Unit.
                    return new SubscriptionSetResult(galileoRealm, wrapper);
                }
                case 15: {
                    Context previousContext = (Context) this.first;
                    TextClassification classification = (TextClassification) this.second;
                    String text = ClassificationUtils.getText(classification);
                    // The request code is the text's hash, or 0 when the classification has no
                    // text, so different texts usually get separate PendingIntents.
                    int hashCode = text != null ? text.hashCode() : 0;
                    PendingIntent pendingIntent = PendingIntent.getActivity(previousContext, hashCode, ClassificationUtils.getIntent(classification), 201326592);
                    // From API 34 the intent is sent with launch options from the helper, and a
                    // cancelled intent is only logged. Below 34, send() is called directly, and a
                    // CanceledException reaches the outer catch and is rethrown.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            ActivityOptionsHelper.sendWithOptions(pendingIntent, ActivityOptionsHelper.withLaunchOptions(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                        }
                    } else {
                        pendingIntent.send();
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    CoroutineScopeOwner scope = (CoroutineScopeOwner) this.first;
                    Function1 block = (Function1) this.second;
                    // Launches the block on the scope, wrapped in a SuspendTaskRunner, with
                    // StartMode.UNDISPATCHED as the start mode.
                    CoroutineLauncher.launch$default(scope, null, StartMode.UNDISPATCHED, new SuspendTaskRunner(block, null, 22), 1);
                    return Unit.INSTANCE;
                }
                case 17: {
                    MapScreenState screenState = (MapScreenState) this.first;
                    // The timeout's packed value is read once. Its high 32 bits are used below as
                    // an int.
                    long timeout = ((MoveMapTimeout) ((MutableObservableValue) this.second).getValue()).packedValue;
                    VelocityVector velocity = screenState.getVelocity();
                    // packed value of an unspecified position
                    long position = 9205357640488583168L;
                    // Each missing piece leaves position at the unspecified value: no velocity,
                    // empty text, no drag handle, no field state, no layout or no buffer.
                    if (velocity != null) {
                        long velocityValue = velocity.packedValue;
                        TextBuffer2 textBuffer = screenState.getTextBuffer();
                        if (textBuffer != null && textBuffer.text.length() != 0) {
                            DragHandle handle = (DragHandle) screenState.dragState.getValue();
                            int handleCase;
                            if (handle == null) {
                                handleCase = -1;
                            } else {
                                // Maps the handle's ordinal through the switch map. Cases 1 and 2
                                // take the selection's high 32 bits as the offset, case 3 takes
                                // the low 32 bits, and any other mapped case calls throwInternal
                                // and returns null.
                                handleCase = DragHandleMappings.$SwitchMap$unnamed$DragHandle[handle.ordinal()];
                            }
                            if (handleCase != -1) {
                                long offsetBits;
                                if (handleCase != 1 && handleCase != 2) {
                                    if (handleCase != 3) {
                                        ResourceUtils2.throwInternal();
                                        return null;
                                    }
                                    long selection = screenState.getFieldValue().selection;
                                    int empty = SelectionRange.EMPTY;
                                    offsetBits = selection & 0xffffffffL;
                                } else {
                                    long selection = screenState.getFieldValue().selection;
                                    int empty = SelectionRange.EMPTY;
                                    offsetBits = selection >> 32;
                                }
                                int offset = (int) offsetBits;
                                TextFieldStateHolder textFieldStateHolder = screenState.fieldState;
                                if (textFieldStateHolder != null) {
                                    LineBoundary currentTextLayout = textFieldStateHolder.currentLayout();
                                    if (currentTextLayout != null) {
                                        TextFieldStateHolder textFieldStateHolder2 = screenState.fieldState;
                                        if (textFieldStateHolder2 != null) {
                                            TextBuffer2 textBuffer2 = textFieldStateHolder2.state.buffer;
                                            if (textBuffer2 != null) {
                                                // The offset is mapped through screenState.mapping
                                                // and clamped into 0..text length, e.g. a mapped 12
                                                // in a 10-character buffer becomes 10.
                                                int mappedOffset = MathUtils.clampInt(screenState.mapping.mapOffset(offset), 0, textBuffer2.text.length());
                                                // x is the float in the high 32 bits of the local
                                                // position computed from velocityValue.
                                                float x = Float.intBitsToFloat((int) (currentTextLayout.localPosition(velocityValue) >> 32));
                                                WordBoundary wordBoundary = currentTextLayout.textLines;
                                                OffsetTable offsetTable = wordBoundary.offsets;
                                                int line = offsetTable.lineForOffset(mappedOffset);
                                                float left = wordBoundary.lineLeft(line);
                                                float right = wordBoundary.lineRight(line);
                                                // Clamps x between the line's left and right edges,
                                                // using min and max because either edge may be the
                                                // larger. For example, x 250 on a line from 20 to
                                                // 180 becomes 180.
                                                float clampedX = MathUtils.clampFloat(x, Math.min(left, right), Math.max(left, right));
                                                // The point is kept when the timeout is zero or x
                                                // moved no more than half the timeout's high int
                                                // (integer division). With that int at 40, a move
                                                // from 250 to 180 is 70, which exceeds 20, so
                                                // position stays unspecified.
                                                if (MoveMapTimeout.isEqual(timeout, 0L)
                                                        || !(Math.abs(x - clampedX) > ((int) (timeout >> 32)) / 2)) {
                                                    float top = offsetTable.lineTop(line);
                                                    float centerY = (offsetTable.lineBottom(line) - top) / 2.0f + top;
                                                    // Packs clampedX into the high 32 bits and the
                                                    // line's vertical middle into the low 32 bits. For
                                                    // example, a line from top 40 to bottom 60 gives
                                                    // centerY 50.
                                                    position = (long) Float.floatToRawIntBits(clampedX) << 32
                                                            | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Returns the packed position wrapped in a VelocityVector rather than Unit.
                    return new VelocityVector(position);
                }
                case 18: {
                    AnnotationRange range = (AnnotationRange) this.first;
                    UriOpener opener = (UriOpener) this.second;
                    LinkDestination destination = (LinkDestination) range.item;
                    // Only string destinations are opened; any other destination type does
                    // nothing.
                    if (destination instanceof StringDestination) {
                        try {
                            String url = ((StringDestination) destination).url;
                            try {
                                Context context = opener.context;
                                Uri parse = Uri.parse(url);
                                // Opens the URL with an ACTION_VIEW intent started from the
                                // opener's context.
                                context.startActivity(new Intent("android.intent.action.VIEW", parse));
                            } catch (ActivityNotFoundException e2) {
                                // With no activity to handle the link, the exception is rewrapped
                                // as an IllegalArgumentException with the URL in its message, then
                                // caught just below.
                                throw new IllegalArgumentException(MenuItemFactory.build("Can't open ", url, "."), e2);
                            }
                        } catch (IllegalArgumentException e3) {
                            // a link that cannot be opened is ignored
                        }
                    }
                    return Unit.INSTANCE;
                }
                // case 19 (the track page's route button) moved to TrackRouteTask.
                case 20:
                    ((ComposeContainerView) this.first).removeOnAttachStateChangeListener((AttachStateListener) this.second);
                    // Kind 20 detaches the attach-state listener in second from the container view
                    // in first.
                    return Unit.INSTANCE;
                // Any kind without a case of its own, such as 1 or 21, removes the observer in
                // second from the state source in first.
                default:
                    ((StateSource) this.first).removeObserver((StateObserver) this.second);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any throwable from a case, e.g. a CanceledException from send() in case 15, leaves
            // invoke as itself rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
