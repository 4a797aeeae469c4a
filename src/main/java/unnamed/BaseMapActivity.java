/*
 * Base activity that hosts fragments in one container and holds back work until the fragment
 * manager can take changes. It also routes permission results, progress dialogs and the
 * keep-screen-on flag. The resumed flag is the shared gate: onSaveInstanceState clears it,
 * onCreate and onResumeFragments set it, the fragment methods refuse to run while it is false, and
 * runWhenResumed queues actions that onResumeFragments later drains. Back presses go through
 * fragmentCommitter, whose enabled state is recomputed after every back stack change and every
 * added fragment. onCreate also registers the shared view model's intent-sender launcher, which
 * the framework only allows before the activity starts.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garvobex.galileo.GalileoApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseMapActivity extends AppCompatActivity {
    /**
     * Created on the first getMapController call by initializer index 0; LazyKt.lazy synchronizes
     * creation, so it happens once.
     */
    public final Lazy mapControllerHolder;
    /**
     * Created the same way with index 1 on the first getSharedViewModel call, which onCreate
     * always makes.
     */
    public final Lazy sharedViewModelHolder;
    /**
     * False only between onSaveInstanceState and the next onCreate or onResumeFragments.
     */
    public boolean resumed;
    /**
     * Function0 actions from runWhenResumed that wait for onResumeFragments; onDestroy drops them.
     */
    public final ArrayDeque pendingActions;
    public final LinkedHashSet trackedObjects;
    /**
     * Callbacks keyed by request code; each is removed before it runs, so it fires at most once.
     */
    public final SparseArray permissionCallbacks;
    /**
     * Owners that each want the screen kept on; updateKeepScreenOn clears the window flag only
     * when this set is empty and the setting is off.
     */
    public final LinkedHashSet keepScreenOnModes;
    /**
     * Registered in onCreate; commitFragmentTransaction enables it only while a resumed
     * BaseFragment intercepts back.
     */
    public final OnBackPressedCallback fragmentCommitter;
    public final ArrayList fragmentQueue;
    /**
     * Runnables keyed by caller objects and posted on the app's main handler; cancelPending and
     * cancelAllHandlerCallbacks take them out.
     */
    public final LinkedHashMap pendingCallbacks;
    public final ArrayList pendingGpsActions = new ArrayList();
    /**
     * Reused by showProgressDialog while it is showing, and set to null by dismissProgressDialog.
     */
    public AlertDialog progressDialog;
    public SingleInputDialogFragment progressFragment;
    /**
     * Callback kept from the last showProgressDialogFragment call that opened a new dialog.
     */
    public Function1 progressCallback;

    public BaseMapActivity() {

        // AppCompatActivity's constructor registers its saved state and its context-ready listener.

        ActivityLazyInitializer mapControllerFactory = new ActivityLazyInitializer(this, 0);
        this.mapControllerHolder = LazyKt.lazy(mapControllerFactory);

        ActivityLazyInitializer sharedViewModelFactory = new ActivityLazyInitializer(this, 1);
        this.sharedViewModelHolder = LazyKt.lazy(sharedViewModelFactory);

        this.resumed = true;
        this.pendingActions = new ArrayDeque();
        this.trackedObjects = new LinkedHashSet();
        this.permissionCallbacks = new SparseArray();
        this.keepScreenOnModes = new LinkedHashSet();
        this.fragmentCommitter = new BackPressCallback(0, this);
        this.fragmentQueue = new ArrayList();
        this.pendingCallbacks = new LinkedHashMap();
    }

    public final FragmentManager getFragmentHost() {
        return this.getSupportFragmentManager();
    }

    /**
     * Feeds fragmentCommitter's enabled state through commitFragmentTransaction. Anything in
     * main_activity_container that is not a BaseFragment counts as not shown.
     */
    public final boolean isMapFragmentShown() {
        Fragment fragment = this.getFragmentHost().findFragmentById(com.garvobex.GalileoPro.R.id.main_activity_container);
        if (!(fragment instanceof BaseFragment)) {
            fragment = null;
        }
        // True only for a resumed BaseFragment that intercepts back presses.
        return (fragment != null) && (fragment.isResumed() && ((BaseFragment) fragment).interceptsBackPress());
    }

    /**
     * A BaseFragment in the container handles back itself; with any other fragment, or none, the
     * back stack is popped or the activity finishes.
     */
    public void onBackPressedInternal() {
        Fragment fragment = this.getFragmentHost().findFragmentById(com.garvobex.GalileoPro.R.id.main_activity_container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            this.popFragmentBack(null);
        }
    }

    public final void popFragmentBack(Fragment fragment) {
        // Does nothing once the activity is finishing or destroyed, or after its state was saved,
        // because the FragmentManager rejects back stack changes after state is saved.
        if (!this.isFinishing() && !this.isDestroyed() && this.resumed) {
            this.hideKeyboard(this.getCurrentFocus());
            FragmentManager fm = this.getFragmentHost();
            // With zero entries, back finishes the activity.
            int fragmentCount = fm.getBackStackEntryCount();
            if (fragmentCount > 0) {
                // Null pops only the top entry; a given fragment pops back to and including the
                // entry named by its class name, so every entry above that one goes too.
                if (fragment == null) {
                    fm.popBackStack();
                } else {
                    String name = fragment.getClass().getName();
                    fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } else {
                this.finish();
            }
        }
    }

    /**
     * Schedules the transaction as a PictureUploadRequest coroutine on the main dispatcher in the
     * lifecycle scope, which is cancelled when the activity is destroyed. Returns true once
     * scheduled, and false when the activity cannot take fragment changes.
     */
    public final boolean replaceFragmentAsync(Fragment fragment) {
        if (!this.isFinishing() && !this.isDestroyed() && this.resumed) {
            this.hideKeyboard(this.getCurrentFocus());
            CoroutineScope jobScope = LifecycleOwnerKt.getLifecycleScope(this);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            CoroutineLauncher.launch(jobScope, Dispatchers.getMain(), null, new PictureUploadRequest(this, fragment, null, 0), 2);
            Log.v("GuruMaps", "fragmentTransaction " + fragment.getClass().getName());
            return true;
        }
        return false;
    }

    /**
     * Removes one owner from keepScreenOnModes and reapplies the window flag, so the screen may
     * sleep once the last owner is gone and the setting is off.
     */
    public final void removeFromPending(Object obj) {
        LinkedHashSet set = this.keepScreenOnModes;
        TypeIntrinsics.asMutableSet(set);
        set.remove(obj);
        this.updateKeepScreenOn();
    }

    /**
     * When every permission is already granted, the callback runs at once with true and no request
     * is made. Otherwise the callback waits under requestCode and replaces any earlier callback
     * with the same code.
     */
    public final void requestPermissionsWithCallback(String[] permissions, int requestCode, Function1 callback) {
        if (hasAllPermissions(this, permissions)) {
            callback.invoke(Boolean.TRUE);
        } else {
            this.permissionCallbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Returns the fragment already tagged with the class name, unless that class also names the
     * first back stack entry; otherwise it builds a fresh instance through the FragmentFactory and
     * adds it. Example: an added fragment whose class is not first on the stack is returned as it
     * is; with no tagged fragment, a new one is made with null arguments and no saved state.
     */
    public final Fragment findOrAddFragment(Class fragmentClass) {
        FragmentManager fm = this.getFragmentHost();
        Fragment currentFragment = fm.findFragmentByTag(fragmentClass.getName());
        boolean hasActiveFragment = fm.getBackStackEntryCount() > 0;
        FragmentManager.BackStackEntry topFragment = null;
        if (hasActiveFragment) {
            // Index 0 is the oldest entry, the bottom of the back stack, not the top.
            topFragment = fm.getBackStackEntryAt(0);
        }
        boolean matchesFirstEntry = topFragment != null && ObjectUtils.areEqual(topFragment.getName(), fragmentClass.getName());
        if (currentFragment != null && !matchesFirstEntry) {
            Object cast = fragmentClass.cast(currentFragment);
            cast.getClass();
            return (Fragment) cast;
        }
        // A fragment that is already first in the back stack is popped and recreated with its saved state and arguments.
        Fragment.SavedState currentFragmentState = null;
        if (currentFragment != null) {
            // Throws when the fragment is not in the FragmentManager. State is captured only once
            // the fragment was created; otherwise the new fragment starts with no saved state.
            currentFragmentState = fm.saveFragmentInstanceState(currentFragment);
        }
        // Arguments are carried over so the recreated fragment gets the same inputs as the old
        // one.
        Bundle currentFragmentArgs = currentFragment != null ? currentFragment.getArguments() : null;
        if (matchesFirstEntry) {
            // Pops that entry and all above it at once, so the old instance is gone before the new
            // one is added under the same tag.
            fm.popBackStackImmediate(fragmentClass.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        androidx.fragment.app.FragmentFactory fragmentFactory = fm.getFragmentFactory();
        Object instance = fragmentFactory.instantiate(this.getClassLoader(), fragmentClass.getName());
        Object cast = fragmentClass.cast(instance);
        cast.getClass();
        Fragment newFragment = (Fragment) cast;
        newFragment.setArguments(currentFragmentArgs);
        // A fragment that already has a host fails through Logger2 and returns null.
        if (newFragment.getHost() != null) {
            Logger2.fail("Fragment already added");
            return null;
        }
        // Must come before addFragment, because a fragment accepts initial saved state only before
        // it is added.
        newFragment.setInitialSavedState(currentFragmentState);
        this.addFragment(newFragment);
        return newFragment;
    }

    /**
     * Adds the fragment to main_activity_container, tagged with its class name and without a back
     * stack entry. Like the other fragment calls, it is skipped when the activity cannot take
     * changes.
     */
    public final void addFragment(Fragment fragment) {
        if (!this.isFinishing() && !this.isDestroyed() && this.resumed) {
            FragmentManager fm = this.getFragmentHost();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setReorderingAllowed(true);
            transaction.add(com.garvobex.GalileoPro.R.id.main_activity_container, fragment, fragment.getClass().getName());
            // Commits synchronously, so commitFragmentTransaction on the next line already finds
            // the new fragment in the container.
            transaction.commitNowAllowingStateLoss();
            this.commitFragmentTransaction();
        }
    }

    /**
     * Opens a SingleInputDialogFragment with optional initial text and a hint resource. If the
     * previous dialog is still showing, it returns early and keeps the earlier callback.
     */
    public final void showProgressDialogFragment(String initValue, int hintRes, Function1 callback) {
        DialogFragment fragment = this.progressFragment;
        if (fragment != null) {
            Dialog dialog = fragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        this.progressCallback = callback;
        SingleInputDialogFragment dialogFragment = new SingleInputDialogFragment();
        this.progressFragment = dialogFragment;
        Bundle bundle = new Bundle();
        // A null initValue leaves init_value out of the arguments, while hint is always set.
        if (initValue != null) {
            bundle.putString("init_value", initValue);
        }
        bundle.putInt("hint", hintRes);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(this.getFragmentHost(), dialogFragment.getTag());
    }

    /**
     * Returns the dialog that is already showing without changing its text. Otherwise it inflates
     * default_progress_dialog with the message, or with please_wait when the message is null, and
     * shows it.
     */
    public final AlertDialog showProgressDialog(String message) {
        AlertDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        View inflate = this.getLayoutInflater().inflate(com.garvobex.GalileoPro.R.layout.default_progress_dialog, null, false);
        View findViewById = inflate.findViewById(com.garvobex.GalileoPro.R.id.text_view);
        findViewById.getClass();
        TextView view = (TextView) findViewById;
        if (message == null) {
            message = this.getString(com.garvobex.GalileoPro.R.string.please_wait);
            message.getClass();
        }
        view.setText(message);
        // Neither back nor a touch outside closes this dialog; only dismissProgressDialog does.
        AlertDialog create = new AlertDialog.Builder(this).setView(inflate).setCancelable(false).create();
        this.progressDialog = create;
        create.setCanceledOnTouchOutside(false);
        create.show();
        return create;
    }

    /**
     * Runs after every back stack change and every addFragment, so fragmentCommitter is enabled
     * only while isMapFragmentShown is true.
     */
    public final void commitFragmentTransaction() {
        boolean shown = this.isMapFragmentShown();
        this.fragmentCommitter.setEnabled(shown);
    }

    public final void updateKeepScreenOn() {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The screen stays on while the setting is on or any owner remains in
        // keepScreenOnModes.
        if (AppSettings.getBoolean(AppSettings.disableAutoLock, appSettings, AppSettings.settingDescriptors[92]) || !this.keepScreenOnModes.isEmpty()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * A null view does nothing; a failed hide is only logged.
     */
    public final void hideKeyboard(View view) {
        Object systemService;
        if (view != null) {
            systemService = this.getSystemService(InputMethodManager.class);
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null && !inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
                Log.v("GuruMaps", "Failed to hide keyboard");
            }
        }
    }

    /**
     * Runs queued actions in queue order after super resumes the fragments. The queue is copied
     * and cleared first, so no action runs twice, and an action that queues more does not disturb
     * the loop; with resumed already true, such an action runs at once anyway.
     */
    @Override
    protected void onResumeFragments() {
        this.resumed = true;
        super.onResumeFragments();
        ArrayDeque pendingActions = this.pendingActions;
        List actions = CollectionUtils2.toList(pendingActions);
        pendingActions.clear();
        Iterator<Function0> iterator = actions.iterator();
        while (iterator.hasNext()) {
            Function0 action = iterator.next();
            action.invoke();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the theme are applied before super.onCreate, so views created while
        // fragments are restored already use them.
        SystemBarStyle defaultStyle = SystemBarStyle.auto(0, 0);
        EdgeToEdge.enable(this, defaultStyle);
        this.setTheme(com.garvobex.GalileoPro.R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppSettings appSettings = AppSettings.INSTANCE;
        appSettings.applyTheme();
        this.resumed = true;
        // Adding the callback with this lifecycle owner removes it when the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, this.fragmentCommitter);
        FragmentManager fm = this.getFragmentHost();

        // Recomputes fragmentCommitter's enabled state on each back stack change.
        FragmentManager.OnBackStackChangedListener backStackListener = this::commitFragmentTransaction;
        fm.addOnBackStackChangedListener(backStackListener);

        SubscriptionManager sharedViewModel = this.getSharedViewModel();
        BaseMapActivity host = sharedViewModel.host;

        ActivityResultContracts.StartIntentSenderForResult factory = new ActivityResultContracts.StartIntentSenderForResult();

        // Registered during onCreate, because activity result launchers must be registered before
        // the activity starts; results go to a GpsResolutionCallback built over the shared view
        // model.
        sharedViewModel.pendingRequest = host.registerForActivityResult(factory, new GpsResolutionCallback(sharedViewModel));
        Application application = host.getApplication();

        application.getClass();
        // Launched in the application's scope, so the query is not tied to this activity's
        // lifecycle.
        CoroutineLauncher.launch(((GalileoApp) application).appScope, null, null, new PurchaseQuery(sharedViewModel, 0), 3);
    }

    @Override
    public void onDestroy() {
        // Drops queued actions and tracked objects, so nothing queued runs against a destroyed
        // activity.
        super.onDestroy();
        this.pendingActions.clear();
        this.trackedObjects.clear();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        permissions.getClass();
        results.getClass();
        // Grant state is rechecked with hasAllPermissions instead of read from results. A request
        // code with no stored callback is ignored.
        super.onRequestPermissionsResult(requestCode, permissions, results);
        boolean all = hasAllPermissions(this, permissions);
        SparseArray sparseArray = this.permissionCallbacks;
        Function1 function1 = (Function1) sparseArray.get(requestCode);
        if (function1 != null) {
            sparseArray.remove(requestCode);
            function1.invoke(all);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        // Cleared before super saves state, so the guarded fragment methods refuse changes from
        // now until the next resume.
        this.resumed = false;
        super.onSaveInstanceState(bundle);
    }

    /**
     * Removes the Runnable stored under key and unposts it from the app's main handler; an unknown
     * key does nothing.
     */
    public final void cancelPending(Object key) {
        Runnable callback = (Runnable) TypeIntrinsics.asMutableMap(this.pendingCallbacks).remove(key);
        if (callback != null) {
            Application application = this.getApplication();
            application.getClass();
            Handler handler = ((GalileoApp) application).getMainHandler();
            handler.removeCallbacks(callback);
        }
    }

    /**
     * Runs the action now if resumed, or else queues it for onResumeFragments; onDestroy clears
     * the queue.
     */
    public final void runWhenResumed(Function0 action) {
        if (this.resumed) {
            action.invoke();
        } else {
            ArrayDeque pendingActions = this.pendingActions;
            pendingActions.getClass();
            pendingActions.addLast(action);
        }
    }

    /**
     * Takes each pending Runnable out of the map, runs it at once on the calling thread and then
     * unposts it, so each runs now instead of later and the map ends empty.
     */
    public final void cancelAllHandlerCallbacks() {
        Application application = this.getApplication();
        application.getClass();
        Handler handler = ((GalileoApp) application).getMainHandler();
        Iterator iterator = this.pendingCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            iterator.remove();
            ((Runnable) entry.getValue()).run();
            handler.removeCallbacks((Runnable) entry.getValue());
        }
    }

    /**
     * Checks permissions in order and stops at the first one not granted (a result other than 0,
     * PERMISSION_GRANTED); an empty array yields true.
     */
    public static final boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            permission.getClass();
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public final void showKeyboard(View view) {
        Object systemService;
        view.getClass();
        systemService = this.getSystemService(InputMethodManager.class);
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(view, 1);
        }
    }

    public final BillingController getMapController() {
        return (BillingController) this.mapControllerHolder.getValue();
    }

    public final SubscriptionManager getSharedViewModel() {
        return (SubscriptionManager) this.sharedViewModelHolder.getValue();
    }

    /**
     * Only a showing dialog is dismissed and its field cleared; an exception from dismiss is
     * swallowed, so the field is still reset.
     */
    public final void dismissProgressDialog() {
        AlertDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                AlertDialog current = this.progressDialog;
                if (current != null) {
                    current.dismiss();
                }
            } catch (Exception ignored) {
            }

            this.progressDialog = null;
        }
    }

    /** A label with its unit, as the settings show a value's unit: "Max speed, km/h". */
    public final String formatWithUnit(int labelRes, Unit2 unit) {
        return getString(labelRes) + ", " + unit.getLabel();
    }

    /**
     * When no activity can handle the launch, the exception's message is shown in a short toast
     * instead of being thrown.
     */
    public final void safeStartActivity(ActivityResultLauncher op, Object value) {
        op.getClass();
        try {
            op.launch(value);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    static {
        REQUEST_BASE = 0;
    }

    public static final int REQUEST_BASE;
}
