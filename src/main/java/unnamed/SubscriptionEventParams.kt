package unnamed

/**
 * What every "Subscription Screen" event of one screen carries: the screen's session, where it was
 * opened from, the default and the picked product, the store country, the language, whether
 * products were loaded, their prices and whether the picked one has a free trial.
 */
data class SubscriptionEventParams(
    val sessionId: String,
    val source: String,
    val currentProductId: String?,
    val selectedProductId: String?,
    val countryCode: String?,
    val language: String?,
    val hasProducts: Boolean,
    val prices: Map<String, String>,
    val hasTrial: Boolean,
) {
    /** The event's properties for [action] ("enter", "exit", ...). */
    fun eventParams(action: String): Map<String, Any?> {
        val params = linkedMapOf<String, Any?>(
            "action" to action,
            "session_id" to sessionId,
            "source" to source,
            "current_product_id" to currentProductId,
            "selected_product_id" to selectedProductId,
            "country" to countryCode,
            "language" to language,
            "has_products" to hasProducts,
            "has_trial" to hasTrial,
        )
        for ((id, price) in prices) params["price_$id"] = price
        return params
    }

    /** The properties of a purchase event: those of [eventParams] and the product bought. */
    fun purchaseParams(action: String, productId: String?): Map<String, Any?> =
        eventParams(action) + ("product_id" to productId)
}
