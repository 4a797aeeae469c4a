package unnamed

import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The end of a first run's onboarding (OnboardingViews.showNextStep, launched in the activity's
 * scope once the map is placed): its last step, the subscription screen (MainActivityAction id 0, OnboardingSubscriptionAction).
 */
class FinishOnboardingJob(val activity: MainActivity, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OnboardingSubscriptionAction(activity).invoke()
    }
}
