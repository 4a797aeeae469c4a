/*
 * One object that serves as a callback for many unrelated interfaces: each callback method casts
 * the stored target to the type it expects, and several also branch on kind to pick a behaviour.
 * The two final fields are the only state, and no method changes them. A caller must pair each
 * kind with a target of the matching type, or the cast throws ClassCastException the first time
 * the callback fires.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.database.SQLiteNative;
import com.google.android.material.internal.CheckableImageButton;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapError;
import globus.glmap.GeometryBuilder;
import globus.glmap.MapPoint;
import globus.glmap.NetworkTask;

import io.realm.kotlin.internal.interop.DataInitializationCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.FeedbackShakeIntegration;

import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;

public final class DispatchingCallback implements GeometryBuilder.GetPointBlock, ResultCallback, CriticalSection, FloatListener, DataInitializationCallback, NetworkTask.Callback, ItemConsumer, MenuClickListener, BooleanListener, UpdateListener, EntryVisitor, InsetsListener, io.sentry.g4, io.sentry.f7, io.sentry.android.core.a2 {
    public final int kind;
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The integration argument is not stored; this form always uses kind 25, which h handles by
     * registering a DispatchingAction on the scope.
     */
    public DispatchingCallback(ActivityLifecycleIntegration integration, io.sentry.p1 target) {
        this.kind = 25;
        this.target = target;
    }

    @Override
    public Object execute() {
        int actualKind = kind;
        final Object target = this.target;
        // Kind 19 clears the dropped-event rows and stamps the upload time; every other kind
        // reschedules the stored delivery contexts.
        switch (actualKind) {
            case 19 -> {
                HealthMetricsUploader service = (HealthMetricsUploader) target;
                EventDatabase repository = (EventDatabase) service.eventStore;
                SQLiteDatabase db = repository.getDatabase();
                // Both statements run in one transaction, so the delete and the timestamp update
                // commit together or not at all.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    String sql = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + repository.clock.getTime();
                    db.compileStatement(sql).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
            default -> {
                ContextRescheduler sender = (ContextRescheduler) target;
                EventDatabase repository = (EventDatabase) sender.eventStore;
                SQLiteDatabase db = repository.getDatabase();
                db.beginTransaction();
                ArrayList<DeliveryContext> contexts;
                try {
                    // The join with events keeps only contexts that still have at least one event,
                    // and distinct collapses contexts that have several.
                    String sql = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                    try (Cursor cursor = db.rawQuery(sql, new String[0])) {
                        contexts = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            DeliveryContextBuilder builder = DeliveryContext.builder();
                            String backendName = cursor.getString(1);
                            builder.setBackendName(backendName);
                            int prio = cursor.getInt(2);
                            builder.priority = Priorities.fromValue(prio);
                            String extrasEncoded = cursor.getString(3);
                            // A null extras column stays null instead of being decoded; flag 0 is
                            // the default Base64 mode.
                            byte[] extras = extrasEncoded == null ? null : Base64.decode(extrasEncoded, 0);
                            builder.extras = extras;
                            DeliveryContext context = builder.build();
                            contexts.add(context);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Scheduling starts only after endTransaction, so the scheduler never runs while
                // the database transaction is open.
                for (DeliveryContext tctx : contexts) {
                    WorkScheduler engine = (WorkScheduler) sender.scheduler;
                    engine.schedule(tctx, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int actualKind = kind;
        int gpsText = R.string.gps;
        switch (actualKind) {
            // case 4 (the pedestrian routing options' rotate mode popup) moved to RotateModeChoice.
            default: {
                SettingsListFragment fragment = (MapSettingsFragment) target;
                AppSettings settings = AppSettings.INSTANCE;
                // The menu item id itself is stored as the rotate mode, so item ids must equal the
                // mode values.
                int mode = item.getItemId();
                AppSettings.setInt(AppSettings.navigationStraightRotateMode, settings, AppSettings.settingDescriptors[51], mode);
                // The row is found by its icon; if itemAt returns null, the setting is still saved
                // but no row is refreshed.
                int index = fragment.getAdapter().positionOf(R.drawable.icon_rotate_mode);
                ListItem listItem = fragment.getAdapter().itemAt(index);
                if (listItem != null) {
                    // Id 0 shows the compass subtitle, and any other id shows the GPS one.
                    listItem.setSubtitle(item.getItemId() == 0 ? R.string.compass : gpsText);
                    fragment.getAdapter().notifyItemChanged(index);
                }
                // Returning true marks the click as handled.
                return true;
            }
        }
    }

    @Override
    public void accept(Object input) {
        // Ignores kind and forwards each input to the handler as a Command.
        CommandHandler handler = (CommandHandler) target;
        Command command = (Command) input;
        handler.handle(command);
    }

    // onRouteSelected (kind 11, the car's route list) moved to RouteSelectedListener.

    @Override
    public void b() {
        FeedbackShakeIntegration integration = (FeedbackShakeIntegration) target;
        Reference ref = integration.s;
        // The reference may already be cleared, so activity is null when the Activity is gone and
        // nothing is posted.
        Activity activity = ref != null ? (Activity) ref.get() : null;
        Boolean blocked = io.sentry.android.core.g0.s.r;
        // A null blocked flag counts as not blocked; only an explicit TRUE stops the post.
        if (activity != null && integration.q != null && integration.r && !integration.f(activity) && !Boolean.TRUE.equals(blocked)) {
            activity.runOnUiThread(new DispatchingRunnable(integration, activity, 28));
        }
    }

    @Override
    public void onChanged(boolean change) {
        ((Refreshable) target).refresh();
    }

    @Override
    public void d(io.sentry.d7 transaction) {
        io.sentry.a7 session = (io.sentry.a7) target;
        io.sentry.o obs = session.q;
        if (obs != null) {
            obs.b(transaction);
        }
        io.sentry.z6 it = session.f;
        io.sentry.n7 options = session.r;
        // When options.f is set, completion waits until every entry in c_2 has f set or a non-null
        // b_2; the first entry that has neither ends the method early.
        if (options.g != null) {
            if (options.f) {
                ListIterator iterator = session.c_2.listIterator();
                while (iterator.hasNext()) {
                    io.sentry.d7 tx = (io.sentry.d7) iterator.next();
                    if (!tx.f && tx.b_2 == null) {
                        return;
                    }
                }
            }
            session.q();
        } else if (it.a) {
            session.u(it.b, null);
        }
    }

    @Override
    public void onValueChanged(float elevation) {
        ElevationHost surface = (ElevationHost) target;
        ShadowState property = surface.backgroundDrawable.shadowState;
        // The shadow is updated and invalidated only when the elevation really changes, which
        // avoids redundant redraws, while applyElevation runs on every call.
        if (property.elevation != elevation) {
            property.elevation = elevation;
            property.invalidateSelf(false);
        }
        ElevationHost view = surface;
        view.applyElevation(view.elevationMode);
    }

    @Override
    public void onResult(Object o) {
        try {
            int kind = this.kind;
            switch (kind) {
                // case 13 (the share-image sheet's picked photo) moved to ShareImagePicked.
                // case 1 (the storage list's folder picker result) moved to DocumentTreeResult.
                default: {
                    io.sentry.android.core.e target = (io.sentry.android.core.e) this.target;
                    Uri imageUri = (Uri) o;
                    // A null Uri means nothing was picked, and the dialog is left untouched.
                    if (imageUri != null) {
                        io.sentry.android.core.g2 userFeedbackDialog = (io.sentry.android.core.g2) target.o;
                        io.sentry.SentryOptions options = (io.sentry.SentryOptions) target.p;
                        Button btnScreenshot = (Button) target.q;

                        ContentResolver contentResolver = userFeedbackDialog.getContext().getContentResolver();
                        // The size stays -1 when the provider has no size column or a null value,
                        // so the check below does not drop the image for any non-negative limit.
                        long imageSize = -1L;
                        try (Cursor returnCursor = contentResolver.query(imageUri, null, null, null, null)) {
                            if (returnCursor != null && returnCursor.moveToFirst()) {
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                if (sizeIndex != -1 && !returnCursor.isNull(sizeIndex)) {
                                    imageSize = returnCursor.getLong(sizeIndex);
                                }
                            }
                        } catch (Throwable error) {
                            io.sentry.util.b.t(error);
                            options.getLogger().log(io.sentry.SentryLevel.WARNING, "Unable to determine the size of the selected screenshot, the attachment size limit is applied when the feedback is captured.", error);
                        }

                        // For example, with a limit of 1000 bytes an image of 1500 bytes is
                        // rejected with a toast, and one of 900 bytes is attached.
                        if (imageSize > options.getMaxAttachmentSize()) {
                            options.getLogger().log(io.sentry.SentryLevel.WARNING, "Selected screenshot is larger than the maxAttachmentSize of %d bytes, dropping it.", options.getMaxAttachmentSize());
                            Toast.makeText(userFeedbackDialog.getContext(), "Screenshot is too large", Toast.LENGTH_SHORT).show();
                        } else {
                            userFeedbackDialog.v = imageUri;
                            btnScreenshot.setText("Remove screenshot");
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves the method unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public MapPoint getPoint(int index) {
        // Returns point index of a 100-segment circle of radius 2048, with angle 0 along +y, and
        // hands the offsets to assign on the target point.
        MapPoint center = (MapPoint) this.target;
        final double rad = 2048.0d;
        final double full = 2.*Math.PI;
        final double segments = 100.0d;
        // For example, index 25 gives an angle of pi/2, so x = 2048 and y is about 0; index 100
        // wraps back to index 0.
        double angle = full * index / segments;
        double x = rad * Math.sin(angle);
        double y = rad * Math.cos(angle);
        return center.assign(x, y);
    }

    @Override
    public void h(io.sentry.d1 scope) {
        int kind = this.kind;
        Object target = this.target;
        // default sits between the cases but only runs for kinds other than 21, 27 and 25.
        switch (kind) {
            case 21: {
                Uri uri = (Uri) this.target;
                scope.C(uri, "uri");
                break;
            }
            default: {
                AtomicBoolean hasStartTrace = (AtomicBoolean) target;
                if (scope.s() != null) {
                    hasStartTrace.set(true);
                }
                break;
            }
            case 27: {
                AtomicLong lastSeenTimestamp = ((io.sentry.android.core.d1) target).o;
                // The timestamp is recorded only once: after it becomes non-zero, later calls
                // leave it alone.
                if (lastSeenTimestamp.get() != 0L) {
                    break;
                }
                io.sentry.c7 propagationContext = scope.s();
                if (propagationContext != null) {
                    lastSeenTimestamp.set(propagationContext.o.getTime());
                }
                break;
            }
            case 25: {
                io.sentry.p1 instrumenter = (io.sentry.p1) target;
                // This is the last case, so the missing break cannot fall into another branch.
                scope.I(new DispatchingAction(instrumenter, scope, 26));
            }
        }
    }

    @Override
    public void visit(long id, SyncEntry instance) {
        int kind = this.kind;
        SyncState sync = (SyncState) this.target;
        switch (kind) {
            // Kind 12 adds the entry to the shared list, and every other kind removes it.
            case 12: {
                EntryLists.add(id, instance, sync.entries);
                break;
            }
            default: {
                EntryLists.remove(id, instance, sync.entries);
            }
        }
    }

    @Override
    public void invoke() {
        // Only sets the flag; later readers of initialized see that initialization has completed.
        InitializationState upd = (InitializationState) target;
        upd.initialized = true;
    }

    @Override
    public void update() {
        EndIconHolder holder = (EndIconHolder) target;
        CheckableImageButton button = holder.iconButton;
        // Reapplies the icon with the button's current content description, so the description is
        // kept across updates.
        IconSupport.applyIcon(button, holder.hostLayout, button.getContentDescription());
    }

    /**
     * Not part of any interface: it appends the target listener to the shared registry.
     */
    public void registerListener() {
        Function2 listener = (Function2) target;
        // Holding the registry lock makes the read and reassignment of listeners one step for
        // every caller that synchronizes on it.
        synchronized (ListenerRegistry.lock) {
            ListenerRegistry.listeners = CollectionUtils.plus(ListenerRegistry.listeners, listener);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onFinished(ByteBuffer buffer, long size, GLMapError error) {
        ResourceUpdate downloader = (ResourceUpdate) target;
        String url = downloader.url;
        if (error != null) {
            int code = error.getErrorCode();
            String message = error.message;
            // A null message is logged as an empty string so the log line never shows "null".
            if (message == null) { message = ""; }
            Log.e("ResourceUpdater", "Error updating " + url + ". Code " + Integer.toString(code) + " " + message);
        } else if (buffer != null && buffer.limit() != 0) {
            long ts = System.currentTimeMillis();
            SQLiteNative db = downloader.database;
            // The timestamp is stored as seconds with fractions; for example, 1500 ms becomes 1.5.
            double tsDouble = (double) ts / 1000.0d;
            {
                ReentrantLock _lock = db.lock;
                String query = "INSERT OR REPLACE INTO files (url, data, timestamp) VALUES (?, ?, ?)";
                long statement = db.getStatement(1, query);
                // A zero handle means no statement is available, so the write is skipped but the
                // in-memory state below is still updated.
                if (statement != 0) {
                    // The lock keeps the bind, step and reset sequence on this shared statement
                    // from interleaving with other threads.
                    _lock.lock();
                    try {
                        db.bindString(statement, 1, url);
                        db.bindBlob(statement, 2, buffer, buffer.limit());
                        db.bindDouble(statement, 3, tsDouble);
                        db.stepStatement(statement);
                        db.reset(statement);
                    } finally {
                        _lock.unlock();
                    }
                }
            }
            downloader.updatedAt = ts;
            long sz = size;
            // A reported size of 0 keeps the previously known content size.
            if (sz == 0) {
                sz = downloader.contentSize;
            }
            downloader.contentSize = sz;
            downloader.onDownloaded.invoke(buffer);
        }
        // Restarts whenever continueUpdates is set, whatever the outcome of this download,
        // including errors and empty buffers.
        if (downloader.continueUpdates) {
            downloader.start();
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {
        OverlayController controller = (OverlayController) target;
        ArrayList actions = controller.pendingActions;
        InsetsCompat wi = insets.impl;
        final int flags = 519;
        EdgeInsets nsi = EdgeInsets.of(wi.getInsets(flags), wi.getInsets(64));
        EdgeInsets tsi = EdgeInsets.of(wi.getInsetsIgnoringVisibility(flags), wi.getInsetsIgnoringVisibility(64));
        // Pending actions are updated only when either inset set changed, so repeated identical
        // insets cause no work.
        if (!nsi.equals(controller.currentState) || !tsi.equals(controller.targetState)) {
            controller.currentState = nsi;
            controller.targetState = tsi;
            // Walks the actions from last to first, giving every one the new current and target
            // insets before it applies them.
            int i = actions.size() - 1;
            while (i >= 0) {
                InsetsAction oc = (InsetsAction) actions.get(i);
                oc.current = nsi;
                oc.target = tsi;
                oc.apply();
                i--;
            }
        }
        // The insets are returned unchanged, so they are not consumed and still reach the views
        // below.
        return insets;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it lets callers write throw
        // rethrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }
}
