/*
 * Restart lambda that Compose calls to run OnboardingContent again. The constructor keeps the
 * views object, the state and the step, and invoke casts them back and redraws with fixed changed
 * flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** (moved from ComposeContentLambda case 2) OnboardingViews.OnboardingContent's restart. */
public final class ContentRestart implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public ContentRestart(Object obj, Object obj2, Object obj3, int ignored, int i) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
                OnboardingViews onboardingViews = (OnboardingViews) first;
                OnboardingState onboardingState = (OnboardingState) second;
                OnboardingStep onboardingStep = (OnboardingStep) third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The casts above throw ClassCastException if the constructor received objects of
                // other types.
                onboardingViews.OnboardingContent(onboardingState, onboardingStep, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
    }
}
