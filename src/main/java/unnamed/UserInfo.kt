package unnamed

import kotlinx.serialization.KSerializer

/**
 * The signed-in user as the account server answers its user request and the app keeps it (the
 * cached user info): the profile, the devices signed in, the subscription if any. Its serializer
 * is AccountSerializer.
 */
data class UserInfo(val profile: UserDetails, val devices: List<Device>, val subscription: Subscription?) {
    companion object {
        fun serializer(): KSerializer<UserInfo> = AccountSerializer
    }
}

/** A device signed in to the account. */
data class Device(val id: String, val name: String, val brand: String, val model: String, val version: String)

/**
 * The user's subscription (UserClient.UserSubscriptionInfo, read by UserSubscriptionInfoSerializer):
 * the product, when it ends (seconds) and the store it was bought in (Android, Stripe, ...).
 */
data class Subscription(@JvmField val productId: String, @JvmField val expireTimestamp: Long, @JvmField val platform: String) {
    /** As the serializer makes it: seen is the mask of the elements read, all three required. */
    constructor(seen: Int, productId: String?, expireTimestamp: Long, platform: String?) : this(
        productId.takeIf { seen and 1 != 0 } ?: throw kotlinx.serialization.SerializationException("product_id missing"),
        if (seen and 2 != 0) expireTimestamp else throw kotlinx.serialization.SerializationException("expire_timestamp missing"),
        platform.takeIf { seen and 4 != 0 } ?: throw kotlinx.serialization.SerializationException("platform missing"),
    )
}
