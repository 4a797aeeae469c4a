package unnamed

import com.garvobex.GalileoPro.R

/**
 * The onboarding's steps, each a destination of ComposeScreenFragment's navigation graph
 * (StateLambda kind 9), in the order of a first run. [route] names the step's destination and is
 * the "start" argument that opens the screen at it; [next] is the step after it on a first run
 * (OnboardingViews.showNextStep skips those that don't apply); WHATS_NEW is only ever a start.
 * [imageRes] is the step's picture (shown while its Rive animation [animationRes] isn't loaded:
 * [fallbackRes] for the sign-in page).
 */
enum class OnboardingStep(
    @JvmField val route: String,
    @JvmField val imageRes: Int?,
    @JvmField val animationRes: Int?,
    private val nextRoute: String?
) {
    WELCOME("welcome", null, null, "location"),
    LOCATION("location", R.drawable.boarding_location, R.raw.boarding_location, "detecting_location"),
    DETECTING_LOCATION("detecting_location", null, null, "download_map"),
    DOWNLOAD_MAP("download_map", R.drawable.boarding_download_map, R.raw.boarding_download_map, "collections"),
    COLLECTIONS("collections", R.drawable.boarding_collections, R.raw.boarding_collections, "maps"),
    MAPS("maps", R.drawable.boarding_maps, R.raw.boarding_maps, "navigation"),
    NAVIGATION("navigation", R.drawable.boarding_navigation, R.raw.boarding_navigation, "push"),
    PUSH("push", R.drawable.boarding_push, null, "account"),
    ACCOUNT("account", null, R.raw.boarding_account, null),
    WHATS_NEW("whats_new", null, null, null);

    @JvmField
    var next: OnboardingStep? = null

    /** The sign-in page's picture while its animation isn't loaded. */
    @JvmField
    val fallbackRes: Int? = if (route == "account") R.drawable.boarding_account else null

    companion object {
        @JvmField
        val BY_ROUTE: Map<String, OnboardingStep> = entries.associateBy { it.route }

        /** The step whose map list update (MapListCallback) moves the onboarding on. */
        @JvmField
        val awaitedStep = DETECTING_LOCATION

        init {
            for (step in entries) {
                step.next = step.nextRoute?.let { BY_ROUTE[it] }
            }
        }
    }
}
