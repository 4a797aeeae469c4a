package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** UserDetails as JSON: {"avatar_url": "..."}; a user without a picture has an empty address. */
object AccountSerializer : KSerializer<UserDetails> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UserDetails) {
        encoder.encodeSerializableValue(JsonObject.serializer(), buildJsonObject { put("avatar_url", JsonPrimitive(value.avatarUrl)) })
    }

    override fun deserialize(decoder: Decoder): UserDetails {
        val json = decoder.decodeSerializableValue(JsonObject.serializer())
        return UserDetails(json["avatar_url"]?.jsonPrimitive?.contentOrNull ?: "")
    }
}
