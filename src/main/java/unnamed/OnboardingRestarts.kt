@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/*
 * The restart lambdas of OnboardingViews' composables that no file holds: each runs its
 * composable again with the arguments it was called with (bit 0 of changed set).
 */

/** The restarts of the composables that take the state alone, by kind. */
class StateViewRestart(val views: OnboardingViews, val state: OnboardingState, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind) {
            0 -> views.guruMapsView(state, composer, flags)
            1 -> views.whatsNewView(state, composer, flags)
            2 -> views.locationDetectingView(state, composer, flags)
            3 -> views.pushPermissionView(state, composer, flags)
            4 -> views.okButton(state, composer, flags)
            5 -> views.actionButton(state, composer, flags)
            else -> views.downloadButton(state, composer, flags)
        }
    }
}

/** titleText's restart (kind 1, [value] its text) and skipButton's (kind 2, [value] the state). */
class ViewRestartLambda(val views: OnboardingViews, val value: Any, val modifier: Modifier?, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    constructor(views: OnboardingViews, state: OnboardingState, changed: Int, kind: Int) : this(views, state, null, changed, kind)

    override fun invoke(composer: Composer, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        if (kind == 1) views.titleText(value as Int, flags, composer, modifier) else views.skipButton(value as OnboardingState, composer, flags)
    }
}

class NextButtonRestart(val views: OnboardingViews, val state: OnboardingState, val textRes: Int, val changed: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = views.nextButton(state, textRes, composer, updateChangedFlags(changed or 1), defaults)
}

class LabelRestart(val views: OnboardingViews, val text: String, val modifier: Modifier?, val changed: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = views.label(text, modifier, composer, updateChangedFlags(changed or 1), defaults)
}
