package unnamed

import android.os.Build
import com.garvobex.galileo.MainActivity

/**
 * DownloadMapsFragment's push-permission primer, moved out of its onViewCreated (after
 * isOutsideBelarus is set) unchanged: it opens the onboarding screen at its PUSH step
 * (OnboardingViews.showOnboardingScreen, ComposeScreenFragment), which is out of the build with the
 * onboarding's Compose and rive content. It goes back to that place, as a call
 * `offerPushPrimer(activity)` or as these lines, when the onboarding screen comes in.
 */
fun DownloadMapsFragment.offerPushPrimer(activity: MainActivity) {
    if (this.showPushPrimer) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. The primer is tried
        // only on the top-level list and is never stacked on an open ComposeScreenFragment.
        if (Build.VERSION.SDK_INT >= 33 && parentMap == null) {
            if (!BaseMapActivity.hasAllPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"))) {
                if (!AppSettings.INSTANCE.notificationPermissionRequested) {
                    val f = activity.supportFragmentManager.findFragmentByTag(ComposeScreenFragment::class.java.name)
                    if (f == null || !f.isAdded) {
                        if (OnboardingViews.showOnboardingScreen(activity, OnboardingStep.PUSH, true)) {
                            // The flag is cleared only if the screen was actually shown, so a
                            // skipped attempt is retried on the next view creation.
                            this.showPushPrimer = false
                        }
                    }
                }
            }
        }
    }
}
