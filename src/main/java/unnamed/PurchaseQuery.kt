/*
 * Runs one billing call chosen by queryType. 0 syncs purchases and returns Unit, 1 queries "inapp"
 * purchases, and any other value queries "subs". As a suspend block it takes a coroutine scope and
 * ignores it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class PurchaseQuery(private val billing: SubscriptionManager, private val queryType: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run(): Any? {
         when (queryType) {
            0 -> {
                billing.syncPurchases()
                return Unit
            }
            1 -> {
                return queryPurchases("inapp")
            }
            else -> {
                return queryPurchases("subs")
            }
        }
    }

    private suspend fun queryPurchases(type: String): Any? {
        return billing.queryPurchasesByType(type)
    }
}
