/*
 * Composable content callback for two onboarding screens. invoke treats its first argument as the
 * Composer and ignores the second. It renders owner's location permission view when kind is 0 and
 * its map download view for any other kind, passing target and options to either one.
 */
package unnamed;

import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingContentLambda implements Function2 {
    public final int kind;
    public final OnboardingViews owner;
    public final Map options;
    public final OnboardingState target;

    /**
     * The fourth argument is not stored; kind comes from the fifth.
     */
    public OnboardingContentLambda(OnboardingViews onboardingViews, OnboardingState onboardingState, Map map, int i, int i2) {
        this.kind = i2;
        this.owner = onboardingViews;
        this.target = onboardingState;
        this.options = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OnboardingViews onboardingViews = this.owner;
        OnboardingState onboardingState = this.target;
        Map map = this.options;
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Both branches pass the same changed-flags value.
                onboardingViews.locationPermissionView(onboardingState, map, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                onboardingViews.mapDownloadView(onboardingState, map, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
        }
    }
}
