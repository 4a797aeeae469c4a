package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The subscription screen's purchase button (DispatchedAction's case 16, with SuspendTaskRunner's
 * case 17, moved here): while the screen can still scroll down, a tap scrolls it to its end;
 * then a tap buys the selected product through the billing controller.
 */
class PurchaseClick(val first: ScrollState, val second: CoroutineScope, val third: QueryState) : () -> Unit {
	override fun invoke() {
				val config = this.first
				val scope = this.second
				val state = this.third

				// Nothing is purchased while the screen can still scroll down.
				if (config.canScrollForward) {
					scope.launch { scrollToEnd(config) }
				} else {
					val fragment = state.parent
					val fragmentState = fragment.subscriptionState

					val host = fragment.activity
					val activity = if (host is MainActivity) host else null

					// A purchase needs a MainActivity host, loaded products and a selection that
					// resolves to a product.
					if (activity != null) {
						val products = fragmentState.products
						if (products != null) {
							val product = products.getOrNull(fragmentState.selectedPlan.intValue)
							if (product != null) {
								val event = fragment.buildEventParams()
								val map = event.purchaseParams("purchase", product.productId)
								if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
									AnalyticsTracker.capture(AnalyticsCategory.APP, "Subscription Screen", null, map, null, null, 122)
								}
								activity.mapController.purchaseProduct(product, AnalyticsCategory.SUBSCRIPTION)
							}
						}
					}
				}
	}

	private suspend fun scrollToEnd(config: ScrollState) {
				val targetOffset: Int = config.maxValue
				// Scrolls by the remaining distance. For example, target 120 and current 80 gives
				// scrollBy(40).
				config.scrollBy((targetOffset - config.value).toFloat())
	}
}
