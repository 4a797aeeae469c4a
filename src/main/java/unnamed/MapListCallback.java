package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapError;
import globus.glmap.GLMapManager;

/**
 * (moved from CallbackAdapter's map list callback) The onboarding's map list update, started on
 * its location step (kind 3): then the location permission, and the onboarding goes on from the
 * location step once it is answered.
 */
public final class MapListCallback implements GLMapManager.MapListUpdateCallback {
    public final int kind;
    public final Object delegate;

    public MapListCallback(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onFinished(boolean success, GLMapError error) {
        OnboardingState onboardingState = (OnboardingState) delegate;
        FragmentActivity hostActivity = onboardingState.fragment.getActivity();
        MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        // success and error are ignored. Without a MainActivity, onboarding advances without
        // asking for location permission.
        if (mainActivity == null) {
            OnboardingViews.showNextStep(onboardingState);
        } else {
            mainActivity.requestLocationPermission(new LambdaAction(onboardingState, 6));
        }
    }
}
