/*
 * One adapter object implements many callback interfaces, and each method casts the three stored
 * Object fields to whatever that callback needs, while kind selects a branch inside apply, call
 * and run. The apply branches back an SQLite event store: kind 9 inserts one event with its
 * transport context, chunked payload and metadata; kind 10 reads event rows from a cursor back
 * into persisted events, reassembling chunked payloads; other kinds build client metrics from
 * dropped-event counts. execute stores an event by running a kind-9 adapter inside
 * store.inTransaction and then schedules work for its context. The remaining methods relay car app
 * call results, a push token, Sentry session and transaction callbacks, sync errors and a map
 * recentering animation.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import androidx.car.app.FailureResponse;
import androidx.car.app.IOnDoneCallback;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.TrackDataCache;
import com.google.android.gms.tasks.Task;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapLabel;
import globus.glmap.GLMapTrackData;
import globus.glmap.GLMapTrackLayer;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.SyncErrorCallback;
import io.realm.kotlin.internal.interop.sync.SyncError;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroidOptions;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import io.realm.kotlin.Realm;

/** Runs one of several callback bodies, chosen by {@code kind}, over three captured values. */
public final class MultiCallbackAdapter implements RemoteCall, CandidateFactory, PushTokenListener, SelneRexRenderer.AnimateCallback, CriticalSection, StoreFunction, SyncErrorCallback, io.sentry.c4, io.sentry.f7, io.sentry.d4 {
    /**
     * Branch selector read only by apply, call and run; the other callback methods ignore it, so
     * one instance serves whichever interface method the caller invokes.
     */
    public final int kind;
    /**
     * Captured values whose expected types depend on the callback invoked; a value of the wrong
     * type fails with ClassCastException at the cast inside that method.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Updates the session passed in: derives a status and a crashed flag from the captured session
     * and the hint stored on the scope, passes them with the request user-agent to
     * currentSession.c, and sets an end date when c returns true and currentSession.u is not Ok. A
     * null session only produces an INFO log.
     */
    @Override
    public void a(io.sentry.c7 currentSession) {
        io.sentry.v4 hub = (io.sentry.v4) this.first;

        io.sentry.h5 session = (io.sentry.h5) this.second;

        io.sentry.k0 scope = (io.sentry.k0) third;

        if (currentSession != null) {
            boolean crashed = false;
            io.sentry.b7 status = null;
            // A non-null session.f() sets status to Crashed; otherwise status stays null, and
            // crashed can still become true through session.g().
            if (session.f() != null) {
                status = io.sentry.b7.Crashed;
            }

            if (io.sentry.b7.Crashed == status || session.g()) {
                crashed = true;
            }

            // userAgent stays null unless the request exists, has headers and contains the exact
            // lowercase key user-agent.
            String userAgent = null;
            io.sentry.protocol.r request = session.r;
            if (request != null) {
                ConcurrentHashMap<String, String> headers = request.t;
                if (headers != null && headers.containsKey("user-agent")) {
                    userAgent = headers.get("user-agent");
                }
            }

            Object typeCheckHint = scope.b("sentry:typeCheckHint");

            String errorPrase = null;

            // A hint of type io.sentry.hints.a replaces the status with Abnormal, even over
            // Crashed, and supplies the error phrase; crashed was computed earlier, so it can stay
            // true alongside Abnormal.
            if (typeCheckHint instanceof io.sentry.hints.a) {
                errorPrase = ((io.sentry.hints.a) typeCheckHint).e();
                status = io.sentry.b7.Abnormal;
            }

            // Short-circuit order: currentSession.u is checked only after c returns true, and the
            // date is set only when both hold.
            if (currentSession.c(status, userAgent, crashed, errorPrase) && currentSession.u != io.sentry.b7.Ok) {
                currentSession.b(new Date());
            }

        } else {
            // hub.p_2 must be a SentryAndroidOptions, or this cast throws.
            SentryAndroidOptions options = (SentryAndroidOptions) hub.p_2;
            options.getLogger().i(io.sentry.r5.INFO, "Session is null on scope.withSession");
        }
    }

