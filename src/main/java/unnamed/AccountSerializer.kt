/*
 * Converts UserInfo to and from a single JsonObject, delegating the encoding itself to
 * JsonObject's serializer. serialize builds the object field by field, leaves out subscription
 * when it is null, and encodes it through AuthService.instance with
 * UserSubscriptionInfoSerializer. deserialize reverses this, filling gaps with empty strings, an
 * empty device list or a null subscription.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * UserInfo as JSON: {"name", "email", "avatar_url", "devices": [{"id", "name", "brand", "model",
 * "version"}], "subscription": {"product_id", "expire_timestamp", "platform"} or absent}. A missing
 * text reads as empty, missing devices as none.
 */
object AccountSerializer : KSerializer<UserInfo> {
    /**
     * Borrows JsonObject's descriptor, since the value is written and read as one JsonObject.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UserInfo) {
        encoder.encodeSerializableValue(JsonObject.serializer(), buildJsonObject {
            put("name", JsonPrimitive(value.profile.name))
            put("email", JsonPrimitive(value.profile.email))
            put("avatar_url", JsonPrimitive(value.profile.avatarUrl))
            put("devices", JsonArray(value.devices.map {
                // Each device becomes an object of five string fields, under the same keys the
                // deserializer reads.
                JsonObject(mapOf("id" to it.id, "name" to it.name, "brand" to it.brand, "model" to it.model, "version" to it.version).mapValues { e -> JsonPrimitive(e.value) })
            }))
            value.subscription?.let { put("subscription", AuthService.instance.encodeToJsonElement(UserSubscriptionInfoSerializer.INSTANCE, it)) }
        })
    }

    override fun deserialize(decoder: Decoder): UserInfo {
        val json = decoder.decodeSerializableValue(JsonObject.serializer())
        // Missing keys and JSON nulls both read as empty strings, since contentOrNull is null for
        // JsonNull.
        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""
        val devices = json["devices"]?.jsonArray.orEmpty().map {
            val device = it.jsonObject
            Device(device.text("id"), device.text("name"), device.text("brand"), device.text("model"), device.text("version"))
        }
        // An absent or null subscription gives null; any other value is decoded with the
        // serializer that serialize used.
        val subscription = json["subscription"]?.takeIf { it != JsonNull }?.let {
            AuthService.instance.decodeFromJsonElement(UserSubscriptionInfoSerializer.INSTANCE, it) as Subscription
        }
        // UserDetails takes avatar, name and email in that order, unlike the key order in the
        // JSON.
        return UserInfo(UserDetails(json.text("avatar_url"), json.text("name"), json.text("email")), devices, subscription)
    }
}
