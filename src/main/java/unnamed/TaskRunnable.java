/*
 * One Runnable type that holds two untyped arguments and a kind code, and on run performs the task
 * chosen by that code, so many unrelated deferred jobs can be posted to handlers and executors
 * through one class. The meaning and type of first and second depend on kind. Some kinds link up:
 * kind 6 reads an audio routing's current device and posts a kind 7 task to the view holder's
 * handler to apply it, and kind 2 runs another TaskRunnable under a lock. Any kind without its own
 * case runs the default branch, which forwards a playback state event.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rive.core.CommandQueue;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import globus.glmap.GLMapImage;
import globus.glmap.SelneRexRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskRunnable implements Runnable {
    /**
     * First and second are cast in each branch; the creator must pass the types that the chosen
     * kind expects, or run throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        switch (n) {
            default: {
                // Kinds 25 to 28 and this default branch each pass one media metrics event of a
                // different type to the sink's listener.
                EventSink sink = (EventSink) this.first;
                PlaybackStateEvent event = (PlaybackStateEvent) this.second;
                NetworkEvents.onPlaybackState(sink.listener, event);
                return;
            }
            case 28: {
                EventSink sink = (EventSink) this.first;
                PlaybackMetrics metrics = (PlaybackMetrics) this.second;
                NetworkEvents.onPlaybackMetrics(sink.listener, metrics);
                return;
            }
            case 27: {
                EventSink sink = (EventSink) this.first;
                PlaybackErrorEvent event = (PlaybackErrorEvent) this.second;
                NetworkEvents.onPlaybackError(sink.listener, event);
                return;
            }
            case 26: {
                EventSink sink = (EventSink) this.first;
                NetworkEvent event = (NetworkEvent) this.second;
                NetworkEvents.onNetwork(sink.listener, event);
                return;
            }
            case 25: {
                EventSink sink = (EventSink) this.first;
                TrackChangeEvent event = (TrackChangeEvent) this.second;
                TrackEvents.onTrackChange(sink.listener, event);
                return;
            }
            case 24: {
                TrackSyncState trackSyncState = (TrackSyncState) this.first;
                DialogSingleInputBinding dialogSingleInputBinding = (DialogSingleInputBinding) this.second;
                // Resolves from the sink's current index and the dialog binding, and stores the
                // result in the pending holder for later use.
                trackSyncState.pending.set(trackSyncState.resolve(dialogSingleInputBinding, trackSyncState.currentIndex, 0));
                return;
            }
            case 23: {
                ((SelneRexRenderer) this.first).remove((GLMapImage) this.second);
                return;
            }
            // case 22 (the map attribution's time is up) moved to AttributionHider.
            case 21: {
                String command = (String) this.first;
                Activity activity = (MainActivity) this.second;
                // The static read has no effect on the logic below.
                int initialState = MainActivity.INITIAL_STATE;
                // "start" and "stop" force the tracking state, anything else toggles it
                boolean shouldRun;
                if (!EqualityUtils.equals(command, "start")) {
                    if (!EqualityUtils.equals(command, "stop")) {
                        Application application = activity.getApplication();
                        shouldRun = ((GalileoApp) application).getState().service == null;
                    } else {
                        shouldRun = false;
                    }
                } else {
                    shouldRun = true;
                }
                Application application = activity.getApplication();
                // A running tracking service shows up as a non-null service in the application
                // state. start or stop is called only when the wanted state differs, so "start"
                // while running does nothing; with any other command and no service, shouldRun is
                // true and start(null, false) runs.
                boolean running = ((GalileoApp) application).getState().service != null;
                if (shouldRun != running) {
                    if (shouldRun) {
                        Application application1 = activity.getApplication();
                        ((GalileoApp) application1).getTrackingService().start(null, false);
                    } else {
                        Application application1 = activity.getApplication();
                        ((GalileoApp) application1).getTrackingService().stop(false);
                    }
                }
                return;
            }
            case 16: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters parameters = (JobParameters) this.second;
                int n2 = JobInfoSchedulerService.o;
                // Passing false tells the job scheduler that this job is done and needs no
                // reschedule.
                service.jobFinished(parameters, false);
                return;
            }
            case 15: {
                ((ResumableTask) this.first).resumeOn((DispatcherRef) this.second, Unit.INSTANCE);
                return;
            }
            case 14: {
                PagerState state = (PagerState) this.first;
                UpdateEvent event = (UpdateEvent) this.second;
                boolean changed = true;
                // Pending updates are counted down by each event's count, and the state is applied
                // only when the count reaches zero. With 3 pending, an event with count 2 leaves 1
                // and changes nothing; the next event with count 1 applies the snapshot.
                int pending = state.pendingCount -= event.count;
                // A discontinuity flag and reason are kept across events that do not yet apply, so
                // one from an earlier event is not lost.
                if (event.hasDiscontinuity) {
                    state.discontinuityReason = event.discontinuityReason;
                    state.pendingDiscontinuity = true;
                }
                if (pending == 0) {
                    PlaybackTimeline timeline = ((PlayerSnapshot) event.snapshot).timeline;
                    boolean wasEmpty = state.snapshot.timeline.isEmpty();
                    int index = -1;
                    // When the timeline goes from non-empty to empty, the masked index and
                    // position are reset.
                    if (!wasEmpty && timeline.isEmpty()) {
                        state.maskingIndex = -1;
                        state.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List children = Arrays.asList(((PlaylistTimeline) timeline).children);
                        // Each holder gets the child timeline at the same index, so the two lists
                        // must match in size; checkState fails otherwise.
                        CheckUtils.checkState(children.size() == state.holders.size());
                        for (int i = 0; i < children.size(); i++) {
                            ((PlaylistItem) state.holders.get(i)).timeline = (PlaybackTimeline) children.get(i);
                        }
                    }
                    boolean discontinuity = state.pendingDiscontinuity;
                    long positionUs = -9223372036854775807L;
                    if (discontinuity) {
                        boolean bothEmpty = ((PlayerSnapshot) event.snapshot).timeline.isEmpty() && state.snapshot.timeline.isEmpty();
                        boolean samePeriod = ((PlayerSnapshot) event.snapshot).periodId.matches(state.snapshot.periodId);
                        boolean samePosition = ((PlayerSnapshot) event.snapshot).startPositionUs == state.snapshot.positionUs;
                        // No change is reported when both timelines are empty, or when the period
                        // matches and the new start position equals the old position.
                        if (bothEmpty || samePeriod && samePosition) {
                            changed = false;
                        }
                        if (changed) {
                            index = state.getCurrentIndex();
                            // For a top-level period in a non-empty timeline, the period's offset
                            // is added: a start of 1,000,000 microseconds with an offset of
                            // 500,000 gives 1,500,000. state.period is reused as the holder that
                            // getPeriod fills before offsetUs is read.
                            if (!timeline.isEmpty() && !((PlayerSnapshot) event.snapshot).periodId.isSubPeriod()) {
                                PlayerSnapshot snapshot = (PlayerSnapshot) event.snapshot;
                                PeriodId periodId = snapshot.periodId;
                                long startPositionUs = snapshot.startPositionUs;
                                Object uid = periodId.uid;
                                PeriodInfo period = state.period;
                                timeline.getPeriod(uid, period);
                                positionUs = startPositionUs + period.offsetUs;
                            } else {
                                positionUs = ((PlayerSnapshot) event.snapshot).startPositionUs;
                            }
                        }
                    } else {
                        index = -1;
                        positionUs = -9223372036854775807L;
                        changed = false;
                    }
                    // Cleared before updateState so a discontinuity is reported once only.
                    state.pendingDiscontinuity = false;
                    state.updateState((PlayerSnapshot) event.snapshot, 1, changed, state.discontinuityReason, positionUs, index, false);
                }
                return;
            }
            case 13: {
                DialogSingleInputBinding binding = (DialogSingleInputBinding) this.first;
                Update update = (Update) this.second;
                ((HostRef) binding.host).dispatcher.dispatch(update);
                return;
            }
            case 12: {
                ItemList itemList = (ItemList) this.first;
                ViewGroup container = (ViewGroup) this.second;
                // Items whose fragment has no view are skipped; each other view is applied to the
                // container with its entry's context.
                for (ItemWrapper wrapper : (ArrayList<ItemWrapper>) itemList.items) {
                    ItemEntry entry = (ItemEntry) wrapper.entry;
                    View view = entry.fragment.view;
                    if (view != null) {
                        HashUtils.apply(entry.context, view, container);
                    }
                }
                return;
            }
            case 11: {
                Dialog dialog = (AlertDialog) this.first;
                ProgressState progress = (ProgressState) this.second;
                // If the dialog has no text view, for example before it is shown, nothing changes.
                TextView view = (TextView) dialog.findViewById(R.id.text_view);
                if (view != null) {
                    Locale locale = CoordinateFormatter.locale;
                    // The progress value is a fraction scaled to a percent: 0.42 becomes 42.0
                    // before formatting.
                    view.setText(CoordinateFormatter.formatPercent((float) (progress.value * 100.0)));
                }
                return;
            }
            case 10: {
                NavActionHost host = (NavHolder) this.first;
                NavTarget target = (NavTarget) this.second;
                // Defers the navigation callback by posting it to the host's owner instead of
                // running it now.
                host.owner.post(new NavCallback(target, host, 0));
                return;
            }
            case 9: {
                CommandQueue.d((Function0) this.first, (Function1) this.second);
                return;
            }
            case 8: {
                ValueHolder holder = (ValueHolder) this.first;
                // The transformed value is stored back into the holder before the update is built,
                // so the update carries the new value.
                Object value = holder.value = ((ValueTransform) this.second).apply(holder.value);
                ValueUpdate update = new ValueUpdate(holder, value, 1);
                HandlerRef ref = (HandlerRef) holder.ref;
                // The update is posted only while the handler's looper thread is alive; otherwise
                // the holder keeps the new value but no notification is sent.
                if (ref.handler.getLooper().getThread().isAlive()) {
                    ref.post(update);
                }
                return;
            }
            case 7: {
                SaleViews views = (SaleViews) this.first;
                AudioDeviceInfo device = (AudioDeviceInfo) this.second;
                // Nothing happens unless a route callback is set, a route state exists and the
                // device differs from the one already routed, so repeated reports of the same
                // device do not rebuild the route.
                if ((RouteCallback) views.routeHolder != null) {
                    RouteState routeState = ((ProviderState) ((AudioRouteHolder) views.providers).scope).routeState;
                    if (routeState != null && !device.equals(routeState.routedDevice)) {
                        routeState.routedDevice = device;
                        Context context = routeState.context;
                        AudioConfig config = routeState.config;
                        List devices = routeState.getDevices();
                        IntCollection defaults = RouteUtils.defaults;
                        routeState.update(RouteUtils.buildRoute(context,
                                context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                config, device, devices));
                    }
                }
                return;
            }
            case 6: {
                SaleViews views = (SaleViews) this.first;
                // The routed device is read here and its handling is posted as kind 7 to the view
                // holder's handler; a null device posts nothing.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.second).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) views.handler).post(new TaskRunnable(views, routedDevice, 7));
                }
                return;
            }
            case 5: {
                ServiceHolder holder = (ServiceHolder) this.first;
                // waits until the lock is free before reporting
                synchronized ((LockObject) this.second) {}
                PlayerHost owner = holder.owner;
                String tag = Constants.TAG;
                // Reports to the pipeline's session against its current period.
                EventSession session = owner.pipeline.session;
                session.report(session.wrap((PeriodId) session.state.currentPeriod), 1013, new ExceptionThrower(12));
                return;
            }
            case 4: {
                ServiceHolder holder = (ServiceHolder) this.first;
                LinearDecoder decoder = (LinearDecoder) this.second;
                PlayerHost owner = holder.owner;
                String tag = Constants.TAG;
                // Adds the decoder to the pipeline's event listeners so it receives later events.
                owner.pipeline.eventListeners.add(decoder);
                return;
            }
            case 3: {
                Context context = (Context) this.first;
                Callback callback = (Callback) this.second;
                // The audio manager is stored in a static field before onReady runs, so the
                // callback can already use it.
                ListUtils.audioManager = (AudioManager) context.getSystemService("audio");
                callback.onReady();
                return;
            }
            case 2: {
                Session session = (Session) this.first;
                TaskRunnable task = (TaskRunnable) this.second;
                ((MediaEncoder) session.encoder).release();
                LockHolder lockHolder = (LockHolder) session.owner;
                synchronized (lockHolder.lock) {
                    lockHolder.flush();
                    task.run();
                }
                return;
            }
            case 1: {
                Releasable releasable = (Releasable) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    // release sits in finally so it runs even if the runnable throws; the
                    // exception still propagates afterwards.
                    runnable.run();
                } finally {
                    releasable.release();
                }
                return;
            }
            case 0: {
                // Merges the input with the given long-keyed sparse array.
                TrackMerger.merge((MergeInput) this.first, (LongSparseArray) this.second);
                return;
            }
        }
    }
}
