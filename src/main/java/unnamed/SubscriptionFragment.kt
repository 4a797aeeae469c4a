/*
 * Runs a Compose subscription screen and reports its enter, exit and purchase analytics events
 * under one event name. onViewCreated fills the shared QueryState from settings, counts of
 * downloaded maps, tracks and bookmarks, and the fragment arguments. It then registers for bus
 * events and starts loading products. Event 5 with Pro active logs the purchase once and closes
 * the screen. onResume and onDestroyView save and restore the status-bar look. buildEventParams
 * turns the current state into the parameters that every event sends.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapManager
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The fragment listens to bus events only while its view exists, from addListener in onViewCreated
 * to removeListener in onDestroyView.
 */
class SubscriptionFragment : BaseFragment(R.layout.fragment_compose, true), BusListener {

    /**
     * This is created once per fragment instance, so it survives a view being destroyed and
     * rebuilt on the same fragment.
     */
    val subscriptionState = QueryState(this)
    /**
     * Every event carries this id, so the enter, exit and purchase events from one fragment
     * instance share it.
     */
    val sessionId = UUID.randomUUID().toString()

    var cachedIndex = -1
    /**
     * Set the first time onViewCreated runs, so a rebuilt view does not log enter again; onStop
     * logs exit only after this is set.
     */
    var entryLogged = false
    /**
     * Ensures the purchase is logged once, even when event 5 arrives several times with Pro
     * active.
     */
    var purchaseReported = false
    /**
     * When true, onStop skips the exit event.
     */
    var exitSuppressed = false
    var actionHandled = false

