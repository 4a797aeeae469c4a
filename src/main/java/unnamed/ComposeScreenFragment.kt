@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.ComposeView
import com.garvobex.GalileoPro.R

class ComposeScreenFragment : BaseFragment(R.layout.fragment_compose, true) {
    val callback = OnboardingState(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as ComponentActivity).enableEdgeToEdge()
        // Entry is reported before the content is built.
        OnboardingViews.trackScreenAction(callback, "enter")

        val start = arguments?.getString("start")
        // A missing "start" argument or an unknown key falls back to WELCOME.
        val step = if (start != null) OnboardingStep.BY_ROUTE.get(start) else null
        val initial = step ?: OnboardingStep.WELCOME
        (view as ComposeView).setContent(ComposableLambdaImpl(-2040685493, true, FragmentLambdas(this, initial, 3)) as @Composable () -> Unit)
    }

    /** A full-screen Compose page: no toolbar (its ComposeView takes no other view). */
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(false, false)
    }

    /** The onboarding's composables (OnboardingViews) are this companion's. */
    companion object : OnboardingViews() {
        /**
         * The steps whose Rive animations are loaded; leaves out WELCOME and WHATS_NEW.
         */
        @JvmField
        val ALL_MODES = listOf(
            OnboardingStep.LOCATION,
            OnboardingStep.DOWNLOAD_MAP,
            OnboardingStep.COLLECTIONS,
            OnboardingStep.MAPS,
            OnboardingStep.NAVIGATION,
            OnboardingStep.ACCOUNT
        )
        /**
         * Contains only the WELCOME, LOCATION, DOWNLOAD_MAP, PUSH and WHATS_NEW keys: the steps
         * whose "next" is logged.
         */
        @JvmField
        val ALLOWED_KEYS: Set<String> = setOf(OnboardingStep.WELCOME.route, OnboardingStep.LOCATION.route, OnboardingStep.DOWNLOAD_MAP.route, OnboardingStep.PUSH.route, OnboardingStep.WHATS_NEW.route)
    }
}
