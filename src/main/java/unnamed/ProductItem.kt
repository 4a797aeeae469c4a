package unnamed

/**
 * A store product as the subscription screens show it: its id, the price in millionths of the
 * currency unit, the formatted price, and for subscriptions the free trial and billing periods
 * (ISO 8601, e.g. "P1W", "P1M"; empty for one-time products).
 */
data class ProductItem(
    val productId: String,
    val currency: String,
    val priceMicros: Long,
    val trialPeriod: String,
    val billingPeriod: String,
    val formatted: String
)
