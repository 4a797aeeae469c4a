/*
 * Runs one of several suspend bodies chosen by caseId, with its inputs in arg1 to arg3 and, for
 * some cases, receiver. invoke calls create to get a fresh instance bound to the caller's scope
 * and continuation, then runs invokeSuspend on it with Unit. Case 0 starts two child tasks that
 * share one list state. Case 1 opens a dynamic realm over a file source and returns the outcome
 * boxed as a result. The default case handles a failed sync client recovery: it disables sync,
 * warns the user and schedules the app's exit.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;
import globus.glsearch.GLSearchFilter;

import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.sync.SyncError;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Several unrelated coroutine bodies share this class; caseId selects which one runs.
public final class AppTaskCoroutine extends SuspendLambda implements Function2 {
    public final int caseId;
    /**
     * Not final because create stores the coroutine scope here after construction for cases 0 to
     * 2; case 3 and the default case instead receive it through the constructor.
     */
    public Object receiver;
    /**
     * The types of arg1 to arg3 depend on caseId, and create and invokeSuspend cast them per case,
     * so an argument of the wrong type fails at the cast.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Leaves receiver null; create fills it in afterwards.
     */
    public AppTaskCoroutine(Object arg1, Object arg2, Object arg3, Continuation continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public AppTaskCoroutine(Object receiver, Object arg1, Object arg2, Object arg3, Continuation continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.receiver = receiver;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int caseId = this.caseId;
        Object obj2 = this.arg1;
        Object obj3 = this.arg3;
        Object obj4 = this.arg2;
        switch (caseId) {
            case 0:
                AppTaskCoroutine appTaskCoroutine = new AppTaskCoroutine((ListState) obj2, (CallbackHolder) obj4, (MapScreenState) obj3, continuation, 0);
                appTaskCoroutine.receiver = obj;
                return appTaskCoroutine;
            case 1:
                AppTaskCoroutine appTaskCoroutine2 = new AppTaskCoroutine((ConfigPointerHolder) obj2, (GalileoApp) obj4, (RealmFileSource) obj3, continuation, 1);
                appTaskCoroutine2.receiver = obj;
                return appTaskCoroutine2;
            case 2:
                AppTaskCoroutine appTaskCoroutine3 = new AppTaskCoroutine(this.arg1, (Uri) obj4, (MainActivity) obj3, continuation, 2);
                appTaskCoroutine3.receiver = obj;
                return appTaskCoroutine3;
            case 3:
                return new AppTaskCoroutine((MapPoint) this.receiver, (GLSearchCategory) obj2, (SearchRequest) obj4, (String) obj3, continuation, 3);
            default:
                return new AppTaskCoroutine((VelocityPair) this.receiver, (SyncJobContinuation) obj2, (NativePointer) obj4, (SyncError) obj3, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseId = this.caseId;
        CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) obj;
        Continuation continuation = (Continuation) obj2;
        switch (caseId) {
            case 0:
                return ((AppTaskCoroutine) create(coroutineScopeOwner, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((AppTaskCoroutine) create(coroutineScopeOwner, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((AppTaskCoroutine) create(coroutineScopeOwner, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((AppTaskCoroutine) create(coroutineScopeOwner, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AppTaskCoroutine) create(coroutineScopeOwner, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int caseId = this.caseId;
        Object obj2 = this.arg3;
        Object obj3 = this.arg2;
        Object obj4 = this.arg1;
        switch (caseId) {
            case 0:
                AppHelpers.throwOnFailure(obj);
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) this.receiver;
                ListState listState = (ListState) obj4;
                // Both children are launched into the same scope with StartMode.UNDISPATCHED and
                // share listState; the first also gets the callback holder and the second the map
                // screen state.
                ListStateTask listStateTask = new ListStateTask(listState, (CallbackHolder) obj3, null, 0);
                StartMode startModeUndispatched = StartMode.UNDISPATCHED;
                CoroutineLauncher.launch(coroutineScopeOwner, null, startModeUndispatched, listStateTask, 1);
                CoroutineLauncher.launch(coroutineScopeOwner, null, startModeUndispatched, new SuspendTask(listState, (MapScreenState) obj2, null, 14), 1);
                return Unit.INSTANCE;
            case 1:
                RealmFileSource realmFileSource = (RealmFileSource) obj2;
                CoroutineScopeOwner coroutineScopeOwner2 = (CoroutineScopeOwner) this.receiver;
                AppHelpers.throwOnFailure(obj);
                ConfigPointerHolder configPointerHolder = (ConfigPointerHolder) obj4;
                // With no config pointer, if the setting read under descriptor 103 equals 6, the
                // realm file at realmFileSource's path goes to DbHelper.moveBrokenRealm before any
                // open is tried.
                if (configPointerHolder == null) {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    appSettings.getClass();
                    if (AppSettings.getIntSetting(AppSettings.realmState, appSettings, AppSettings.settingDescriptors[103]) == 6) {
                        DbHelper.moveBrokenRealm((GalileoApp) obj3, new File(realmFileSource.getPath()), null);
                    }
                }
                AppSettings appSettings2 = AppSettings.INSTANCE;
                appSettings2.getClass();
                PreferenceKey preferenceKey = AppSettings.realmVersionKey;
                KProperty[] kPropertyArr = AppSettings.settingDescriptors;
                KProperty kProperty = kPropertyArr[103];
                // The setting is written as 6 before the realm is built and raised to 7 only if
                // the constructor returns, so a throw leaves it at 6.
                AppSettings.setInt(preferenceKey, appSettings2, kProperty, 6);
                Object realmResult;
                try {
                    Object dynamicRealmAsyncImpl = new DynamicRealmAsyncImpl((RealmConnection) realmFileSource);
                    AppSettings.setInt(preferenceKey, appSettings2, kPropertyArr[103], 7);
                    realmResult = dynamicRealmAsyncImpl;
                } catch (CancellationException e2) {
                    throw e2;
                } catch (Throwable th) {
                    // Any other error becomes a ResultFailure, so the caller always gets a
                    // ResultBox holding either the realm object or the failure, not a thrown
                    // exception.
                    realmResult = new ResultFailure(th);
                }
                return new ResultBox(realmResult);
            // case 2 (a map source file into the map storage) moved to SourceInstall.kt's installSourceFile.
            // Case 3 (the car's search by category near a point) moved to CategorySearchTask.
            default:
                AppHelpers.throwOnFailure(obj);
                VelocityPair velocityPair = (VelocityPair) this.receiver;
                NativePointer nativePointer = (NativePointer) obj3;
                SyncError syncError = (SyncError) obj2;
                ProviderHolder providerHolder = (ProviderHolder) velocityPair.provider;
                // The native pointer and the sync error are wrapped together in one exception for
                // reporting.
                SyncErrorException syncErrorException = new SyncErrorException(nativePointer, syncError);
                io.sentry.q4.b(syncErrorException);
                AppSettings appSettings3 = AppSettings.INSTANCE;
                appSettings3.getClass();
                PreferenceKey preferenceKey2 = AppSettings.clientRecoveryKey;
                KProperty[] kPropertyArr2 = AppSettings.settingDescriptors;
                // The client recovery flag is stored as true before sync is switched off, so it is
                // recorded even though the app is about to exit.
                AppSettings.setBooleanValue(preferenceKey2, appSettings3, kPropertyArr2[107], true);
                GalileoApp galileoApp2 = (GalileoApp) providerHolder.app;
                galileoApp2.getSyncSession().setSyncEnabled(false);
                galileoApp2.showMessage("Synchronization recovery requires restarting Guru Maps. The app will close now.");
                Log.e("GuruMaps", "Automatic client recovery failed; closing for a clean relaunch");
                io.sentry.q4.a("Automatic client recovery failed; closing for a clean relaunch");
                // The exit is launched in the app's own scope, not this coroutine's scope, and
                // only after the user message has been shown.
                CoroutineLauncher.launch(galileoApp2.appScope, null, null, new ExitAfterDelayAction(2, null, 1), 3);
                return Unit.INSTANCE;
        }
    }
}
