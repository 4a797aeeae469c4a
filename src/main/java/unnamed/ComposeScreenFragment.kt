package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.garvobex.GalileoPro.R

class ComposeScreenFragment : BaseFragment(R.layout.fragment_compose, true) {
    val callback = OnboardingState(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProgressCallback.enableEdgeToEdge(requireActivity())
        // Entry is reported before the content is built.
        OnboardingViews.advanceOnboarding(callback, "enter")

        val start = arguments?.getString("start")
        // A missing "start" argument or an unknown key falls back to WELCOME.
        val step = if (start != null) OnboardingStep.Companion.byKey.get(start) else null
        val initial = step ?: OnboardingStep.WELCOME
        (view as ComposeView).setContent(ComposableBlock(-2040685493, FragmentLambdas(this, initial, 3), true))
    }

    companion object {
        /**
         * Leaves out WELCOME and WHATS_NEW.
         */
        val ALL_MODES = listOf(
            OnboardingStep.LOCATION,
            OnboardingStep.MAP,
            OnboardingStep.PUSH,
            OnboardingStep.PERMISSIONS,
            OnboardingStep.SYNC,
            OnboardingStep.DONE
        )
        /**
         * Contains only the WELCOME, LOCATION, MAP, PUSH and WHATS_NEW keys, so PERMISSIONS, SYNC
         * and DONE are absent.
         */
        val ALLOWED_KEYS: Set<String> = setOf(OnboardingStep.WELCOME.key, OnboardingStep.LOCATION.key, OnboardingStep.MAP.key, OnboardingStep.PUSH.key, OnboardingStep.WHATS_NEW.key)
    }
}
