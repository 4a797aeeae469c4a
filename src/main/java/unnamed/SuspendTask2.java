/*
 * Holds several coroutine bodies in one class and chooses among them by label. create clones the
 * task for a new run, and invoke builds that clone and runs its body with Unit. invokeSuspend then
 * switches on label to do the work. The scope, callback and input fields carry per-label arguments
 * whose runtime types differ by label, so each branch casts them back. The branches mark
 * back-stack requests complete, filter received channel elements with a predicate, convert a
 * location's altitude, or launch two sync jobs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.altitude.AltitudeConverter;
import android.net.Uri;
import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.TrackDataCache;
import com.garvobex.galileo.data.CacheCategory;

import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapStorage;
import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Lazy;

public final class SuspendTask2 extends SuspendLambdaBase2 implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend. create copies it unchanged into each
     * clone, except that a label without its own case becomes 8.
     */
    public final int label;
    public final Object scope;
    public final Object callback;
    /**
     * Not final because labels 2, 3 and 6 set it in create to the value passed to invoke. Other
     * labels carry it over from the five-argument constructor.
     */
    public Object input;

    /**
     * Leaves input null for create to fill in afterwards. The arity 2 passed up matches Function2.
     */
    public SuspendTask2(Object scope, Object callback, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.scope = scope;
        this.callback = callback;
    }

    public SuspendTask2(Object obj, Object scope, Object callback, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.input = obj;
        this.scope = scope;
        this.callback = callback;
    }

    /**
     * Builds a fresh task with the same label and arguments for each run, so no two runs share
     * input. For example, label 2 with obj being a received result gives a new label-2 task whose
     * input is that result. Any label not listed, including 4, falls to default and becomes label
     * 8.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.label;
        Object callback = this.callback;
        Object scope = this.scope;
        switch (i) {
            case 0:
                return new SuspendTask2((GalileoRealm) this.input, (VersionId) scope, (Function0) callback, continuation, 0);
            case 1:
                return new SuspendTask2((Lazy) this.input, (DialogEntryNavigator) scope, (ResultCallback2) callback, continuation, 1);
            case 2:
                SuspendTask2 collectTask = new SuspendTask2((Function1) scope, (CoroutineTarget) callback, continuation, 2);
                collectTask.input = obj;
                return collectTask;
            case 3:
                SuspendTask2 importTask = new SuspendTask2((MainActivity) scope, (Uri) callback, continuation, 3);
                importTask.input = obj;
                return importTask;
            case 5:
                return new SuspendTask2((AltitudeConverter) this.input, (LocationService) scope, (Location) callback, continuation, 5);
            case 6:
                SuspendTask2 launchTask = new SuspendTask2((ListState) scope, (CallbackHolder) callback, continuation, 6);
                launchTask.input = obj;
                return launchTask;
            case 7:
                return new SuspendTask2((ArrayList) this.input, (MapOverlayManager) scope, (Bitmap) callback, continuation, 7);
            default:
                return new SuspendTask2((ArrayList) this.input, (List) scope, (MapOverlayManager) callback, continuation, 8);
        }
    }

    /**
     * Each branch casts the first argument, makes a clone through create and runs the clone's body
     * at once, with Unit as the resumed value. Only label 2 differs: its argument is the received
     * result itself, not a scope owner.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ReceiveResult result = (ReceiveResult) obj;
                Object holder = result.holder;
                return ((SuspendTask2) create(result, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendTask2) create((CoroutineScopeOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        boolean keepReceiving = false;
        Object value = null;
        switch (i) {
            // Case 0 (the switch to synced data inside a write of the local data) is
            // DbHelper.copyChangesSince.
            case 1:
                // Called on the resumed value before any work, as in every branch here.
                AppHelpers.throwOnFailure(obj);
                Iterable iterable = (Iterable) ((Lazy) this.input).getValue();
                EntryNavigator navigator = (DialogEntryNavigator) this.scope;
                ResultCallback2 resultCallback2 = (ResultCallback2) this.callback;
                // A request is marked complete only when it is in neither the navigator's current
                // back stack nor resultCallback2. A request still on the back stack is skipped.
                for (FontRequest request : (Iterable<FontRequest>) iterable) {
                    if (!((List) navigator.getState().backStack.flow.getValue()).contains(request) && !resultCallback2.contains(request)) {
                        navigator.getState().markComplete(request);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineTarget coroutineTarget = (CoroutineTarget) this.callback;
                AppHelpers.throwOnFailure(obj);
                Object element = ((ReceiveResult) this.input).holder;
                // A non-failure element goes to the predicate. If the predicate returns false, the
                // task returns true at once without cancelling anything.
                if (!(element instanceof ReceiveFailure)) {
                    Function1 function1 = (Function1) this.scope;
                    ReceiveResult.getOrThrow(element);
                    if (!((Boolean) function1.invoke(element)).booleanValue()) {
                        return true;
                    }
                }
                // Reached on a failed element or when the predicate returned true, and the target
                // is cancelled. For example, a predicate returning true with no stored error
                // cancels once and returns false. A failure carrying an error cancels again with a
                // cancellation exception wrapping that error.
                coroutineTarget.cancel(null);
                Throwable error = ReceiveResult.exceptionOrNull(element);
                if (error != null) {
                    ContextCompat.cancelWith(coroutineTarget, MapGestureListener.cancellationException("Couldn't retrieve element", error));
                }
                return keepReceiving;
            // case 3 (a style archive into the map storage) moved to SourceInstall.kt's installStyleArchive.
            // case 4 (a collections backup restored) moved to BackupRestoreTask.
            case 5:
                AppHelpers.throwOnFailure(obj);
                try {
                    // Lets the compiler accept the IOException catch below; the helper throws it undeclared.
                    if (false) {
                        throw (IOException) null;
                    }
                    AltitudeHelper.convertAltitude((AltitudeConverter) this.input, (LocationService) this.scope, (Location) this.callback);
                    return Unit.INSTANCE;
                } catch (IOException e3) {
                    // Logs the IOException and returns Log.e's int result boxed instead of Unit,
                    // so this path yields a different result type.
                    return new Integer(Log.e("LocationService", "Not loading raw assets: " + e3));
                }
            case 6:
                AppHelpers.throwOnFailure(obj);
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) this.input;
                StartMode startMode = StartMode.UNDISPATCHED;
                ListState listState = (ListState) this.scope;
                CallbackHolder callbackHolder = (CallbackHolder) this.callback;
                // Both jobs start in the same scope with the same listState and callbackHolder.
                // They differ only in the last SyncJobContinuation argument, 1 then 2, and only
                // the second launch's result is returned.
                CoroutineLauncher.launch(coroutineScopeOwner, null, startMode, new SyncJobContinuation(listState, callbackHolder, null, 1), 1);
                return CoroutineLauncher.launch(coroutineScopeOwner, null, startMode, new SyncJobContinuation(listState, callbackHolder, null, 2), 1);
            // label 7 and the default (label 8: search-result icons) moved to OverlayIconJob.
        }
        // Reached for every label without a branch above, such as 0, 3, 7 and 8.
        throw new IllegalStateException("Unsupported label " + i);
    }
}
