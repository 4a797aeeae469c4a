package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * What BillingController posts to the user server's update call: the device, the install's
 * account token (the nonce the server signs into the licence), launch counts when asked for, the
 * device ids and the realm token. Null fields are left out.
 */
class ProductAccountInfo(
    val deviceInfo: UpdateStateDeviceInfo,
    val accountToken: String,
    val crashInfo: Map<String, Int>?,
    val primaryId: String?,
    val realmAppId: String?,
    val secondaryId: String?,
    val purchases: List<String>?,
    val subscriptions: List<String>?
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("device_info", Json.encodeToJsonElement(UpdateStateDeviceInfoSerializer, deviceInfo))
        put("account_token", accountToken)
        crashInfo?.let { info -> put("crash_info", JsonObject(info.mapValues { JsonPrimitive(it.value) })) }
        primaryId?.let { put("primary_id", it) }
        realmAppId?.let { put("realm_app_id", it) }
        secondaryId?.let { put("secondary_id", it) }
        purchases?.let { list -> put("purchases", kotlinx.serialization.json.JsonArray(list.map { JsonPrimitive(it) })) }
        subscriptions?.let { list -> put("subscriptions", kotlinx.serialization.json.JsonArray(list.map { JsonPrimitive(it) })) }
    }

    companion object {
        fun serializer(): KSerializer<ProductAccountInfo> = Serializer
    }

    /** Writes the info as its JSON object; it is only ever sent, never read back. */
    private object Serializer : KSerializer<ProductAccountInfo> {
        override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

        override fun serialize(encoder: Encoder, value: ProductAccountInfo) {
            encoder.encodeSerializableValue(JsonObject.serializer(), value.toJson())
        }

        override fun deserialize(decoder: Decoder): ProductAccountInfo =
            throw UnsupportedOperationException("ProductAccountInfo is only sent")
    }
}
