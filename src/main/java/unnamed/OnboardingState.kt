package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.navigation.NavHostController
import globus.glmap.GLMapInfo

/**
 * The onboarding screen's state (ComposeScreenFragment.callback): its fragment, the navigation
 * host of its steps while they are shown, the map offered for download at the user's place
 * (OnboardingViews.showNextStep), the sign-in step's state and the colours the steps are drawn in
 * (OnboardingContent).
 */
class OnboardingState(@JvmField val fragment: ComposeScreenFragment) {
    @JvmField
    var navController: NavHostController? = null

    @JvmField
    var mapInfo: GLMapInfo? = null

    /** The sign-in step's form state (StepContentWithArgs kind 3), kept while the screen lives. */
    @JvmField
    val purchaseState = ComposeFragment.ComposeViewModel()

    @JvmField
    var primaryColor: Long = 0

    @JvmField
    var backgroundColor: Long = 0

    /** How many of the welcome step's intro texts are shown (BoardingIntroEffect raises it). */
    @JvmField
    val step = mutableIntStateOf(0)
}
