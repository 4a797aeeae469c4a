@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * (moved from LambdaSwitch kinds 8 and 9) The onboarding screen's navigation: kind 8 keeps the
 * navigation host on the state while it is shown (a DisposableEffect); kind 9 builds its graph,
 * one destination a step, in OnboardingStep's order.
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
                        if (state.navController === navigator) state.navController = null
                    }
                }
            }
            else -> {
                return invoke(first as OnboardingState, second as Map<*, *>, p1 as NavGraphBuilder)
            }
        }
    }
}

private fun invoke(first: OnboardingState, second: Map<*, *>, p1: NavGraphBuilder): Any {
    addDestination(p1, OnboardingStep.WELCOME.route, StepContent(0, first))
    addDestination(p1, OnboardingStep.LOCATION.route, StepContentWithArgs(first, second, 0))
    addDestination(p1, OnboardingStep.DETECTING_LOCATION.route, StepContent(2, first))
    addDestination(p1, OnboardingStep.DOWNLOAD_MAP.route, StepContentWithArgs(first, second, 1))
    addDestination(p1, OnboardingStep.COLLECTIONS.route, StepContentWithArgs(first, second, 2))
    addDestination(p1, OnboardingStep.MAPS.route, StepContentWithArgs(first, second, 3))
    addDestination(p1, OnboardingStep.NAVIGATION.route, StepContentWithArgs(first, second, 4))
    addDestination(p1, OnboardingStep.PUSH.route, StepContent(3, first))
    addDestination(p1, OnboardingStep.ACCOUNT.route, StepContentWithArgs(first, second, 5))
    addDestination(p1, OnboardingStep.WHATS_NEW.route, StepContent(1, first))
    return Unit
}
