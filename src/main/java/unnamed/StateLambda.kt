/*
 * Builds the onboarding screen's navigation through one Function1 whose kind picks the job. Kind 8
 * is the body of a DisposableEffect: it stores the NavHostController on the OnboardingState and
 * returns a result that clears it on dispose. Any other kind is the NavHost's graph builder, and
 * the private invoke adds one composable destination per OnboardingStep route.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * (moved from LambdaSwitch kinds 8 and 9) The onboarding screen's navigation: kind 8 keeps the
 * navigation host on the state while it is shown (a DisposableEffect); kind 9 builds its graph,
 * one destination a step, each a composable lambda under its key.
 */
class StateLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            8 -> {
                val state = first as OnboardingState
                val navigator = second as NavHostController
                state.navController = navigator
                return object : DisposableEffectResult {
                    override fun dispose() {
                        // The identity check means disposing an old effect never clears a
                        // controller that a newer effect has already stored.
                        if (state.navController === navigator) state.navController = null
                    }
                }
            }
            else -> {
                // Every kind but 8 lands here, and the casts throw if the arguments are not a
                // state, a map and a NavGraphBuilder.
                return invoke(first as OnboardingState, second as Map<*, *>, p1 as NavGraphBuilder)
            }
        }
    }
}

private fun invoke(first: OnboardingState, second: Map<*, *>, p1: NavGraphBuilder): Any {
    // Each destination's content is a ComposableLambdaImpl with its own fixed key. StepContent
    // draws steps that need only the state, and StepContentWithArgs also passes the results map.
    addDestination(p1, OnboardingStep.PUSH.route, ComposableLambdaImpl(-1013374479, true, StepContent(3, first)))
    addDestination(p1, OnboardingStep.MAPS.route, ComposableLambdaImpl(-1919380376, true, StepContentWithArgs(first, second, 4)))
    addDestination(p1, OnboardingStep.NAVIGATION.route, ComposableLambdaImpl(-755799191, true, StepContentWithArgs(first, second, 5)))
    addDestination(p1, OnboardingStep.COLLECTIONS.route, ComposableLambdaImpl(407781994, true, StepContentWithArgs(first, second, 0)))
    addDestination(p1, OnboardingStep.LOCATION.route, ComposableLambdaImpl(1571363179, true, StepContentWithArgs(first, second, 1)))
    addDestination(p1, OnboardingStep.WELCOME.route, ComposableLambdaImpl(-1560022932, true, StepContent(0, first)))
    addDestination(p1, OnboardingStep.DOWNLOAD_MAP.route, ComposableLambdaImpl(-396441747, true, StepContentWithArgs(first, second, 2)))
    addDestination(p1, OnboardingStep.WHATS_NEW.route, ComposableLambdaImpl(767139438, true, StepContent(1, first)))
    addDestination(p1, OnboardingStep.ACCOUNT.route, ComposableLambdaImpl(1930720623, true, StepContentWithArgs(first, second, 3)))
    addDestination(p1, OnboardingStep.DETECTING_LOCATION.route, ComposableLambdaImpl(-1200665488, true, StepContent(2, first)))
    // Unit is returned to satisfy Function1's result, since the builder needs no value.
    return Unit
}
