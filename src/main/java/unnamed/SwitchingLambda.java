/*
 * Packs many unrelated one-argument callbacks into one Function1 class: each instance stores a
 * kind code and two captured objects, and invoke casts those objects and its argument to whatever
 * types that kind's branch expects. The branches cover several areas: run-state shutdown,
 * session-replay view hooks, push-token removal, JSON request bodies written to streams, touch
 * filtering, child placement with offsets, navigation and lifecycle wiring, Realm writes to
 * bookmarks and history, route statistics text, backup start and map panel actions. The caller
 * must pair each kind with the matching objects, since a wrong pairing fails only at the cast
 * inside invoke. Any failure in a branch is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelHistoryItem;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;
import com.garvobex.galileo.utils.FullTrackData;
import com.garvobex.galileo.views.RouteStats;
import com.google.android.material.textfield.TextInputLayout;
import com.posthog.internal.PostHogBatchEvent;
import com.posthog.internal.PostHogFlagsRequest;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoutePoint;

import io.realm.kotlin.MutableRealm;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * One function object for many small callbacks; {@link #kind} selects which body runs.
 */
public final class SwitchingLambda implements Function1 {
    /**
     * Chooses the branch in invoke; a value with no case of its own, such as 0, runs the default
     * branch, which expects a Runner and a Throwable.
     */
    public final int kind;
    /**
     * First captured object; its type depends on kind, for example a Runner in the default branch
     * or a MainActivity for kinds 1, 2 and 3.
     */
    public final Object first;
    /**
     * Second captured object; may be null in some branches, such as the cause in the default
     * branch or the listener for kind 28.
     */
    public final Object second;

