package unnamed

/**
 * The licence the user server answers with (UpdateStateResponse.activeProduct): the product, when
 * it was bought and when it expires (as the server's numbers), and the server's signature over
 * them, Base64.
 */
data class ProductInfo(
    val productId: String,
    val purchaseTime: Double,
    val expiryTime: Double,
    val signature: String
)
