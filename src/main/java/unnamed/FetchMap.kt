/*
 * Under the controller's mutex, refreshes subscription state and reads productMap; the callback
 * then runs after unlocking.
 */
package unnamed

import com.android.billingclient.api.ProductDetails

private suspend fun BillingController.fetchMap(
    useCache: Boolean,
    complete: ((Map<String, ProductItem>) -> Unit)?
)
{
    mutex.lock()
    val map = try {
        updateSubscriptionState(useCache)
        productMap
    } finally {
        mutex.unlock(null)
    }
    complete?.let{ it(map) }
}
