/*
 * One Function0 class stands for several onboarding button actions over a shared OnboardingState,
 * and the constructor index chooses which one invoke performs. Most actions report a tracking
 * label through OnboardingViews, may ask MainActivity for permissions or a map download, and then
 * call showNextStep. Every branch returns Unit.
 */
package unnamed;

import android.app.Application;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;

public final class LambdaAction implements Function0 {
    public final int index;
    public final OnboardingState state;

    public LambdaAction(OnboardingState onboardingState, int i) {
        this.index = i;
        this.state = onboardingState;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 are explicit actions; any other index checks the current navigation route
        // first.
        int i = this.index;
        OnboardingState onboardingState = this.state;
        MainActivity mainActivity = null;
        String route = null;
        switch (i) {
            case 0:
                OnboardingViews onboardingViews = ComposeScreenFragment.Companion;
                OnboardingViews.showNextStep(onboardingState);
                return Unit.INSTANCE;
            // Reports "next" before calling showNextStep.
            case 1:
                OnboardingViews onboardingViews2 = ComposeScreenFragment.Companion;
                OnboardingViews.trackScreenAction(onboardingState, "next");
                OnboardingViews.showNextStep(onboardingState);
                return Unit.INSTANCE;
            case 2:
                OnboardingViews onboardingViews3 = ComposeScreenFragment.Companion;
                // Requests fine and coarse location under request code 3003 and hands the result
                // to ResultCallback. When the host is not a MainActivity, nothing can be
                // requested, so the flow calls showNextStep at once.
                OnboardingViews.trackScreenAction(onboardingState, "allow");
                FragmentActivity hostActivityB = onboardingState.fragment.getHostActivity();
                if (hostActivityB instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivityB;
                }
                if (mainActivity != null) {
                    mainActivity.requestPermissionsWithCallback(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 3003, new ResultCallback(onboardingState, 1));
                } else {
                    OnboardingViews.showNextStep(onboardingState);
                }
                return Unit.INSTANCE;
            case 3:
                // Unlike the other buttons, this action sends no tracking label.
                OnboardingViews onboardingViews4 = ComposeScreenFragment.Companion;
                FragmentActivity hostActivity = onboardingState.fragment.getHostActivity();
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity == null) {
                    OnboardingViews.showNextStep(onboardingState);
                } else {
                    AppSettings settings = AppSettings.INSTANCE;
                    settings.getClass();
                    // Records that notifications were requested before asking for
                    // POST_NOTIFICATIONS under code 3002, so the flag is set even if the dialog is
                    // never answered.
                    AppSettings.setBoolean(AppSettings.notificationPermissionRequested, settings, AppSettings.settingDescriptors[30], true);
                    mainActivity.requestPermissionsWithCallback(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3002, new ResultCallback(onboardingState, 2));
                }
                return Unit.INSTANCE;
            case 4:
                OnboardingViews onboardingViews5 = ComposeScreenFragment.Companion;
                OnboardingViews.trackScreenAction(onboardingState, "skip");
                OnboardingViews.showNextStep(onboardingState);
                return Unit.INSTANCE;
            case 5:
                OnboardingViews onboardingViews6 = ComposeScreenFragment.Companion;
                // A download starts only when both a map and a MainActivity are present, but
                // showNextStep runs in every case.
                OnboardingViews.trackScreenAction(onboardingState, "download");
                FragmentActivity hostActivityB2 = onboardingState.fragment.getHostActivity();
                if (hostActivityB2 instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivityB2;
                }
                GLMapInfo gLMapInfo = onboardingState.mapInfo;
                if (gLMapInfo != null && mainActivity != null) {
                    Application application = mainActivity.getApplication();
                    application.getClass();
                    ((GalileoApp) application).getDownloadManager().startDownload(mainActivity, gLMapInfo, 7);
                }
                OnboardingViews.showNextStep(onboardingState);
                return Unit.INSTANCE;
            default:
                NavHostController navController = onboardingState.navController;
                if (navController != null) {
                    NavDestination backStackEntry = navController.getCurrentDestination();
                    if (backStackEntry != null) {
                        route = backStackEntry.getRoute();
                    }
                }
                // Calls showNextStep only when the current destination's route equals the awaited
                // step's route. Without a controller or destination the route stays null for the
                // comparison.
                if (ObjectUtils.areEqual(route, OnboardingStep.awaitedStep.route)) {
                    OnboardingViews onboardingViews7 = ComposeScreenFragment.Companion;
                    OnboardingViews.showNextStep(onboardingState);
                }
                return Unit.INSTANCE;
        }
    }
}
