package unnamed

/**
 * A store product as the subscription screens show it: its id, the price in millionths of the
 * currency unit, the formatted price, and for subscriptions the free trial and billing periods
 * (ISO 8601, e.g. "P1W", "P1M"; empty for one-time products). The sale screen's product also has
 * its full price before the sale (fullPrice, e.g. "50$").
 */
data class ProductItem(
    val productId: String,
    val currency: String,
    val priceMicros: Long,
    val trialPeriod: String = "",
    val billingPeriod: String = "",
    val formatted: String,
    val servicePrice: String = "",
    val fullPrice: String = ""
) {
    /** The full price in millionths of the currency unit: fullPrice's number, else the price. */
    val fullPriceMicros: Long
        get() = fullPrice.filter { it.isDigit() || it == '.' }.toDoubleOrNull()?.let { (it * 1E06).toLong() } ?: priceMicros
}
