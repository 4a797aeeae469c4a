/*
 * Bundles many single-method callbacks into one class. Each interface method casts the stored
 * target and arg to the types it needs, and c, call, runDeletion, h and run also branch on kind.
 * The methods share nothing except these three final fields, so an instance only works through the
 * interface method that matches the objects it was built with; any other method throws
 * ClassCastException at its first cast. The work itself reaches out through the cast objects:
 * SQLite event queries and deletes, car app host calls, crash-reporting scope updates, media
 * format matching, view label updates and database migration posts.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;
import android.view.MenuItem;

import androidx.car.app.CarAppPermissionActivity;
import androidx.car.app.IAppHost;
import androidx.car.app.IOnRequestPermissionsListener;
import androidx.car.app.IStartCarApp;
import androidx.car.app.notification.CarAppNotificationBroadcastReceiver;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapError;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLabel;
import globus.glmap.GLMapManager;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.NetworkTask;
import globus.glroute.CostingOptions;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.MigrationCallback;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Shared callback whose behaviour is selected by {@code kind}.
 */
public final class CallbackDispatcher implements
        Advancer,
        Consumer2,
        Transformer,
        SelneRexRenderer.AnimateCallback,
        MigrationCallback,
        io.sentry.g4,
        RemoteCall,
        MatchChecker,
        GLMapManager.ElevationCallback,
        Target,
        DeletionRunner,
        PermissionResultListener,
        ListenerEvent,
        SurfaceCallbackRegistrar,
        MenuItemClickListener,
        io.sentry.d4,
        io.sentry.android.core.a2 {
    /**
     * Selects the branch in the methods that switch on it; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Second collaborator, whose expected type depends on the interface method called, for example
     * a StepValue for advance or a HashMap for the default deletion branch.
     */
    public final Object arg;
    /**
     * Primary collaborator, cast per method in the same way as arg.
     */
    public final Object target;

    public CallbackDispatcher(final Object target, final Object arg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Steps progress once and reports whether it has ended. Once finished is set, later calls
     * return true without touching either object. Otherwise prepare runs before the step, and the
     * new value is computed from start and the previous value. The step counts as over when value
     * plus offset no longer lies within end. That result is stored in finished, so it sticks.
     */
    @Override
    public final boolean advance() {
        final ProgressState progressState = (ProgressState)this.target;
        final StepValue stepValue = (StepValue)this.arg;
        if (progressState.finished) {
            return true;
        }
        progressState.prepare();
        final long value = stepValue.value;
        stepValue.value = StepValue.compute(progressState.start, value);
        final boolean b = progressState.contains(progressState.end, stepValue.value + stepValue.offset);
        return progressState.finished = !b;
    }

    @Override
    public final void accept(final Object o) {
        final SegmentKey segmentKey = (SegmentKey)this.target;
        final SegmentRequest segmentRequest = (SegmentRequest)this.arg;
        ((TransferListener)o).onSegmentEnd(segmentKey.index, segmentKey.segment, segmentRequest);
    }

    /**
     * Loads up to limit.maxCount events from the given database, then attaches their metadata
     * rows.
     */
    @Override
    public final Object apply(final Object o) {
        final EventStore eventStore = (EventStore)this.target;
        final EventQuery eventQuery = (EventQuery)this.arg;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        final EventLimit eventLimit = eventStore.limit;
        final ArrayList events = eventStore.loadEvents(sqLiteDatabase, eventQuery, eventLimit.maxCount);
        // Tops up the list from every other priority in enum order, reusing the query's event id
        // and offset. For example, with maxCount 10 and 7 events found first, the next priority is
        // asked for at most 3; the loop stops once that gap reaches zero.
        for (final Priority priority : Priority.values()) {
            if (priority == eventQuery.priority) {
                continue;
            }
            final int n = eventLimit.maxCount - events.size();
            if (n <= 0) {
                break;
            }
            final DrawContextHolder queryBuilder = EventQuery.newBuilder();
            queryBuilder.setEventId(eventQuery.eventId);
            if (priority == null) {
                ErrorReporter.reportNull("Null priority");
                return null;
            }
            queryBuilder.priority = priority;
            queryBuilder.offset = eventQuery.offset;
            final EventQuery build = queryBuilder.build();
            events.addAll(eventStore.loadEvents(sqLiteDatabase, build, n));
        }
        final HashMap<Long, Set<EventMetadata>> hashMap = new HashMap<Long, Set<EventMetadata>>();
        // Builds a comma-separated id list; for example, ids 4, 9 and 12 give event_id IN
        // (4,9,12).
        final StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); ++i) {
            selection.append(((StoredEvent)events.get(i)).id);
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // Groups each metadata row into a set per event id. The cursor is closed in finally even
        // if reading throws.
        final Cursor query = sqLiteDatabase.query("event_metadata", new String[] { "event_id", "name", "value" }, selection.toString(), (String[])null, (String)null, (String)null, (String)null);
        try {
            while (query.moveToNext()) {
                final long long1 = query.getLong(0);
                Set<EventMetadata> set;
                if ((set = hashMap.get(long1)) == null) {
                    set = new HashSet<EventMetadata>();
                    hashMap.put(long1, set);
                }
                set.add(new EventMetadata(query.getString(1), query.getString(2)));
            }
        }
        finally {
            query.close();
        }
        // Each event that has metadata is replaced in place through the ListIterator. The rebuilt
        // copy keeps the id and query and carries the extra name/value pairs. Events with no rows
        // stay as loaded, and the list order is kept.
        final ListIterator list = events.listIterator();
        while (list.hasNext()) {
            final StoredEvent previous = (StoredEvent)list.next();
            final long id = previous.id;
            if (hashMap.containsKey(id)) {
                final EventBuilder toBuilder = previous.built.toBuilder();
                for (final EventMetadata eventMetadata : hashMap.get(id)) {
                    toBuilder.addMetadata(eventMetadata.name, eventMetadata.value);
                }
                final EventQuery storedQuery = previous.query;
                final BuiltEvent build2 = toBuilder.build();
                list.set(new StoredEvent(id, storedQuery, build2));
            }
        }
        return events;
    }

    /**
     * Returns early when the feedback option check reached through io.sentry.q4 is true. The
     * activity is held weakly, so it may already be gone. The task is posted to its UI thread only
     * while the activity is neither finishing nor destroyed.
     */
    @Override
    public final void b() {
        final io.sentry.android.core.g2 callbackOwner = (io.sentry.android.core.g2)this.target;
        final WeakReference<Activity> activityRef = (WeakReference<Activity>)this.arg;
        if (io.sentry.q4.d().j().getFeedbackOptions().i.l()) {
            return;
        }
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new TaskDispatcher(callbackOwner, activity, 29));
        }
    }

    /**
     * Compares the item by reference with target, typed as a7 for kind 25 and as p1 otherwise.
     * Only on a match does it call p on the scope held in arg.
     */
    @Override
    public final void c(final io.sentry.p1 item) {
        switch (this.kind) {
            case 25: {
                if (item == (io.sentry.a7)this.target) {
                    ((io.sentry.d1)this.arg).p();
                }
                return;
            }
            default: {
                if (item == (io.sentry.p1)this.target) {
                    ((io.sentry.d1)this.arg).p();
                }
                return;
            }
        }
    }

    /**
     * Kind 1 starts the car app with the stored Intent and returns null. Every other kind fetches
     * the host registered under "constraints" and returns whatever the stored HostCall produces
     * against it. If no host is available, it logs an error and returns null instead.
     */
    @Override
    public final Object call() throws RemoteException {
        final int kind = this.kind;
        final Object arg = this.arg;
        final Object target = this.target;
        switch (kind) {
            case 1: {
                final IStartCarApp startCarApp = (IStartCarApp)target;
                final Intent intent = (Intent)arg;
                int ignored = CarAppNotificationBroadcastReceiver.a;
                startCarApp.startCarApp(intent);
                return null;
            }
            default: {
                final androidx.car.app.j hostSource = (androidx.car.app.j)target;
                final HostCall hostCall = (HostCall)arg;
                final IInterface host = hostSource.b("constraints");
                if (host == null) {
                    Log.e("CarApp.Dispatch", "Could not retrieve host while dispatching call getContentLimit");
                    return null;
                }
                return hostCall.dispatch(host);
            }
        }
    }

    /**
     * Returns 1 when the matcher fits the format, 0 otherwise. The matcher's mime type must equal
     * either the format's own or the alternative one from CodecLookup. Only then are support
     * (checked with false as the third argument) and compatibility tested, and both must hold.
     */
    @Override
    public final int checkMatch(final Object o) {
        final Context context = (Context)this.target;
        final Format format = (Format)this.arg;
        final FormatMatcher matcher = (FormatMatcher)o;
        final String mimeType = matcher.mimeType;
        if (!mimeType.equals(format.mimeType) && !mimeType.equals(CodecLookup.alternativeMimeType(format))) {
            return 0;
        }
        if (matcher.isFormatSupported(context, format, false) && matcher.isCompatible(format)) {
            return 1;
        }
        return 0;
    }

    /**
     * Wraps the container and the factory's event data in a BottomBarBinding, then binds it to the
     * state holder through the target, which must be a ViewTarget.
     */
    @Override
    public final void applyTo(final Object o, final ContainerView containerView) {
        final ViewFactory viewFactory = (ViewFactory)this.target;
        final ViewStateHolder viewStateHolder = (ViewStateHolder)this.arg;
        final Target2 target2 = (Target2)o;
        final BottomBarBinding binding = new BottomBarBinding(containerView, viewFactory.eventData);
        ((ViewTarget)target2).bind(viewStateHolder, binding);
    }

    /**
     * Kind 22 deletes events by id; every other kind records failures from a map.
     */
    @Override
    public final Object runDeletion() {
        final int kind = this.kind;
        final Object arg = this.arg;
        final Animator2 animator2 = (Animator2)this.target;
        switch (kind) {
            case 22: {
                final Iterable iterable = (Iterable)arg;
                final EventStore eventStore = (EventStore)animator2.primaryStore;
                // Skips the statement when there are no ids, so an empty iterable issues no SQL.
                if (iterable.iterator().hasNext()) {
                    final String sql = "DELETE FROM events WHERE _id in ".concat(EventStore.joinIds(iterable));
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                // Each map entry holds a key string and an Integer count, and each becomes one
                // failure record on the secondary store under INVALID_PAYLOD.
                for (final Map.Entry entry : (Set<Map.Entry>)((HashMap)arg).entrySet()) {
                    final EventStore eventStore = (EventStore)animator2.secondaryStore;
                    final long count = ((Integer)entry.getValue()).intValue();
                    final String key = (String)entry.getKey();
                    eventStore.recordFailure(count, ErrorCategory.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    /**
     * Splits the permission map into granted and denied names: true counts as granted, while false
     * or a null value counts as denied. Both arrays go to the remote listener. If its process is
     * gone, the RemoteException is only logged, and the activity is finished in every case.
     */
    @Override
    public final void dispatchPermissionResults(final Object result) {
        final CarAppPermissionActivity carAppPermissionActivity = (CarAppPermissionActivity)this.target;
        final IOnRequestPermissionsListener requestPermissionsListener = (IOnRequestPermissionsListener)this.arg;
        final Map map = (Map)result;
        int n = CarAppPermissionActivity.I;
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            final Boolean b = (Boolean)entry.getValue();
            if (b == null || !b) {
                list2.add((String)entry.getKey());
            }
            else {
                list.add((String)entry.getKey());
            }
        }
        try {
            requestPermissionsListener.onRequestPermissionsResult((String[])list.toArray(new String[0]), (String[])list2.toArray(new String[0]));
        }
        catch (RemoteException ex) {
            Log.e("CarApp", "CarAppService dead when accepting/rejecting permissions", (Throwable)ex);
        }
        carAppPermissionActivity.finish();
    }

    /**
     * Kind 5 tags the scope with the stored integer setting as modeInt and with the file's
     * absolute path, adding error only when it is non-null. Other kinds hand the scope a new
     * callback built from the lifecycle integration, the scope and the p1 held in arg.
     */
    @Override
    public final void h(final io.sentry.d1 scope) {
        switch (this.kind) {
            case 5: {
                final File file = (File)this.target;
                final String error = (String)this.arg;
                AppSettings.INSTANCE.getClass();
                scope.m("modeInt", String.valueOf(AppSettings.getInt(AppSettings.realmState, AppSettings.INSTANCE, AppSettings.settingDescriptors[103])));
                scope.x("path", file.getAbsolutePath());
                if (error != null) {
                    scope.x("error", error);
                }
                return;
            }
            default: {
                final ActivityLifecycleIntegration activityLifecycleIntegration = (ActivityLifecycleIntegration)this.target;
                scope.I(new io.sentry.android.core.e(activityLifecycleIntegration, scope, (io.sentry.p1)this.arg));
                return;
            }
        }
    }

    /**
     * Does nothing unless the snapshot has a frame value. Otherwise the formatter turns the point
     * and value into a label, stored by track type: 0 and 2 set the primary label, 1 the secondary
     * and 3 the tertiary. Any other track type drops the label.
     */
    @Override
    public final void invoke(final Object o) {
        final FrameSnapshot frameSnapshot = (FrameSnapshot)this.target;
        final SegmentRequest segmentRequest = (SegmentRequest)this.arg;
        final ViewTarget viewTarget = (ViewTarget)(Target2)o;
        viewTarget.getClass();
        final FrameValue frameValue = frameSnapshot.frameValue;
        if (frameValue != null) {
            final Format format = segmentRequest.format;
            // Throws NullPointerException here if the request has no format, before anything is
            // stored.
            format.getClass();
            final String label = viewTarget.formatter.format(frameSnapshot.point, frameValue);
            final VelocityPair velocityPair = new VelocityPair(format, label, 4);
            final int trackType = segmentRequest.trackType;
            if (trackType == 0 || trackType == 2) {
                viewTarget.primaryLabel = velocityPair;
            }
            else if (trackType == 1) {
                viewTarget.secondaryLabel = velocityPair;
            }
            else if (trackType == 3) {
                viewTarget.tertiaryLabel = velocityPair;
            }
        }
    }

    /**
     * Installs on the host a surface callback built from the manager's field d and the screen. The
     * call has no result, so null is returned.
     */
    @Override
    public final Object registerSurfaceCallback(final IInterface host) throws RemoteException {
        final androidx.car.app.b manager = (androidx.car.app.b)this.target;
        final AndroidAutoScreen screen = (AndroidAutoScreen)this.arg;
        ((IAppHost)host).setSurfaceCallback(androidx.car.app.utils.f.h(manager.d, screen));
        return null;
    }

    /**
     * Each getClass call rejects a null pointer with NullPointerException before any native work.
     * Read transactions are begun on the first two realms, and each is wrapped with the migration
     * context (1 for the first, 0 for the second). The pair is then posted to the queue as one
     * BottomBarBinding; the third pointer is only null-checked.
     */
    @Override
    public final void migrate(final NativePointer nativePointer, final NativePointer nativePointer2, final NativePointer nativePointer3) {
        final MigrationContext migrationContext = (MigrationContext)this.target;
        final MigrationQueue migrationQueue = (MigrationQueue)this.arg;
        nativePointer.getClass();
        nativePointer2.getClass();
        nativePointer3.getClass();
        final long oldRealmPtr = ((LongPointerWrapper)nativePointer).getPtr$cinterop_release();
        int state = Defaults.state;
        realmcJNI.realm_begin_read(oldRealmPtr);
        realmcJNI.realm_begin_read(((LongPointerWrapper)nativePointer2).getPtr$cinterop_release());
        final NativePointerImpl nativePointerImpl = new NativePointerImpl(migrationContext, nativePointer, 1);
        final NativePointerImpl nativePointerImpl2 = new NativePointerImpl(migrationContext, nativePointer2, 0);
        migrationQueue.post(new BottomBarBinding(nativePointerImpl, nativePointerImpl2, 27));
    }

    @Override
    public final void onFinished(final float rotation) {
        // kind 10 (DefaultMode's elevation at the map centre) moved to ElevationAnswer.
    }

    // Case 24 (the profile picture upload's answer) is PictureUploadCallback.

    // onMenuItemClick (the bicycle routing options' type popup) moved to BicycleTypeChoice.

    @Override
    public final void run(final GLMapAnimation glMapAnimation) {
        final int kind = this.kind;
        final Object arg = this.arg;
        final Object target = this.target;
        // Every kind ends in the default branch, so this method has no effect.
        switch (kind) {
            // default (recentres the map on the stored location) moved to DrawableAnimation.
            default:
                return;
            // case 3 (the chart screen's marker) moved to ChartMarkerMove.
            // case 11 (the route overlay follows the navigation status) moved to DrawableAnimation.
            // cases 12-14 (the selected bookmark marker's animations) moved to DrawableAnimation.
        }
    }
}