    /**
     * The type of t depends on the branch: an SQLiteDatabase for kind 9 and a Cursor for kind 10
     * and the default branch. Each branch also decides what is returned.
     */
    @Override
    public Object apply(Object t) {
        // Hoisted so that kind 9 (size limit) and the default branch (reason code 2) share the
        // same constant.
        final DropReason cacheFull = DropReason.CACHE_FULL;
        switch (this.kind) {
            case 9: {
                SQLiteEventStore store = (SQLiteEventStore) this.first;
                EventInternal event = (EventInternal) this.third;

                EncodedPayload payload = event.encodedPayload;
                String transportName = event.transportName;

                TransportContext context = (TransportContext) this.second;

                final SQLiteDatabase db = (SQLiteDatabase) t;

                // Database size is page_count times page_size, both read through store.getDb()
                // rather than the db argument.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();

                // At or above the configured maximum, the event is counted as dropped with
                // CACHE_FULL and -1 is returned in place of a row id, with nothing inserted. For
                // example, 1000 pages of 4096 bytes is 4,096,000 bytes, which is dropped under a
                // 4,000,000-byte limit.
                if (pageSize * pageCount >= store.config.maxStorageSizeInBytes) {
                    store.recordLogEventDropped(1, cacheFull, transportName);
                    return -1l;
                }

                long contextId = 0l;

                // Reuses the matching transport_contexts row when there is one. Otherwise it
                // inserts a row with next_request_ms 0 and, only when extras are present, the
                // extras Base64-encoded with DEFAULT flags.
                Long contextIdL = SQLiteEventStore.getTransportContextId(db, context);
                if (contextIdL != null) {
                    contextId = contextIdL.longValue();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", context.backendName);
                    values.put("priority", PriorityMapping.toInt(context.priority));
                    values.put("next_request_ms", 0);
                    byte[] extras = context.extras;
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = db.insert("transport_contexts", null, values);
                }

                int maxBlobByteSizePerRow = store.config.maxBlobByteSizePerRow;

                byte[] payloadBytes = payload.bytes;

                // Payloads up to maxBlobByteSizePerRow bytes are stored in the events row itself;
                // larger ones leave an empty payload there and are split into event_payloads rows.
                boolean inline = payloadBytes.length <= maxBlobByteSizePerRow;

                ContentValues values = new ContentValues();
                values.put("context_id", contextId);
                values.put("transport_name", transportName);
                values.put("timestamp_ms", event.eventMillis);
                values.put("uptime_ms", event.uptimeMillis);
                values.put("payload_encoding", payload.encoding.name);
                values.put("code", event.code);
                values.put("num_attempts", 0);
                values.put("inline", inline);
                values.put("payload", inline ? payloadBytes : new byte[0]);

                long eventId = db.insert("events", null, values);

                if (!inline) {
                    // The chunk count rounds up. A 2500-byte payload with a 1000-byte limit gives
                    // 3 chunks, covering bytes 0-999, 1000-1999 and 2000-2499 with sequence_num 1
                    // to 3; the min clamps the last chunk to the payload end.
                    int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / maxBlobByteSizePerRow);
                    for (int seqNum = 1; seqNum <= chunkCount; seqNum++) {
                        byte[] chunk =
                                Arrays.copyOfRange(
                                        payloadBytes,
                                        maxBlobByteSizePerRow * (seqNum - 1),
                                        Math.min(maxBlobByteSizePerRow * seqNum, payloadBytes.length));

                        ContentValues value = new ContentValues();
                        value.put("event_id", eventId);
                        value.put("sequence_num", seqNum);
                        value.put("bytes", chunk);
                        db.insert("event_payloads", null, value);
                    }
                }

                // Each auto-metadata entry becomes one event_metadata row keyed by the new event
                // id.
                for (Map.Entry<String, String> entry :
                        Collections.unmodifiableMap(event.autoMetadata).entrySet()) {
                    ContentValues value = new ContentValues();
                    value.put("event_id", eventId);
                    value.put("name", entry.getKey());
                    value.put("value", entry.getValue());
                    db.insert("event_metadata", null, value);
                }

                // Returns the row id that db.insert gave for the events row.
                return eventId;
            }
            // Appends each cursor row to third, a list owned by the caller, tagging every event
            // with the captured context; the branch returns null rather than the list.
            case 10: {
                SQLiteEventStore store = (SQLiteEventStore) this.first;

                ArrayList<PersistedEvent> eventInternals = (ArrayList<PersistedEvent>) this.third;
                TransportContext context = (TransportContext) this.second;

                final Cursor cursor = (Cursor) t;
                // Expected column order: 0 id, 1 transport name, 2 event millis, 3 uptime millis,
                // 4 encoding name, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);

                    // Any nonzero integer in column 7 means the payload is stored inline.
                    boolean inline = cursor.getInt(7) != 0;

                    EventBuilder builder = new EventBuilder(1);
                    builder.autoMetadata = new HashMap();

                    String string = cursor.getString(1);
                    // A null transport name reports a null pointer through ErrorReporter and stops
                    // the loop; events already added stay in the list.
                    if (string == null) {
                        ErrorReporter.throwNullPointer(
                                "Null transportName");
                        return null;
                    } else {
                        builder.transportName = string;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);

                        if (inline) {
                            String string2 = cursor.getString(4);
                            Encoding contextInternal;
                            // A null encoding name falls back to
                            // SQLiteEventStore.DEFAULT_ENCODING, on both the inline and the
                            // chunked path.
                            if (string2 == null) {
                                contextInternal = SQLiteEventStore.DEFAULT_ENCODING;
                            } else {
                                contextInternal = new Encoding(string2);
                            }
                            byte[] blob = cursor.getBlob(5);
                            builder.encodedPayload = new EncodedPayload(contextInternal, blob);
                        } else {
                            String payloadEncodingName = cursor.getString(4);
                            Encoding contextInternal =
                                    payloadEncodingName == null
                                            ? SQLiteEventStore.DEFAULT_ENCODING
                                            : new Encoding(payloadEncodingName);
                            // Chunks are queried by event id ordered by sequence_num, so
                            // concatenating them restores the original byte order.
                            Cursor payloadCursor =
                                    store.getDb()
                                            .query(
                                                    "event_payloads",
                                                    new String[] {"bytes"},
                                                    "event_id = ?",
                                                    new String[] {String.valueOf(id)},
                                                    null,
                                                    null,
                                                    "sequence_num");
                            byte[] payload;
                            try {
                                // Two passes: the first sums chunk lengths so the result array is
                                // allocated once, and the second copies each chunk at a running
                                // offset. For example, chunks of 1000, 1000 and 500 bytes land at
                                // offsets 0, 1000 and 2000 in a 2500-byte array.
                                ArrayList<byte[]> chunks = new ArrayList<>();
                                int totalSize = 0;
                                while (payloadCursor.moveToNext()) {
                                    byte[] chunk = payloadCursor.getBlob(0);
                                    chunks.add(chunk);
                                    totalSize += chunk.length;
                                }
                                int position = 0;
                                payload = new byte[totalSize];
                                for (int i = 0; i < chunks.size(); i++) {
                                    byte[] chunk = chunks.get(i);
                                    System.arraycopy(
                                            /* src= */ chunk,
                                            /* srcPos= */ 0,
                                            /* dest= */ payload,
                                            /* destPos= */ position,
                                            /* length= */ chunk.length);
                                    position += chunk.length;
                                }
                            } finally {
                                // Closed in finally, so the payload cursor is released even when
                                // reading throws.
                                payloadCursor.close();
                            }
                            builder.encodedPayload = new EncodedPayload(contextInternal, payload);
                        }

                        // code is left unset when column 6 is SQL NULL, so a missing code is not
                        // read as 0.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6);
                        }

                        eventInternals.add(new PersistedEvent(id, context, builder.build()));
                        continue;
                    }
                }
                return null;
            }
            // Builds ClientMetrics. It groups dropped-event counts per log source from the cursor,
            // reads the last metrics upload time into a window ending now, and adds the current
            // database size against the default maximum.
            default: {
                SQLiteEventStore store = (SQLiteEventStore) this.first;
                HashMap hashMap = (HashMap) this.second;
                ClientMetricsBuilder metricsBuilder = (ClientMetricsBuilder) this.third;
                ArrayList arrayList = (ArrayList) metricsBuilder.logSourceMetrics;
                Cursor cursor = (Cursor) t;
                store.getClass();
                while (cursor.moveToNext()) {
                    // Expected columns: 0 log source, 1 reason code, 2 count.
                    String string = cursor.getString(0);
                    int i = cursor.getInt(1);
                    // Reason code 0 and any unmatched code give REASON_UNKNOWN, with unmatched
                    // codes also logged at debug; codes 1 to 6 map to specific reasons, and code 2
                    // is CACHE_FULL.
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    if (i != 0) {
                        if (i == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (i == 2) {
                            reason = cacheFull;
                        } else if (i == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (i == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (i == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (i == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            Logging.debug(i, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long count = cursor.getLong(2);
                    // Rows for the same log source accumulate in one list, so a source with reason
                    // codes 1 and 2 yields two DroppedEventCount entries.
                    if (!hashMap.containsKey(string)) {
                        hashMap.put(string, new ArrayList());
                    }
                    ((List) hashMap.get(string)).add(new DroppedEventCount(count, reason));
                }
                // Each map entry becomes one LogSourceMetrics appended to
                // metricsBuilder.logSourceMetrics, in HashMap iteration order.
                Iterator iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int defaultCount = LogSourceMetrics.defaultCount;
                    new ArrayList();
                    String logSource = (String) entry.getKey();
                    List list = Collections.unmodifiableList((List) entry.getValue());
                    arrayList.add(new LogSourceMetrics(logSource, list));
                }
                long now = store.wallClock.getTime();
                SQLiteDatabase sQLiteDatabase = store.getDb();
                // The last-upload read runs in its own transaction, and endTransaction in finally
                // rolls it back if anything before setTransactionSuccessful throws.
                sQLiteDatabase.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor cursor2 = sQLiteDatabase.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        // Requires global_log_event_state to hold at least one row, since getLong
                        // reads the first row right after moveToNext.
                        cursor2.moveToNext();
                        long lastUpload = cursor2.getLong(0);
                        // The window runs from the stored last upload time to now, as given by
                        // store.wallClock.
                        timeWindow = new TimeWindow(lastUpload, now);
                    }
                    finally {
                        cursor2.close();
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                }
                finally {
                    sQLiteDatabase.endTransaction();
                }
                metricsBuilder.timeWindow = timeWindow;
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long size = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The reported maximum comes from EventStoreConfig.DEFAULT, whereas kind 9
                // compares against store.config.
                long maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes;
                StorageMetrics storageMetrics = new StorageMetrics(size, maxSize);
                metricsBuilder.globalMetrics = new GlobalMetrics(storageMetrics);
                // The namespace comes from packageNameProvider, and the returned ClientMetrics
                // wraps the log-source list as unmodifiable.
                metricsBuilder.appNamespace = (String) store.packageNameProvider.get();
                return new ClientMetrics((TimeWindow) metricsBuilder.timeWindow, Collections.unmodifiableList(arrayList), (GlobalMetrics) metricsBuilder.globalMetrics, (String) metricsBuilder.appNamespace);
            }
        }
    }

    /**
     * Handles a completed push-token fetch. When task.d() is false or the token is blank, it only
     * logs a warning through item.logger; otherwise it passes the token and target to invoker.
     * Throwables raised inside the try are caught and logged rather than propagated.
     */
    @Override
    public void onTaskComplete(Task task) {
        PushTokenHandler invoker = (PushTokenHandler) this.first;

        String target = (String) this.second;
        BaseItem item = ((ItemHolder) this.third).item;

        // A null task throws here, before the try, so it is not caught below.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        try {
            // When task.d() is false, task.a() is included in the warning and nothing is
            // registered.
            if (!task.d()) {
                Exception ex = task.a();
                item.logger.warn("Failed to fetch Firebase push token: " + ex + ".");
                return;
            }
            String token = (String) task.b();
            // A null token, or one StringUtils.isBlank accepts, is skipped before invoke.
            if (token == null || StringUtils.isBlank(token)) {
                item.logger.warn("Firebase returned a blank push token, skipping registration.");
                return;
            }
            invoker.invoke(token, target);
        } catch (Throwable error) {
            LogMessages.warnWithCause("Failed to handle Firebase push token completion: ", error, '.', item.logger);
        }
    }

    /**
     * Receives the scope's current value. first, second and third must be the gesture listener,
     * the scope and the new transaction. On the non-null path, only a DEBUG message naming the new
     * transaction is written through gestureListener.q, and the scope is left unchanged.
     */
    @Override
    public void c(io.sentry.p1 current) {
        io.sentry.android.core.internal.gestures.h gestureListener =
                (io.sentry.android.core.internal.gestures.h) this.first;

        io.sentry.d1 scope = (io.sentry.d1) this.second;

        io.sentry.p1 transaction = (io.sentry.p1) this.third;
        if (current == null) {
            // the transaction is bound only if there's no transaction on the scope yet
            scope.K(transaction);
        } else {
            gestureListener.q
                    .getLogger()
                    .i(
                            io.sentry.r5.DEBUG,
                            "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                            transaction.getName());
        }
    }

    /**
     * Relays a car app call result to the callback, and both branches return null. Kind 7 sends
     * second to onSuccess, wrapped in an ObjectWrapper unless it is null. Any other kind treats
     * second as an Exception and sends it to onFailure inside a FailureResponse.
     */
    @Override
    public Object call() throws RemoteException {
        switch (this.kind) {
            default: {
                Exception exception = (Exception) this.second;

                IOnDoneCallback callback = (IOnDoneCallback) this.first;

                String callName = (String) this.third;
                {
                    try {
                        if (false) {
                            throw (SourceException) null;
                        }
                        callback.onFailure(
                                new ObjectWrapper(new FailureResponse(exception)));
                    } catch (SourceException exception2) {
                        // A SourceException while delivering the failure is only logged under
                        // CarApp.Dispatch, with the call name appended to the message.
                        Log.e(
                                "CarApp.Dispatch", 
                                "Serialization failure in ".concat(callName),
                                exception2);
                    }
                    return null;
                }
            }
            case 7: {

                IOnDoneCallback callback = (IOnDoneCallback) this.first;

                Object obj = this.second;
                String callName = (String) this.third;
                {
                    try {
                        if (false) {
                            throw (SourceException) null;
                        }
                        callback.onSuccess(
                                obj == null ? null : new ObjectWrapper(obj));
                    } catch (SourceException exception) {
                        // On the success path, a SourceException is passed with the callback and
                        // call name to androidx.car.app.utils.f.f instead of being logged here.
                        androidx.car.app.utils.f.f(callback, callName, exception);
                    }
                    return null;
                }
            }
        }
    }

    /**
     * Runs when a transaction finishes. It first chains to the previous callback, then records
     * frame-count deltas for the pending activity from transaction.r.i, keyed by transaction id,
     * and finally stores transaction.q.f(transaction) in the AtomicReference.
     */
    @Override
    public void d(io.sentry.d7 finished) {
        io.sentry.a7 transaction = (io.sentry.a7) this.first;

        io.sentry.f7 previousCallback = (io.sentry.f7) this.second;

        AtomicReference result = (AtomicReference) this.third;
        // The earlier callback runs first, so its work happens before frame collection here.
        if (previousCallback != null) {
            previousCallback.d(finished);
        }

        io.sentry.android.core.e pendingFinish = transaction.r.i;
        if (pendingFinish != null) {
            ActivityLifecycleIntegration activityLifecycleIntegration = (ActivityLifecycleIntegration) pendingFinish.o;

            Reference activityRef = (WeakReference) pendingFinish.p;

            String activityName = (String) pendingFinish.q;
            // The activity is held weakly; if it has been collected, only a WARNING naming
            // activityName is logged, and only when options are set.
            Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                io.sentry.android.core.d framesTracker = activityLifecycleIntegration.F;
                io.sentry.protocol.w transactionId = transaction.p();
                // lock.f() is paired with lock.close() on both the normal and the throwing path; a
                // close failure while throwing is attached as suppressed, so the original error is
                // the one rethrown.
                io.sentry.util.a lock = (io.sentry.util.a) framesTracker.g;
                lock.f();
                try {
                    if (framesTracker.e()) {
                        framesTracker.g(new io.sentry.android.core.b(framesTracker, activity, 1), null);
                        // Removing the activity's stored snapshot means a second finish for the
                        // same activity finds none and records no measurement.
                        io.sentry.android.core.c pausedActivityMetrics = (io.sentry.android.core.c) ((WeakHashMap) framesTracker.e_2).remove(activity);

                        io.sentry.android.core.c updatedMetrics = null;
                        if (pausedActivityMetrics != null) {
                            io.sentry.android.core.c metricsAtNow = framesTracker.b();
                            if (metricsAtNow != null) {
                                // The measurement is the count now minus the removed snapshot. For
                                // example, a snapshot of 100/5/1 and current counts of 160/8/1
                                // give 60 total, 3 slow and 0 frozen.
                                updatedMetrics =
                                        new io.sentry.android.core.c(
                                                metricsAtNow.a - pausedActivityMetrics.a,
                                                metricsAtNow.b - pausedActivityMetrics.b,
                                                metricsAtNow.c - pausedActivityMetrics.c);
                            }
                        }

                        if (updatedMetrics != null) {

                            int totalFrames = updatedMetrics.a;
                            int slowFrames = updatedMetrics.b;
                            int frozenFrames = updatedMetrics.c;
                            // Deltas that are all zero are not recorded.
                            if (totalFrames != 0 || slowFrames != 0 || frozenFrames != 0) {
                                io.sentry.protocol.n totalFramesMeasurement =
                                        new io.sentry.protocol.n(Integer.valueOf(totalFrames), "none");
                                io.sentry.protocol.n slowFramesMeasurement =
                                        new io.sentry.protocol.n(Integer.valueOf(slowFrames), "none");
                                io.sentry.protocol.n frozenFramesMeasurement =
                                        new io.sentry.protocol.n(Integer.valueOf(frozenFrames), "none");

                                // The three entries use unit none and are stored in
                                // framesTracker.d under the transaction id, replacing any earlier
                                // map for that id.
                                HashMap<String, io.sentry.protocol.n> measurementValueMap = new HashMap<>();
                                measurementValueMap.put("frames_total", totalFramesMeasurement);
                                measurementValueMap.put("frames_slow", slowFramesMeasurement);
                                measurementValueMap.put("frames_frozen", frozenFramesMeasurement);
                                ((ConcurrentHashMap)framesTracker.d).put(transactionId, measurementValueMap);
                            }
                        }
                    }
                } catch (Throwable error) {
                    try {
                        lock.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }

                    throw error;
                }

                lock.close();
            } else {
                io.sentry.r6 options = activityLifecycleIntegration.r;
                if (options != null) {
                    options.getLogger().i(io.sentry.r5.WARNING, "Unable to track activity frames as the Activity %s has been destroyed.", activityName);
                }
            }
        }

        // result is left untouched when transaction.q is null.
        io.sentry.o collector = transaction.q;
        if (collector != null) {
            result.set(collector.f(transaction));
        }
    }

    /**
     * Stores the captured event for its context through the scheduler's event store, then
     * schedules work for that context with arguments 1 and false, and returns null.
     */
    @Override
    public Object execute() {
        final DefaultScheduler scheduler = (DefaultScheduler) this.first;
        TransportContext context = (TransportContext) this.second;

        final EventInternal event = (EventInternal) this.third;

        SQLiteEventStore store = scheduler.eventStore;

        // getClass on the store throws NullPointerException early if the scheduler has no event
        // store.
        store.getClass();

        Priority priority = context.priority;
        String transportName = event.transportName;

        String backendName = context.backendName;

        String tag = Logging.getTag("SQLiteEventStore");

        // The message is built and logged only when the tag is loggable at level 3, which is
        // Log.DEBUG.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        }
        ((Long) store.inTransaction(new MultiCallbackAdapter(store, event, context, 9))).getClass();

        // Runs after inTransaction returns. The kind-9 adapter does the insert, and its result (a
        // row id, or -1 when the store is full) is cast to Long and discarded, so work is
        // scheduled even for a dropped event.
        scheduler.workScheduler.schedule(context, 1, false);
        return null;
    }

    // getTracks (the map's tracks layer data) moved to MapCallback.

    @Override
    public FrozenList create(int loadId, FieldHolder fieldHolder, int[] positionMapping) {
        // Builds one TrackCandidate per field index, sharing loadId, the parameters and both
        // texts; positionMapping must have at least fieldHolder.length entries.
        SelectionParameters parameters = (SelectionParameters)this.first;

        String primaryText = (String)this.second;

        String secondaryText = (String)this.third;

        ArrayBuilder builder = ListBuilders.newBuilder();

        for (int index = 0; index < fieldHolder.length; index++) {
            builder.add(new TrackCandidate(loadId, fieldHolder, index, parameters, positionMapping[index], primaryText, secondaryText));
        }

        return builder.build();
    }

    /**
     * Wraps the native session in a SessionHandle and maps syncError to an exception. If a client
     * reset is requested, it launches a GuruTaskCoroutine in GlobalCoroutineScope with the pair,
     * handle, token and error; otherwise the mapped exception goes to DbHelper.reportSyncError.
     */
    @Override
    public void onSyncError(NativePointer session, SyncError syncError) {
        FlowSource flowSource = (FlowSource) this.first;
        VelocityPair pair = (VelocityPair) this.second;

        NativePointer token = (NativePointer) this.third;

        // getClass throws NullPointerException on a null session or error before any work is done.
        session.getClass();
        syncError.getClass();

        SessionHandle handle = new SessionHandle(null, session);

        final MessageException5 exception = ParcelAndMiscHelpers.mapSyncError(syncError);

        if (syncError.isClientResetRequested()) {

            try {
                // An exception thrown by the launch call is logged as a warning and not rethrown.
                CoroutineLauncher.launch(GlobalCoroutineScope.INSTANCE, null, null, new GuruTaskCoroutine(pair, handle, token, syncError, null, 4), 3);
            } catch (Exception exception2) {
                flowSource.configuration.logger.warn("Error thrown and ignored in `onManualResetFallback`: " + exception2);
            }
        } else {
            DbHelper.reportSyncError(exception);
        }
    }

    @Override
    public void run(GLMapAnimation animation) {
        // Kinds other than 4 leave the animation untouched.
        switch (kind) {
            // The default case (a selected marker's animation) moved to MapCallback.
            // Converts the display point relative to centerPoint and makes it the new map center.
            case 4: {
                final SelneRexRenderer mapRender = (SelneRexRenderer)this.first;
                final PointF shiftPoint = (PointF)this.second;
                final MapPoint centerPoint = (MapPoint)this.third;
                // The transition is set on the animation before the center changes.
                animation.setTransition(3);
                MapPoint mapPoint = mapRender.convertDisplayToInternal(shiftPoint.x, shiftPoint.y, centerPoint);
                mapRender.setMapCenter(mapPoint);
                return;
            }
        }
    }

    /**
     * General constructor that stores kind and the three values unchanged, in first, second, third
     * order.
     */
    public MultiCallbackAdapter(
            Object arg1, Object arg2, Object arg3, int arg10) {
        kind = arg10;
        first = arg1;
        second = arg2;
        third = arg3;
    }

    /**
     * Fixes kind at 12. The pointer wrapper is stored as third, which onSyncError reads as a
     * NativePointer.
     */
    public MultiCallbackAdapter(
            final FlowSource args,
            ErrorReporter reporter,
            final VelocityPair script,
            LongPointerWrapper as) {
        kind = 12;
        first = args;
        second = script;
        third = as;
    }

    /**
     * Store-specific constructor: the second argument becomes third and the context becomes
     * second, matching the casts in apply; execute calls it as (store, event, context, 9).
     */
    public MultiCallbackAdapter(SQLiteEventStore store, Object o, TransportContext context, int i) {
        int i2 = i;
        kind = i2;
        first = store;
        third = o;
        second = context;
    }
}
