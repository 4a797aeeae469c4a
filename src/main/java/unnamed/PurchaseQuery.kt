package unnamed

/**
 * queryType 0 syncs purchases and returns Unit. 1 queries in-app purchases, and any other value
 * queries subscriptions.
 */
class PurchaseQuery(private val billing: SubscriptionManager, private val queryType: Int) {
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
        val client = billing.billingClient
        val builder = Key(4)
        builder.productType = type
        val params = builder.build()
        return queryPurchases(client, params)
    }
}