    /**
     * Stores kind and both objects; the tag argument does not affect any field.
     */
    public SwitchingLambda(final int kind, final Object first, final Object second, final String tag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 26, the push-token removal branch, with the manager first and the removal second;
     * the boolean does not affect any field.
     */
    public SwitchingLambda(final PushTokenManager manager, final PushRemoval removal, final boolean flag) {
        this.kind = 26;
        this.first = manager;
        this.second = removal;
    }

    /**
     * Fixes kind 1 and stores the activity as first and the search result as second, the reverse
     * of the parameter order.
     */
    public SwitchingLambda(final MapSearchResult result, final MainActivity activity) {
        this.kind = 1;
        this.second = result;
        this.first = activity;
    }

    /**
     * General form taking the kind last; the objects must match what that kind's branch casts them
     * to.
     */
    public SwitchingLambda(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns Unit.INSTANCE for most kinds; kinds 14, 15 and 16 return a disposer object, kind 9
     * returns the result of the Realm removal, and kind 13 can return null.
     */
    @Override
    public final Object invoke(final Object o) {
        // Any throwable from any branch, checked or not, reaches the catch below and is rethrown
        // unchanged.
        try {
            final int kind = this.kind;
            switch (kind) {
                default: {
                    // Default branch: records why the runner closed and moves its state to
                    // ShutDown, all under the runner's lock so the cause and state change
                    // together.
                    final Runner runner = (Runner) this.first;
                    final Throwable cause = (Throwable) this.second;
                    Throwable error = (Throwable) o;
                    synchronized (runner.lock) {
                        // The second error is only recorded when there is already a cause; with a
                        // null cause, closeCause becomes null and the error is dropped.
                        if (cause != null && error != null) {
                            // A cancellation is treated as no error, so it is never attached as
                            // suppressed to the real cause.
                            if (error instanceof CancellationException) {
                                error = null;
                            }
                            if (error != null) {
                                LangUtils.addSuppressed(cause, error);
                            }
                        }
                        runner.closeCause = cause;
                        final StateCell state = runner.state;
                        state.getClass();
                        // Runs after closeCause is set, so whatever reads the ShutDown state under
                        // the same lock already sees the cause.
                        state.update(null, RunState.ShutDown);
                    }
                    return Unit.INSTANCE;
                }
                case 28: {
                    // Kind 28: the value goes to the sink first, then to the optional listener,
                    // which is skipped when null.
                    final ValueListener listener = (ValueListener) this.second;
                    ((ValueSink) this.first).accept(o);
                    if (listener != null) {
                        listener.onValue(o);
                    }
                    return Unit.INSTANCE;
                }
                case 27: {
                    // Kind 27: when a decor view is ready, attaches draw and layout listeners that
                    // share one FrameState, and keeps them in observer.hooks keyed by the view.
                    final DecorViewObserver observer = (DecorViewObserver) this.first;
                    final ReplayConfig config = observer.config;
                    final Window window = (Window) this.second;
                    final View view = (View) o;
                    // getClass() here works as a null check; a null view throws, and the catch
                    // below logs it.
                    view.getClass();
                    try {
                        final FrameState frameState = new FrameState();
                        final TaskExecutor executor = observer.executor;
                        final DateProvider dateProvider = config.dateProvider;
                        config.replaySettings.getClass();
                        final ReplayCallback drawCallback = new ReplayCallback(observer, view, frameState, 13);
                        final ReplayCallback windowCallback = new ReplayCallback(observer, view, window, 14);
                        final DrawTracker drawTracker = new DrawTracker(view, executor, dateProvider, drawCallback, windowCallback);
                        // The draw listener is attached only when the view counts as trackable;
                        // the layout listener below is attached in either case.
                        if (Views.isTrackable(view)) {
                            final ViewTreeObserver drawObserver = view.getViewTreeObserver();
                            if (drawObserver != null) {
                                drawObserver.addOnDrawListener(drawTracker);
                            }
                        }
                        final LayoutTracker layoutTracker = new LayoutTracker(1, frameState);
                        final ViewTreeObserver layoutObserver = view.getViewTreeObserver();
                        if (layoutObserver != null) {
                            layoutObserver.addOnGlobalLayoutListener(layoutTracker);
                        }
                        // A second call for the same view replaces the earlier entry in hooks,
                        // while the listeners already attached stay registered.
                        observer.hooks.put(view, new ViewTracking(drawTracker, layoutTracker, frameState));
                    }
                    catch (final Throwable t) {
                        // Failures are logged and not rethrown, so one failing window does not
                        // stop the caller.
                        LogHelper.logError("Session Replay onDecorViewReady failed: ", t, '.', config.logger);
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    // Kind 26: tries to unregister a push token once, keeping or dropping the
                    // pending removal depending on the outcome.
                    final PushTokenManager manager = (PushTokenManager) this.first;
                    final ClientConfig config = manager.config;
                    final PushRemoval removal = (PushRemoval) this.second;
                    final String value = (String) o;
                    // Stops when another removal has replaced this one since the callback was
                    // created, so an outdated request is never sent.
                    if (!LangUtils.areEqual(manager.getPendingRemoval(), removal)) {
                        return Unit.INSTANCE;
                    }
                    final PushRegistration registration = manager.getRegistration();
                    // When the current registration uses the same API key and device token, the
                    // removal is no longer wanted, so it is cleared without a network call.
                    if (registration != null && LangUtils.areEqual(removal.getApiKey(), manager.client.config.getApiKey())
                            && LangUtils.areEqual(removal.getDeviceToken(), registration.getDeviceToken())) {
                        manager.clearPendingRemoval(removal);
                        return Unit.INSTANCE;
                    }
                    try {
                        final ApiClient api = manager.api;
                        final String apiKey = removal.getApiKey();
                        final String distinctId = removal.getDistinctId();
                        final String appId = removal.appId;
                        final String deviceToken = removal.getDeviceToken();
                        // The argument o is sent as the last request parameter; a thrown HttpError
                        // carries the response status used below.
                        api.sendPushRequest("DELETE", apiKey, distinctId, appId, deviceToken, value);
                        // Cleared only after the request returns without throwing.
                        manager.clearPendingRemoval(removal);
                        config.logger.log("Push notification token unregistered successfully.");
                    }
                    catch (final Throwable t) {
                        final HttpError httpError = t instanceof HttpError ? (HttpError) t : null;
                        Integer status = null;
                        if (httpError != null) {
                            status = httpError.status;
                        }
                        int code;
                        // Drops the removal for HTTP errors other than 429 and 500 to 599, but
                        // keeps it for 401; for example 404 clears it, 401 keeps it, 429 or 503
                        // falls to the retry message, and a non-HTTP error such as a timeout also
                        // keeps it.
                        if (t instanceof HttpError && (code = ((HttpError) t).status) != 429 && (500 > code || code >= 600)) {
                            if (status == null || status.intValue() != 401) {
                                manager.clearPendingRemoval(removal);
                                config.logger.log(new StringBuilder("Push unregister failed (status ")
                                        .append(status == null ? "none" : status).append("): ").append(t)
                                        .append(". Dropping (best-effort).").toString());
                            }
                            else {
                                config.logger.log("Push unregister failed (401): " + t
                                        + ". Keeping intent for next launch.");
                            }
                        }
                        else {
                            config.logger.log("Push unregister failed: " + t + ". Will retry on flush/next launch.");
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    // Kinds 22 to 25 write one object as JSON into the request stream o, each with
                    // its own type token so the serializer knows the declared type.
                    final ApiClient client = (ApiClient) this.first;
                    final PostHogFlagsRequest request = (PostHogFlagsRequest) this.second;
                    final OutputStream stream = (OutputStream) o;
                    // Null check on the stream before the writer is built.
                    stream.getClass();
                    final Serializer serializer = client.config.getSerializer();
                    final Charset charset = TextEncoding.DEFAULT;
                    final OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                    // Buffers 8192 characters; the writer is flushed but never closed, so the
                    // stream stays open for the caller to finish.
                    final Writer writer = new BufferedWriter(streamWriter, 8192);
                    serializer.json.write(request, new FlagsRequestTypeToken().type, writer);
                    // Without this flush, JSON still held in the buffered writer or the encoder
                    // would never reach the stream.
                    writer.flush();
                    return Unit.INSTANCE;
                }
                case 24: {
                    final ApiClient client = (ApiClient) this.first;
                    final List events = (List) this.second;
                    final OutputStream stream = (OutputStream) o;
                    stream.getClass();
                    final Serializer serializer = client.config.getSerializer();
                    final Charset charset = TextEncoding.DEFAULT;
                    final OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                    final Writer writer = new BufferedWriter(streamWriter, 8192);
                    serializer.json.write(events, new EventListTypeToken().type, writer);
                    writer.flush();
                    return Unit.INSTANCE;
                }
                // Kind 23 also stamps sentAt with the configured date provider just before
                // serializing, so the batch carries the time it is written.
                case 23: {
                    final PostHogBatchEvent postHogBatchEvent = (PostHogBatchEvent) this.first;
                    final ApiClient client = (ApiClient) this.second;
                    final OutputStream stream = (OutputStream) o;
                    stream.getClass();
                    postHogBatchEvent.setSentAt(client.config.dateProvider.currentDate());
                    final Serializer serializer = client.config.getSerializer();
                    final Charset charset = TextEncoding.DEFAULT;
                    final OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                    final Writer writer = new BufferedWriter(streamWriter, 8192);
                    serializer.json.write(postHogBatchEvent, new BatchEventTypeToken().type, writer);
                    writer.flush();
                    return Unit.INSTANCE;
                }
                // Kind 22 writes a plain map, and kind 24 writes a list of events.
                case 22: {
                    final ApiClient client = (ApiClient) this.first;
                    final Map properties = (Map) this.second;
                    final OutputStream stream = (OutputStream) o;
                    stream.getClass();
                    final Serializer serializer = client.config.getSerializer();
                    final Charset charset = TextEncoding.DEFAULT;
                    final OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                    final Writer writer = new BufferedWriter(streamWriter, 8192);
                    serializer.json.write(properties, new MapTypeToken().type, writer);
                    writer.flush();
                    return Unit.INSTANCE;
                }
                case 21: {
                    // Kind 21: forwards each touch event to the filter's handler; only the first
                    // event of a gesture decides whether the gesture is dispatched.
                    final FilterState filterState = (FilterState) this.first;
                    final MotionEventFilter filter = (MotionEventFilter) this.second;
                    final MotionEvent event = (MotionEvent) o;
                    // Masked action 0 is MotionEvent.ACTION_DOWN; a true result from the handler
                    // marks the gesture as Dispatching, false as NotDispatching.
                    if (event.getActionMasked() == 0) {
                        DispatchState dispatching;
                        if (((Boolean) ((TouchHandler) filter.getOnTouchEvent()).invoke(event)).booleanValue()) {
                            dispatching = DispatchState.Dispatching;
                        }
                        else {
                            dispatching = DispatchState.NotDispatching;
                        }
                        filterState.dispatchState = dispatching;
                        return Unit.INSTANCE;
                    }
                    ((TouchHandler) filter.getOnTouchEvent()).invoke(event);
                    return Unit.INSTANCE;
                }
                case 20: {
                    // Kind 20: places the child at fixed offsets converted to pixels by the
                    // placer; rtlAware selects placeRelative, which can mirror x for right-to-left
                    // layouts.
                    final PaddingModifier modifier = (PaddingModifier) this.first;
                    final MeasuredChild child = (MeasuredChild) this.second;
                    final ChildPlacer placer = (ChildPlacer) o;
                    if (modifier.rtlAware) {
                        ChildPlacer.placeRelative(placer, child, placer.toPx(modifier.offsetX), placer.toPx(modifier.offsetY));
                        return Unit.INSTANCE;
                    }
                    ChildPlacer.place(placer, child, placer.toPx(modifier.offsetX), placer.toPx(modifier.offsetY));
                    return Unit.INSTANCE;
                }
                case 19: {
                    final OffsetLambdaModifier modifier = (OffsetLambdaModifier) this.first;
                    final MeasuredChild child = (MeasuredChild) this.second;
                    final ChildPlacer placer = (ChildPlacer) o;
                    // Kind 19: the offset comes from a function of the placer at placement time,
                    // returned as one long holding both coordinates.
                    final long packed = ((PackedOffset) modifier.offsetProvider.invoke(placer)).packed;
                    // The high 32 bits hold x and the low 32 bits hold y; for example
                    // 0x0000000A00000014 gives x 10 and y 20, and low bits 0xFFFFFFFF give y -1
                    // through the int cast.
                    final int x = (int) (packed >> 32);
                    final int y = (int) (packed & 0xFFFFFFFFL);
                    if (modifier.rtlAware) {
                        ChildPlacer.placeRelativeWithLayer(placer, child, x, y);
                        return Unit.INSTANCE;
                    }
                    // The null and 12 are passed through to placeWithLayer as they stand.
                    ChildPlacer.placeWithLayer(placer, child, x, y, null, 12);
                    return Unit.INSTANCE;
                }
                case 18: {
                    // Kind 18: like kind 20 but reads the x and y fields of the modifier.
                    final OffsetModifier modifier = (OffsetModifier) this.first;
                    final MeasuredChild child = (MeasuredChild) this.second;
                    final ChildPlacer placer = (ChildPlacer) o;
                    if (modifier.rtlAware) {
                        ChildPlacer.placeRelative(placer, child, placer.toPx(modifier.x), placer.toPx(modifier.y));
                        return Unit.INSTANCE;
                    }
                    ChildPlacer.place(placer, child, placer.toPx(modifier.x), placer.toPx(modifier.y));
                    return Unit.INSTANCE;
                }
                // case 17 (the new collection dialog's folder) moved to NewFolderWrite.
                case 16: {
                    // Kind 16: moves the navigator's lifecycle observer to the given owner and
                    // returns a disposer.
                    final NavigationHost host = (NavigationHost) this.first;
                    final LifecycleHolder owner = (LifecycleHolder) this.second;
                    host.getClass();
                    final Navigator navigator = host.navigator;
                    final NavLifecycleObserver lifecycleObserver = navigator.lifecycleObserver;
                    // When the owner is unchanged nothing is re-registered, so the observer is
                    // never added twice.
                    if (!owner.equals(navigator.lifecycleOwner)) {
                        final LifecycleHolder previousOwner = navigator.lifecycleOwner;
                        if (previousOwner != null) {
                            final LifecycleRef previousLifecycle = previousOwner.getLifecycle();
                            if (previousLifecycle != null) {
                                // The observer is removed from the old lifecycle before the owner
                                // is replaced, so a stale owner stops sending events.
                                previousLifecycle.removeObserver(lifecycleObserver);
                            }
                        }
                        navigator.lifecycleOwner = owner;
                        owner.getLifecycle().addObserver(lifecycleObserver);
                    }
                    return new EmptyDisposer(2);
                }
                case 15: {
                    // Kind 15: only wraps the subscription and effect scope in a disposer; no work
                    // happens until that disposer is used.
                    return new SubscriptionDisposer((Subscription) this.first, (EffectScope) this.second, 4);
                }
                case 14: {
                    final StackEntry entry = (StackEntry) this.second;
                    // Kind 14: registers the entry right away and returns a disposer that holds
                    // the same entry.
                    TextValue.register((TextValue) this.first, entry);
                    return new EntryDisposer(9, entry);
                }
                case 13: {
                    // Kind 13: sets up navigate options with no enter or exit animation and, for a
                    // graph destination, may add a pop-up-to target.
                    final Destination destination = (Destination) this.first;
                    final Navigator navigator = ((NavigationHost) this.second).navigator;
                    final NavigateOptions options = (NavigateOptions) o;
                    options.getClass();
                    // Setting both to 0 switches off the enter and exit animation resources for
                    // this navigation.
                    final TransitionSpec animations = options.animations;
                    animations.enter = 0;
                    animations.exit = 0;
                    if (destination instanceof DestinationGraph) {
                        // Walks the destination's hierarchy; as soon as one element equals the
                        // parent of the current destination, the loop ends and no pop-up-to is
                        // set.
                        final Iterator iterator = KtxHelpers.hierarchy(destination).iterator();
                        Destination current;
                        Destination currentDestination;
                        do {
                            // Reached only when no element of the hierarchy matched, so the back
                            // stack is popped to the id chosen below.
                            if (!iterator.hasNext()) {
                                final DestinationGraph graph = navigator.graph;
                                if (graph != null) {
                                    // pop up to the start of the graph, found by walking the parent chain
                                    options.popUpToId = ((Destination) SequenceUtils.last(SequenceUtils.generate(new ParentSelector(10), graph))).info.id;
                                    options.hasPopUpTo = true;
                                    break;
                                }
                                // Without a graph the illegal-state helper gets this message and
                                // the branch returns null without changing the options further.
                                Errors.illegalState("You must call setGraph() before calling getGraph()");
                                return null;
                            }
                            current = (Destination) iterator.next();
                            currentDestination = navigator.getCurrentDestination();
                        } while (!LangUtils.areEqual(current, currentDestination != null ? currentDestination.parent : null));
                    }
                    return Unit.INSTANCE;
                }
                // case 12 (selected items to a folder) moved to MoveToFolderWrite.
                // case 11 (the selected tracks' colour) moved to TrackColorWrite.
                case 10: {
                    // Kind 10: queues the argument together with the target as a pending call, to
                    // be delivered later by whoever drains pendingCalls.calls.
                    final PendingCalls pendingCalls = (PendingCalls) this.first;
                    final CallbackTarget target = (CallbackTarget) this.second;
                    pendingCalls.calls.add(new PendingCall(o, target));
                    return Unit.INSTANCE;
                }
                case 9: {
                    final GLMapVectorObject vectorObject = (GLMapVectorObject) this.first;
                    final String title = (String) this.second;
                    // Kind 9: runs inside a Realm write with o as the mutable realm and passes the
                    // removal's result back to the caller.
                    return ModelHistoryItem.Companion.removeItem(vectorObject, title, (MutableRealm) o);
                }
                case 8: {
                    // Kind 8: fills the three RouteStats fields, left, center and right, from the
                    // route model, with the layout depending on the route mode.
                    final DisplayScale scale = (DisplayScale) this.first;
                    final RouteStatsModel model = (RouteStatsModel) this.second;
                    final RouteStats routeStats = (RouteStats) o;
                    routeStats.getClass();
                    // Spacing is 16 dp converted to pixels and rounded, for example 16 × 2.625 =
                    // 42 px.
                    routeStats.setSpacing(MathHelpers.roundToInt(scale.dpToPx(16.0F)));
                    final ValueHolder routeInfoHolder = model.routeInfo;
                    final SettingValue units = model.units;
                    final RouteInfo routeInfo = (RouteInfo) routeInfoHolder.getValue();
                    final DoubleValue remainingTime = model.remainingTime;
                    final FloatValue heading = model.heading;
                    final DoubleValue remainingDistance = model.remainingDistance;
                    final HostFragment fragment = model.host.fragment;
                    // With no route info the mode stays 0, which takes the last branch: duration
                    // in the center and arrival time on the right.
                    int mode = 0;
                    if (routeInfo != null) {
                        mode = routeInfo.mode;
                    }
                    // Mode 3: live values taken from the current location and the next target
                    // point instead of the model's remaining totals.
                    if (mode == 3) {
                        final FragmentActivity hostActivity = fragment.getHostActivity();
                        Activity activity;
                        if (hostActivity instanceof MainActivity) {
                            activity = (MainActivity) hostActivity;
                        }
                        else {
                            activity = null;
                        }
                        // distance from the current location to the next target point
                        double distance = Double.NaN;
                        // Distance stays NaN when the activity is not a MainActivity, or the
                        // controller, location source, progress or session is missing, or the
                        // target index is outside the route's target points; the formatter then
                        // gets NaN.
                        if (activity != null) {
                            final Application application = activity.getApplication();
                            application.getClass();
                            final TrackingController controller = ((GalileoApp) application).getTrackingController();
                            if (controller != null) {
                                final LocationSource locationSource = controller.locationSource;
                                if (locationSource != null) {
                                    final Location location = locationSource.location;
                                    final RouteProgress progress = controller.routeProgress;
                                    if (progress != null) {
                                        final RouteSession session = controller.routeSession;
                                        if (session != null) {
                                            final int index = progress.targetPointIndex;
                                            if (index >= 0 && index < session.getRoute().getNumberOfTargetPoints()) {
                                                final GLRoutePoint targetPoint = session.getRoute().getTargetPoint(index);
                                                distance = new MapGeoPoint(location.getLatitude(), location.getLongitude())
                                                        .distance(targetPoint.lat, targetPoint.lon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        final FormattedText distanceText = Formatters.formatDistance(distance, units.get());
                        final Context context = routeStats.getContext();
                        context.getClass();
                        routeStats.setLeftValue(distanceText.format(context, null));
                        // Below a current speed of 3 the time is shown as NaN; otherwise remaining
                        // distance divided by average speed, for example 1200 / 4 = 300.
                        final TextValue timeText = model.currentSpeed.get() < 3.0F
                                ? Formatters.formatDuration(Double.NaN)
                                : Formatters.formatDuration(remainingDistance.get() / model.averageSpeed.get());
                        final Context rightContext = routeStats.getContext();
                        rightContext.getClass();
                        routeStats.setRightValue(timeText.toText(rightContext));
                        // True only for a finite heading, since NaN and both infinities fail the
                        // comparison; in that case the bearing to the next target point is shown
                        // instead.
                        if (Math.abs(heading.get()) <= Float.MAX_VALUE) {
                            routeStats.setCenterValue(Formatters.formatHeading(heading.get()));
                        }
                        else {
                            // Same lookup chain as the distance above, but computing the bearing
                            // angle, which stays NaN when any link is missing.
                            final FragmentActivity bearingHost = fragment.getHostActivity();
                            Activity bearingActivity;
                            if (bearingHost instanceof MainActivity) {
                                bearingActivity = (MainActivity) bearingHost;
                            }
                            else {
                                bearingActivity = null;
                            }
                            // bearing from the current location to the next target point
                            double bearingAngle = Double.NaN;
                            if (bearingActivity != null) {
                                final Application application = bearingActivity.getApplication();
                                application.getClass();
                                final TrackingController controller = ((GalileoApp) application).getTrackingController();
                                if (controller != null) {
                                    final LocationSource locationSource = controller.locationSource;
                                    if (locationSource != null) {
                                        final Location location = locationSource.location;
                                        final RouteProgress progress = controller.routeProgress;
                                        RouteSession session;
                                        int index;
                                        if (progress != null && (session = controller.routeSession) != null
                                                && (index = progress.targetPointIndex) >= 0
                                                && index < session.getRoute().getNumberOfTargetPoints()) {
                                            final GLRoutePoint targetPoint = session.getRoute().getTargetPoint(index);
                                            bearingAngle = new MapGeoPoint(location.getLatitude(), location.getLongitude())
                                                    .bearingAngle(targetPoint.lat, targetPoint.lon);
                                        }
                                    }
                                }
                            }
                            routeStats.setCenterValue(Formatters.formatBearing(bearingAngle));
                        }
                    }
                    else {
                        // Mode 2 uses the general distance formatter, and every other mode in this
                        // branch uses the track distance formatter.
                        final FormattedText distanceText = mode == 2
                                ? Formatters.formatDistance(remainingDistance.get(), units.get())
                                : Formatters.formatTrackDistance(remainingDistance.get(), units.get());
                        final Context context = routeStats.getContext();
                        context.getClass();
                        routeStats.setLeftValue(distanceText.format(context, null));
                        final TextValue durationText = Formatters.formatDuration(remainingTime.get());
                        // Modes 1 and 2 show remaining climb in the center and duration on the
                        // right; any other mode shows duration in the center and arrival time on
                        // the right.
                        if (mode != 1 && mode != 2) {
                            final Context centerContext = routeStats.getContext();
                            centerContext.getClass();
                            routeStats.setCenterValue(durationText.toText(centerContext));
                            final double now = System.currentTimeMillis();
                            // Remaining time is scaled by 1000 and added to the current epoch
                            // milliseconds; for example 600 gives a clock time ten minutes from
                            // now.
                            final TextValue arrivalText = Formatters.formatClock(remainingTime.get() * 1000.0 + now);
                            final Context rightContext = routeStats.getContext();
                            rightContext.getClass();
                            routeStats.setRightValue(arrivalText.toText(rightContext));
                        }
                        else {
                            final FragmentActivity hostActivity = fragment.getHostActivity();
                            Activity activity;
                            if (hostActivity instanceof MainActivity) {
                                activity = (MainActivity) hostActivity;
                            }
                            else {
                                activity = null;
                            }
                            double remainingClimb = Double.NaN;
                            if (activity != null) {
                                final Application application = activity.getApplication();
                                application.getClass();
                                final TrackingController controller = ((GalileoApp) application).getTrackingController();
                                RouteSession session;
                                FullTrackData trackData;
                                RouteProgress progress;
                                // Climb stays NaN unless the controller, route session, its loaded
                                // track data and the route progress are all present.
                                if (controller != null && (session = controller.routeSession) != null
                                        && (trackData = (FullTrackData) session.trackData.getValue()) != null
                                        && (progress = controller.routeProgress) != null) {
                                    // Remaining climb is measured from the progress position along
                                    // the track.
                                    remainingClimb = trackData.getRemainingClimb(progress.position);
                                }
                            }
                            final FormattedText climbText = Formatters.formatElevation(remainingClimb, true);
                            final Context centerContext = routeStats.getContext();
                            centerContext.getClass();
                            routeStats.setCenterValue(climbText.format(centerContext, null));
                            final Context rightContext = routeStats.getContext();
                            rightContext.getClass();
                            routeStats.setRightValue(durationText.toText(rightContext));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    // Kind 7: moves a bookmark found by uuid to the captured point inside a Realm
                    // write.
                    final String uuid = (String) this.first;
                    final MapGeoPoint mapGeoPoint = (MapGeoPoint) this.second;
                    final MutableRealm realm = (MutableRealm) o;
                    realm.getClass();
                    final ModelBookmark bookmark = ModelBookmark.Companion.findByUUID(uuid, realm);
                    if (bookmark != null) {
                        bookmark.setLongitude(mapGeoPoint.lon);
                        bookmark.setLatitude(mapGeoPoint.lat);
                    }
                    else {
                        // With no bookmark under that uuid the write is cancelled, so nothing is
                        // committed.
                        realm.cancelWrite();
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    // Kind 6: adds the pair as two fields, "key" and "value", each converted with
                    // toJson, to the object being built.
                    final JsonConvertible key = (JsonConvertible) this.first;
                    final JsonConvertible value = (JsonConvertible) this.second;
                    final JsonObjectBuilder builder = (JsonObjectBuilder) o;
                    builder.getClass();
                    JsonObjectBuilder.put(builder, "key", key.toJson());
                    JsonObjectBuilder.put(builder, "value", value.toJson());
                    return Unit.INSTANCE;
                }
                // case 5 (the collection items deleted, but the track being recorded) moved to DeleteItemsWrite.
                // case 4 (the trash's items deleted for good) moved to DeleteForeverWrite.
                case 3: {
                    // Kind 3: o is the result of a permission request; true starts the backup job
                    // for the captured folders, false shows a message asking for permission.
                    final MainActivity mainActivity = (MainActivity) this.first;
                    final HashSet folders = (HashSet) this.second;
                    if ((Boolean) o) {
                        // Launched in the activity's lifecycle scope, so the job is tied to that
                        // activity's lifecycle.
                        CoroutineLauncher.launch(KtxHelpers.lifecycleScope(mainActivity.lifecycleRegistry), null, null,
                                new BackupJob(folders, mainActivity, null), 3);
                        return Unit.INSTANCE;
                    }
                    mainActivity.showMessage(mainActivity.getString(com.garvobex.GalileoPro.R.string.grant_backup_permissions));
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Kind 2: zooms the map to the bounding box when a map controller exists; the
                    // panel argument is only null-checked.
                    final MainActivity mainActivity = (MainActivity) this.first;
                    final GLMapBBox glMapBBox = (GLMapBBox) this.second;
                    final PanelController panel = (PanelController) o;
                    panel.getClass();
                    final MapOverlayManager mapController = mainActivity.getMapScreen().mapController;
                    if (mapController != null) {
                        // Each flag and argument here is passed to zoomToBBox as given, with 12 as
                        // its last argument.
                        MapOverlayManager.zoomToBBox(mapController, glMapBBox, mainActivity.getMapScreen(), 0.0, true, true, true, 12);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Kind 1: shows a search result on the map, applying its stored zoom first
                    // when the result carries one.
                    final MapSearchResult result = (MapSearchResult) this.second;
                    final MainActivity mainActivity = (MainActivity) this.first;
                    final PanelController panel = (PanelController) o;
                    panel.getClass();
                    // Sets the panel to state 0 before the map changes.
                    panel.setState(0, true);
                    // The zoom is applied only when the object has a "zoom" value and both the map
                    // controller and renderer exist; otherwise the current zoom is kept.
                    final GLMapValue valueForKey = ((GLMapVectorObject) result.vectorObject).valueForKey("zoom");
                    if (valueForKey != null) {
                        final MapOverlayManager mapController = mainActivity.getMapScreen().mapController;
                        if (mapController != null) {
                            final SelneRexRenderer renderer = mapController.renderer;
                            if (renderer != null) {
                                renderer.setMapZoom(valueForKey.getNumber());
                            }
                        }
                    }
                    // Runs whether or not a zoom was applied, so the result is always selected.
                    mainActivity.getMapScreen().showSelection(new ObjectSelection((GLMapVectorObject) result.vectorObject), 1, true);
                    return Unit.INSTANCE;
                }
            }
        }
        catch (final Throwable thrown) {
            // Rethrows the caught throwable itself, not a wrapper, so callers see the same type
            // and stack trace.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. from writer.flush()) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails; the RuntimeException return
        // type only lets the caller write throw in front of the call.
        throw (T) thrown;
    }
}
