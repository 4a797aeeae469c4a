/*
 * Handles one billing result. It logs subscription analytics for the request at the head of the
 * gate queue, and then either acknowledges the purchases or shows a toast on failure. It then
 * finishes that request unless the code is 0 and every purchase has state 4.
 */
package unnamed

import android.widget.Toast
import com.android.billingclient.api.Purchase
import java.util.ArrayDeque

class PurchaseProcessor(
    private val purchases: List<Purchase>?,
    private val result: BillingResponse,
    private val callback: SubscriptionManager
) {
    suspend fun process() {
        // Maps each purchase to 2 when its purchaseState is 4 and to 1 otherwise; a missing field
        // counts as 1.
        val states = purchases?.map {
            if (it.c.optInt("purchaseState", 1) == 4) 2 else 1
        } ?: emptyList()

        // False only when the code is 0 and every purchase maps to 2; for example, states [2, 1]
        // give true.
        val hasUnpending = result.code != 0 || states.isEmpty() || states.any { it != 2 }
        // Peeks at the queue head under the gate's lock without removing it.
        val activePending = synchronized(callback.gate) {
            CollectionExtensions.peekOrNull(callback.gate.queue as ArrayDeque<*>) as PendingPurchase?
        }
        val pendingEvent = activePending?.analytics

        when {
            result.code == 0 && !purchases.isNullOrEmpty() -> {
                // Each purchase is logged as confirmed, or as deferred when its state is 4, with
                // the id that pickItem takes from purchase.a().
                pendingEvent?.let { event ->
                    purchases.forEach { purchase ->
                        val id = CollectionExtensions.pickItem(purchase.a()) as String?
                        val action = if (purchase.c.optInt("purchaseState", 1) != 4) "purchase_confirmed" else "purchase_deferred"
                        val analyticsParams = PurchaseAnalytics.buildParams(event, action, id, null, 4)

                        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                            AnalyticsTracker.logEvent(AnalyticsCategory.SUBSCRIPTION, "Subscription Screen", null, analyticsParams, null, null, 122)
                        }
                    }
                }
                // Acknowledgment and scope cancellation run even when no request is pending.
                callback.acknowledgePurchases(purchases)
                ShortLogUtils.cancel(callback.host.scope(), null, 3)
            }
            // Code 1 only logs a cancellation and shows no toast.
            result.code == 1 -> {
                pendingEvent?.let { event ->
                    val analyticsParams = PurchaseAnalytics.buildParams(event, "payment_sheet_cancelled", null, "userCancelled", 2)
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.logEvent(AnalyticsCategory.SUBSCRIPTION, "Subscription Screen", null, analyticsParams, null, null, 122)
                    }
                }
            }
            else -> {
                pendingEvent?.let { event ->
                    val analyticsParams = PurchaseAnalytics.buildParams(event, "purchase_failed", null, "BillingResponseCode(${result.code})", 2)
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.logEvent(AnalyticsCategory.SUBSCRIPTION, "Subscription Screen", null, analyticsParams, null, null, 122)
                    }
                }
                // Other codes toast the billing message unless toasts are disabled.
                if (!AppSettings.isDisableToasts()) {
                    Toast.makeText(callback.host, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        if (activePending != null && hasUnpending) {
            callback.gate.finish(activePending.requestId)
        }
    }
}
