/*
 * Defers one of many unrelated actions behind a single Runnable: an int type code picks the branch
 * in run(), and three untyped slots carry that branch's inputs. Each branch casts the slots to the
 * types it expects, in a fixed order, and then acts. Examples are releasing audio off-thread,
 * scheduling transport events, loading a font, wiring media metrics, building a language popup,
 * persisting push subscriptions, steering session replay and dispatching car-host calls. Callers
 * must pair each code with objects in the order that branch casts them, or run() fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.car.app.IOnDoneCallback;
import androidx.car.app.utils.RemoteUtils;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapLabel;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import kotlin.Unit;

/**
 * All four fields are final and nothing happens until run(), so a task can be built on one thread
 * and posted to a Handler or executor to run on another.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(); any code without its own case, including 6, 7, 9, negatives and
     * values above 19, falls into the default host-call branch.
     */
    public final int type;
    /**
     * The roles of the three slots differ per type; read the casts at the top of each case to see
     * which object each one must hold.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The type code comes last here, after the three slot values.
     */
    public DispatchTask(Object primary, Object secondary, Object tertiary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Fixes the type at 2 and stores the scheduler, context and event in slot order; the error
     * reporter is accepted but not kept.
     */
    public DispatchTask(EventScheduler scheduler, EventContext eventContext, ErrorReporter errorReporter, TransportEvent event) {
        type = 2;
        this.primary = scheduler;
        this.secondary = eventContext;
        this.tertiary = event;
    }

    // The meaning of primary, secondary and tertiary depends on the task type.
    @Override
    public final void run() {
        // Every branch returns, so no case falls through into the next.
        switch (this.type) {
            case 0: {
                ActionModeStarter starter = (ActionModeStarter) this.primary;
                ActionModeHandler handler = (ActionModeHandler) this.secondary;
                ActionModeSession session = (ActionModeSession) this.tertiary;
                // Mode type 1 asks for a floating action mode; a null result means none was
                // started.
                ActionMode actionMode = starter.view.startActionMode(new ActionModeCallbackWrapper(handler), 1);
                ObjectUtils.areEqual(starter.actionMode, actionMode);
                if (actionMode == null) {
                    // Closes the session when no mode started, so it is not left open.
                    session.close();
                }
                return;
            }
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.primary;
                Handler handler = (Handler) this.secondary;
                ReleaseListener releaseListener = (ReleaseListener) this.tertiary;
                try {
                    // Flushing before release discards any audio still queued in the track.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The finally block runs even if flush or release throws. Posting to a handler
                    // whose looper thread has died would never run, so the listener is notified
                    // only while that thread is alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new SingleArgTask(10, releaseListener));
                    }
                    synchronized (AudioTrackReleaser.releaseLock) {
                        // The counter tracks releases still in flight across all tasks and is
                        // shared under releaseLock. For example, with two pending releases the
                        // first drops it to 1 and the second to 0, and only that last one shuts
                        // the shared executor down and clears the field.
                        AudioTrackReleaser.pendingReleaseCount--;
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
            }
            case 2: {
                EventScheduler scheduler = (EventScheduler) this.primary;
                EventContext eventContext = (EventContext) this.secondary;
                String backendName = eventContext.backendName;
                TransportEvent event = (TransportEvent) this.tertiary;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // An unregistered backend name only logs a warning and drops the event;
                    // nothing reaches the caller.
                    EventBackend backend = scheduler.backends.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The event is decorated by its backend and then handed on inside the
                        // scheduler's guarded critical section.
                        scheduler.guard.runCriticalSection(new MultiCallbackAdapter(scheduler, eventContext, ((DefaultEventBackend) backend).decorate(event), 0));
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while scheduling is logged, not rethrown, so the posting thread
                    // never sees it.
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 3: {
                ViewGroup viewGroup = (ViewGroup) this.primary;
                View view = (View) this.secondary;
                AnimationEffect effect = (AnimationEffect) this.tertiary;
                viewGroup.getClass();
                // The view is released from its pending transition before the effect reports
                // completion, so the callback sees the view already detached.
                viewGroup.endViewTransition(view);
                ((EffectCallback) effect.controller.callback).onEffectFinished(effect);
                return;
            }
            case 4: {
                FontRequestConfig requestConfig = (FontRequestConfig) this.primary;
                DecoderSupport decoderSupport = (DecoderSupport) this.secondary;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.tertiary;
                try {
                    FontConfig fontConfig = DecoderSupport.createEmojiFontConfig(requestConfig.context);
                    if (fontConfig == null) {
                        // A missing font config is thrown here so the catch below handles it the
                        // same way as a load failure.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader fontLoader = (FontLoader) ((MetadataLoader) fontConfig.loader);
                    // The executor is handed to the loader under its lock before load() starts, so
                    // loading work runs on this pool.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) fontConfig.loader).load(new LoadCallback(decoderSupport, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    decoderSupport.onFailure(th);
                    // On any failure the caller is told and the pool is shut down, since no load
                    // will use it.
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 5: {
                Context context = (Context) this.primary;
                PlayerImpl player = (PlayerImpl) this.secondary;
                PlayerIdHolder playerIdHolder = (PlayerIdHolder) this.tertiary;
                // The service is looked up by name and may be absent; in that case no tracker is
                // built and only a warning is logged.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                MediaMetricsTracker tracker = mediaMetricsManager == null ? null : new MediaMetricsTracker(context, MediaMetricsCompat.createPlaybackSession(mediaMetricsManager));
                if (tracker == null) {
                    ContinuationUtils.logWarning("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                PlaybackAnalytics analytics = player.analyticsCollector;
                analytics.getClass();
                // Registers the tracker so it receives the analytics events.
                analytics.listeners.add(tracker);
                LogSessionId newSessionId = MediaMetricsCompat.getSessionId(tracker.playbackSession);
                synchronized (playerIdHolder) {
                    Query query = playerIdHolder.sessionIdHolder;
                    query.getClass();
                    LogSessionId logSessionId = (LogSessionId) query.value;
                    SessionIds.noneSessionId();
                    // The stored session id must still be the "none" value, so the holder gets an
                    // id only once; a second task for the same holder fails this check.
                    AssertionUtils.checkState(SessionIds.isNone(logSessionId));
                    // Publishes the new session id while holding the holder's lock.
                    query.value = newSessionId;
                }
                return;
            }
            // case 6 (new route params for the navigation) moved to RouteParamsTask.
            // case 7 (a new bookmark's point fitted on the map) moved to BookmarkBoxTask.
            case 8: {
                ((RendererSetup) this.primary).configure((Context) this.secondary, (SelneRexRenderer) this.tertiary);
                return;
            }
            // case 9 (the selection label's placement) moved to LabelPlacement.
            case 10: {
                QueueUpdateListener queueListener = (QueueUpdateListener) this.primary;
                ArrayBuilder arrayBuilder = (ArrayBuilder) this.secondary;
                MediaPeriodKey readingPeriod = (MediaPeriodKey) this.tertiary;
                PlaybackAnalytics analytics = queueListener.analytics;
                ItemList queue = arrayBuilder.build();
                MediaPeriodTracker periodTracker = analytics.periodTracker;
                Player player = analytics.player;
                player.getClass();
                // The tracker keeps its own copy of the queue, not the builder's list.
                periodTracker.queue = ImmutableSequence.copyOf(queue);
                if (!queue.isEmpty()) {
                    // For a queue [A, B], A becomes the playing period and the passed period
                    // becomes the reading period; an empty queue leaves both unchanged.
                    periodTracker.playingPeriod = (MediaPeriodKey) queue.get(0);
                    readingPeriod.getClass();
                    periodTracker.readingPeriod = readingPeriod;
                }
                // The current period is derived only when none is set yet, from the player, the
                // queue, the playing period and the stored period.
                if (((MediaPeriodKey) periodTracker.currentPeriod) == null) {
                    periodTracker.currentPeriod = MediaPeriodTracker.findCurrentPeriod(player, (ImmutableSequence) periodTracker.queue, (MediaPeriodKey) periodTracker.playingPeriod, (TimelinePeriod) periodTracker.period);
                }
                // Timelines are refreshed from the player's current timeline after every queue
                // change, whether or not the queue is empty.
                periodTracker.updateTimelines(((PlayerImpl) player).getCurrentTimeline());
                return;
            }
            case 11: {
                ForwardingEventListener forwardingListener = (ForwardingEventListener) this.primary;
                Pair pair = (Pair) this.secondary;
                EventPayload payload = (EventPayload) this.tertiary;
                // The pair's Integer and period key are unpacked and forwarded with the payload to
                // the parent's listener unchanged.
                forwardingListener.parent.listener.onEvent(((Integer) pair.first).intValue(), (MediaPeriodKey) pair.second, payload);
                return;
            }
            case 12: {
                View anchorView = (View) this.primary;
                MainActivity mainActivity = (MainActivity) this.secondary;
                List list = (List) this.tertiary;
                // The menu is shown only when the anchor is a RecyclerViewCell that has an
                // accessory text view; any other view ends the task silently.
                RecyclerViewCell recyclerViewCell = anchorView instanceof RecyclerViewCell ? (RecyclerViewCell) anchorView : null;
                TextView accessoryTextView = recyclerViewCell != null ? recyclerViewCell.getAccessoryTextView() : null;
                if (accessoryTextView == null) {
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(mainActivity, accessoryTextView);
                int index = 0;
                for (Object obj : list) {
                    int nextIndex = index + 1;
                    // The index turns negative only if it overflows past Integer.MAX_VALUE, and
                    // this guard then throws.
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    String languageCode = (String) obj;
                    Menu menu = popupMenu.getMenu();
                    languageCode.getClass();
                    String title;
                    // "native" takes its title from a localized string resource. Other codes use
                    // the catalog's display name, or the raw code when the catalog lacks the entry
                    // or its name is null.
                    if (languageCode.equals("native")) {
                        title = mainActivity.getResources().getString(R.string.language_native);
                        title.getClass();
                    } else {
                        Language language = LanguageCatalog.find(languageCode);
                        if (language != null) {
                            title = language.displayName;
                            if (title == null) {
                                title = languageCode;
                            }
                        } else {
                            title = languageCode;
                        }
                    }
                    // Each item's id equals its position in the list, so an id maps straight back
                    // to a language code.
                    MenuItem menuItem = menu.add(0, index, 0, title);
                    menuItem.setCheckable(true);
                    // Marks the item whose code matches the current TTS locale.
                    menuItem.setChecked(ObjectUtils.areEqual(AppSettings.INSTANCE.getTtsLocale(), languageCode));
                    index = nextIndex;
                }
                popupMenu.setOnMenuItemClickListener(new MenuClickHandler(2, list));
                // Exclusive checking in group 0 makes the items act like radio buttons, so at most
                // one stays checked.
                popupMenu.getMenu().setGroupCheckable(0, true, true);
                popupMenu.show();
                return;
            }
            case 13: {
                ((SurfaceBinder) this.primary).bind((SurfaceView) this.secondary, (PostDelayedAction) this.tertiary);
                return;
            }
            case 14: {
                PushSubscriptionManager manager = (PushSubscriptionManager) this.primary;
                String token = (String) this.secondary;
                String appId = (String) this.tertiary;
                ItemType current = manager.loadSubscription();
                // Nothing changes when the stored subscription already matches. A match needs the
                // same token, the same app id, platform "android", and a registration key that is
                // set and equal to the device's current key.
                if (current == null || !ObjectUtils.areEqual(current.getToken(), token) || !ObjectUtils.areEqual(current.getAppId(), appId) || !current.platform.equals("android") || current.getRegistrationKey() == null || !ObjectUtils.areEqual(current.getRegistrationKey(), manager.environment.device.currentRegistrationKey())) {
                    // True when only the registration key differs. For example, a new token gives
                    // false, so retry state is reset and the sync is called with true; a stale key
                    // alone keeps retry state and calls it with false.
                    boolean sameTarget = current != null && ObjectUtils.areEqual(current.getToken(), token) && ObjectUtils.areEqual(current.getAppId(), appId) && current.platform.equals("android");
                    // The new record always starts with a null registration key.
                    ItemType itemType = new ItemType(token, appId, "android", null);
                    manager.subscription = itemType;
                    // The in-memory subscription is replaced and marked dirty before any write, so
                    // it stays updated even when persisting fails.
                    manager.dirty = true;
                    File file = (File) manager.subscriptionFile.getValue();
                    if (file != null) {
                        try {
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                // Missing parent directories are created first so opening the
                                // stream does not fail for that reason.
                                parentFile.mkdirs();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, CharsetConstants.DEFAULT_CHARSET);
                                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                                manager.client.getSerialization().encoder.toJson(itemType, new SubscriptionTypeToken().type, bufferedWriter);
                                bufferedWriter.flush();
                                Unit unit = Unit.INSTANCE;
                            } catch (Throwable th) {
                                // On a write failure the stream is closed with the error attached,
                                // then the error is rethrown to the outer catch, which only logs
                                // it.
                                CloseUtils.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            LogUtils.logFailure("Failed to persist push subscription: ", th2, '.', manager.client.logger);
                        }
                    }
                    if (!sameTarget) {
                        manager.failureCount = 0;
                        manager.nextRetryAt = 0L;
                        manager.retryScheduled = false;
                    }
                    manager.syncSubscription(!sameTarget);
                    return;
                }
                return;
            }
            case 15: {
                PushSubscriptionManager manager = (PushSubscriptionManager) this.primary;
                Set set = (Set) this.secondary;
                CompletionCallback completionCallback = (CompletionCallback) this.tertiary;
                try {
                    ItemType current = manager.loadSubscription();
                    // Acts only when a stored subscription exists and its app id is in the given
                    // set; otherwise it returns early.
                    if (current == null || !set.contains(current.getAppId())) {
                        return;
                    }
                    // Clear the stored registration key before re-registering.
                    if (current.getRegistrationKey() != null) {
                        // A copy with the key cleared replaces the stored record and is written to
                        // the same file the same way as above.
                        ItemType updated = ItemType.copyWithRegistrationKey(current, null);
                        manager.subscription = updated;
                        File file = (File) manager.subscriptionFile.getValue();
                        if (file != null) {
                            try {
                                File parentFile = file.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, CharsetConstants.DEFAULT_CHARSET);
                                    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                                    manager.client.getSerialization().encoder.toJson(updated, new UpdatedSubscriptionTypeToken().type, bufferedWriter);
                                    bufferedWriter.flush();
                                    Unit unit = Unit.INSTANCE;
                                } catch (Throwable th) {
                                    CloseUtils.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                fileOutputStream.close();
                            } catch (Throwable th2) {
                                manager.client.logger.log("Failed to persist push subscription: " + th2 + '.');
                            }
                        }
                    }
                    // Retry state is always reset here, whether or not a key was cleared.
                    manager.failureCount = 0;
                    manager.nextRetryAt = 0L;
                    manager.retryScheduled = false;
                    manager.client.logger.log("Push app_id " + current.getAppId() + " became registerable; re-registering.");
                    // Re-registration is always requested with true in this branch.
                    manager.syncSubscription(true);
                    return;
                } finally {
                    // Runs on every path, including the early return and any thrown error, so the
                    // caller is always signalled.
                    completionCallback.invoke();
                }
            }
            case 16: {
                View view = (View) this.primary;
                ViewObserverPair observers = (ViewObserverPair) this.secondary;
                SessionReplay sessionReplay = (SessionReplay) this.tertiary;
                // Listeners are removed only while the view is shown on screen and attached to a
                // window; otherwise the task does nothing.
                if (FlowUtils.isShownOnScreen(view) && view.isAttachedToWindow()) {
                    try {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // The observer is fetched again for each removal, and each fetch is
                            // null-checked.
                            viewTreeObserver.removeOnDrawListener(observers.drawListener);
                        }
                        GlobalLayoutCallback layoutListener = observers.layoutListener;
                        ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
                        if (viewTreeObserver2 != null) {
                            viewTreeObserver2.removeOnGlobalLayoutListener(layoutListener);
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        // A failure while removing the listeners is logged and swallowed.
                        LogUtils.logFailure("Removing the viewTreeObserver failed: ", th, '.', sessionReplay.client.logger);
                        return;
                    }
                }
                return;
            }
            case 17: {
                SessionReplay sessionReplay = (SessionReplay) this.primary;
                View view = (View) this.secondary;
                Window window = (Window) this.tertiary;
                try {
                    // Weak references let the view and window be collected while the snapshot is
                    // pending.
                    SessionReplay.captureSnapshot(sessionReplay, new WeakReference(view), new WeakReference(window));
                    return;
                } catch (Throwable th) {
                    LogUtils.logFailure("Session Replay generateSnapshot failed: ", th, '.', sessionReplay.client.logger);
                    return;
                }
            }
            case 18: {
                SessionReplay sessionReplay = (SessionReplay) this.primary;
                ReplaySettings settings = (ReplaySettings) this.secondary;
                String screenName = (String) this.tertiary;
                // When replay is disabled, or the settings are missing or turned off, the only
                // action is to stop a running recording.
                if (!sessionReplay.enabled) {
                    if (sessionReplay.recording) {
                        sessionReplay.stopRecording();
                        return;
                    }
                    return;
                }
                if (settings == null || !settings.replayEnabled) {
                    if (sessionReplay.recording) {
                        sessionReplay.stopRecording();
                        return;
                    }
                    return;
                } else if (settings.shouldRecord(screenName)) {
                    if (sessionReplay.recording) {
                        sessionReplay.stopRecording();
                    }
                    sessionReplay.start(false);
                    return;
                } else if (sessionReplay.recording) {
                    sessionReplay.stopRecording();
                    return;
                } else {
                    return;
                }
            }
            case 19: {
                LifecycleHandle lifecycle = (LifecycleHandle) this.primary;
                HostCall hostCall = (HostCall) this.secondary;
                String callName = (String) this.tertiary;
                try {
                    // A null lifecycle, or one in a state earlier than CREATED, logs a warning and
                    // skips the call.
                    if (lifecycle == null || ((LifecycleRegistryImpl) lifecycle).state.compareTo(LifecycleState.CREATED) < 0) {
                        Log.w("CarApp.Dispatch", "Lifecycle is not at least created when dispatching " + hostCall);
                        return;
                    }
                    hostCall.dispatch();
                    return;
                } catch (SourceException e) {
                    // Serialization failures are logged under the call name and are not rethrown.
                    Log.e("CarApp.Dispatch", "Serialization failure in ".concat(callName), e);
                    return;
                }
            }
            default: {
                IOnDoneCallback onDoneCallback = (IOnDoneCallback) this.primary;
                String callName = (String) this.secondary;
                HostCall hostCall = (HostCall) this.tertiary;
                try {
                    // The host gets the dispatch result as a success response for this call name.
                    RemoteUtils.sendSuccessResponseToHost(onDoneCallback, callName, hostCall.dispatch());
                    return;
                } catch (RuntimeException e2) {
                    RemoteUtils.sendFailureResponseToHost(onDoneCallback, callName, e2);
                    // A RuntimeException is reported to the host first and then rethrown, while a
                    // SourceException is only reported.
                    Checks.rethrow(e2);
                    return;
                } catch (SourceException e3) {
                    RemoteUtils.sendFailureResponseToHost(onDoneCallback, callName, e3);
                    return;
                }
            }
        }
    }
}