    /** BillingController's event 5: the subscription state was updated. */
    override fun onEvent(event: Int, data: Any?) {
        if (event == 5) {
            val activity = activity as? MainActivity ?: return
            activity.mapController
            // Without Pro the event is ignored and the screen stays open.
            if (Common.hasPro()) {
                if (!purchaseReported) {
                    purchaseReported = true
                    activity.mapController
                    // Prefer the product picked on screen, else the stored product id (empty means none).
                    val activeId = subscriptionState.products
                        ?.getOrNull(subscriptionState.selectedPlan.intValue)?.productId
                        ?: AppSettings.INSTANCE.activeProductId.ifEmpty { null }
                    // For example, with selectedPlan 1 and two loaded products, the second
                    // product's id is reported; if products is still null, the stored id is used.
                    val params = buildEventParams().purchaseParams("purchased", activeId)
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        Analytics.logger.logEvent("Subscription Screen", params = params)
                    }
                }
                // The screen is popped on every Pro update, including ones after the purchase was
                // already logged.
                activity.popFragmentBack(null)
            }
        }
    }

    /**
     * The screen draws its own top: the toolbar stays hidden, whatever the value of animated.
     */
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(false, false)
    }

    var savedLightStatusBars: Boolean? = null

    override fun onResume() {
        super.onResume()
        val activity = activity as? MainActivity ?: return
        val window = activity.window
        // Only the first resume saves the value; a later resume would read back the forced false
        // and lose the original.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Force light status-bar text for this screen only; the previous
        // state is restored in onDestroyView.
        if (savedLightStatusBars == null) savedLightStatusBars = controller.isAppearanceLightStatusBars
        controller.isAppearanceLightStatusBars = false
    }

    /**
     * The look is restored only if onResume saved one, and the saved value is then cleared so the
     * next view saves it again.
     */
    override fun onDestroyView() {
        (activity as? MainActivity)?.let { activity ->
            savedLightStatusBars?.let {
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                    .isAppearanceLightStatusBars = it
            }
        }
        ListenerRegistry.removeListener(this)
        savedLightStatusBars = null
        super.onDestroyView()
    }

    override fun onStop() {
        // This runs on each stop after enter was logged, so leaving the app and coming back can
        // log exit more than once.
        if (entryLogged && !exitSuppressed) {
            val params = buildEventParams().eventParams("exit")
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                Analytics.logger.logEvent("Subscription Screen", params = params)
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? MainActivity ?: return
        ListenerRegistry.addListener(this)

        val activeId = AppSettings.INSTANCE.activeProductId
        subscriptionState.productId.value = activeId
        // The downloaded vector maps; TRUEPREDICATE matches every object, so the next two are the
        // total track and bookmark counts.
        subscriptionState.fromIndex = GLMapManager.GetDownloadedMapsCount()
        // Both counts need realm to be open; the !! throws if it is null.
        subscriptionState.toIndex = DbHelper.realm!!.query(ModelTrack::class, "TRUEPREDICATE").find().size
        subscriptionState.cursor = DbHelper.realm!!.query(ModelBookmark::class, "TRUEPREDICATE").find().size
        // The value is -1 when there are no arguments or the key is missing; buildEventParams maps
        // 0 to 3 to named sources and anything else to "settings".
        subscriptionState.selectedIndex = arguments?.getInt("limit_action", -1) ?: -1
        subscriptionState.isActive = arguments?.getBoolean("is_onboarding", false) ?: false
        // A non-null user_action takes the place of both the onboarding flag and limit_action as
        // the reported source.
        subscriptionState.searchText = arguments?.getString("user_action")

        if (!entryLogged) {
            entryLogged = true
            val params = buildEventParams().eventParams("enter")
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                Analytics.logger.logEvent("Subscription Screen", params = params)
            }
        }

        // Products load only once per fragment. The coroutine belongs to the fragment's lifecycle,
        // so events built before it finishes report no products.
        if (subscriptionState.products == null) {
            lifecycleScope.launch {
                subscriptionState.products = activity.mapController.loadProducts()
            }
        }

        (view as ComposeView).setContent {
            SubscriptionScreen(this@SubscriptionFragment)
        }
    }

    /**
     * A new snapshot is built on every call, so each event shows the plan selected at the moment
     * it fires.
     */
    fun buildEventParams(): SubscriptionEventParams {
        val locale = Locale.getDefault()
        val state = subscriptionState
        val products = state.products ?: emptyList()
        val currentProductId = (activity as? MainActivity)?.let {
            // serverVersion is used as an index into products; an index out of range gives null.
            products.getOrNull(it.mapController.serverVersion)?.productId
        }
        val selectedProductId = products.getOrNull(state.selectedPlan.intValue)?.productId
        val selectedProduct = products.getOrNull(state.selectedPlan.intValue)
        val prices = products.associate { it.productId to it.formatted }
        // For example, with searchText null, isActive false and selectedIndex 2, the source is
        // "proOnlineMap"; with selectedIndex -1 it is "settings".
        val source = state.searchText ?: if (state.isActive) {
            "onboarding"
        } else {
            when (state.selectedIndex) {
                0 -> "createBookmark"
                1 -> "createTrack"
                2 -> "proOnlineMap"
                3 -> "downloadMap"
                else -> "settings"
            }
        }
        // Only a two-letter upper-case code is reported.
        val countryCode = AppSettings.getString(AppSettings.storeCountry, AppSettings.INSTANCE, AppSettings.settingDescriptors[28])?.trim()?.uppercase(Locale.US)
            ?.takeIf { code -> code.isNotEmpty() && code.length == 2 && code.all { it in 'A'..'Z' } }
        // An empty language is sent as null.
        val language = locale.language.ifEmpty { null }
        // prices maps each productId to its formatted price, and a repeated id keeps the last one.
        // The trial flag is true only when a product is selected and its trialPeriod is not empty.
        return SubscriptionEventParams(
            sessionId,
            source,
            currentProductId,
            selectedProductId,
            countryCode,
            language,
            products.isNotEmpty(),
            prices,
            selectedProduct != null && selectedProduct.trialPeriod.isNotEmpty(),
        )
    }

    companion object {
        /**
         * Static local with a null default; changing a provided value recomposes the whole
         * providing subtree.
         */
        val localFonts = staticCompositionLocalOf<Any?> { null }

        /** The one instance whose composables draw the screen (SubscriptionScreenUi). */
        @JvmField
        val sharedDefaults = SubscriptionScreenUi()
    }
}
