/*
 * Holds the account server's error message and converts it by hand through a plain JsonObject, so
 * the serializer needs a JSON encoder or decoder and reads only the message field.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The account server's error body: {"message": "..."}; other fields are ignored. */
class ApiError(@JvmField val message: String) {
    companion object {
        fun serializer(): KSerializer<ApiError> = Serializer
    }

    private object Serializer : KSerializer<ApiError> {
        /**
         * Reusing JsonObject's descriptor reports the shape as a generic JSON object rather than a
         * class with a message property.
         */
        override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

        override fun serialize(encoder: Encoder, value: ApiError) {
            encoder.encodeSerializableValue(JsonObject.serializer(), buildJsonObject { put("message", JsonPrimitive(value.message)) })
        }

        /** A body without a message is an error, as for the generated serializer of a required field. */
        override fun deserialize(decoder: Decoder): ApiError {
            val json = decoder.decodeSerializableValue(JsonObject.serializer())
            // contentOrNull turns a JSON null into null, so {"message": null} fails like a missing
            // field, and a nested object or array makes jsonPrimitive throw.
            val message = json["message"]?.jsonPrimitive?.contentOrNull
                ?: throw IllegalArgumentException("Field 'message' is required")
            return ApiError(message)
        }
    }
}
