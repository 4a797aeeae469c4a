package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * MainActivityAction's id 0, moved here: opens the subscription screen as the onboarding's last
 * step (is_onboarding), unless one is shown already. Its caller is the end of the onboarding
 * (OnboardingViews' finishing job), which is not in the build yet.
 */
public final class OnboardingSubscriptionAction implements Function0 {
    public final MainActivity activity;

    public OnboardingSubscriptionAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
                Fragment subscriptionFragment = mainActivity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName());
                // A fragment found by tag but not added counts as absent. A fresh one is then
                // opened with the onboarding flag.
                if (subscriptionFragment == null || !subscriptionFragment.isAdded()) {
                    subscriptionFragment = new SubscriptionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_onboarding", true);
                    subscriptionFragment.setArguments(bundle);
                    mainActivity.replaceFragmentAsync(subscriptionFragment);
                }
                return Unit.INSTANCE;
    }
}
