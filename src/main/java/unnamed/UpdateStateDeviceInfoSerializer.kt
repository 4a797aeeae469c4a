/*
 * Writes and reads UpdateStateDeviceInfo by hand with kotlinx.serialization. The descriptor fixes
 * nine elements by index. serialize writes them in that order, leaving out store_country and
 * google when they are null. deserialize accepts elements in whatever order the decoder reports
 * them and records each index it sees in a bitmask. That mask and the nine values then go to
 * UpdateStateDeviceInfo's mask-taking constructor. DeviceInfoCompanion's serializer() hands out
 * this same object.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.SerializationException

/** UpdateStateDeviceInfo.Companion: hands out its serializer. */
class DeviceInfoCompanion {
    fun serializer(): KSerializer<UpdateStateDeviceInfo> = UpdateStateDeviceInfoSerializer
}

/**
 * UpdateStateDeviceInfo as the user server reads it: elements in constructor order (bit n of the
 * deserialization constructor's seen mask is element n); store_country and google are left out
 * when null.
 */
object UpdateStateDeviceInfoSerializer : KSerializer<UpdateStateDeviceInfo> {
    /**
     * The serializer is made nullable so that an explicit JSON null for google decodes to null
     * instead of failing.
     */
    private val googleSerializer = JsonObject.serializer().nullable

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.garvobex.galileo.UpdateStateDeviceInfo") {
        element<String>("app_version")
        element<String>("country")
        element<String?>("store_country", isOptional = true)
        element<String>("language")
        element<String>("name")
        element<String>("model")
        element<String>("os")
        element<String>("os_version")
        // This element's descriptor comes from the same googleSerializer that deserialize reads
        // index 8 with, so the two stay in step.
        element("google", googleSerializer.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: UpdateStateDeviceInfo) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.appVersion)
        encodeStringElement(descriptor, 1, value.country)
        value.storeCountry?.let { encodeStringElement(descriptor, 2, it) }
        encodeStringElement(descriptor, 3, value.language)
        encodeStringElement(descriptor, 4, value.name)
        encodeStringElement(descriptor, 5, value.model)
        encodeStringElement(descriptor, 6, value.os)
        encodeStringElement(descriptor, 7, value.osVersion)
        // Only the referrer JsonObject is written. On reading, deserialize wraps the decoded
        // object back in GoogleServicesInfo.
        value.google?.let { encodeSerializableElement(descriptor, 8, JsonObject.serializer(), it.referrer) }
    }

    override fun deserialize(decoder: Decoder): UpdateStateDeviceInfo = decoder.decodeStructure(descriptor) {
        var seen = 0
        // Slots 0 to 7 line up with element indexes 0 to 7. An element that never arrives stays
        // null, and the seen mask tells the constructor which elements were present.
        val strings = arrayOfNulls<String>(8)
        var google: GoogleServicesInfo? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                in 0..7 -> strings[index] = decodeStringElement(descriptor, index)
                8 -> google = decodeSerializableElement(descriptor, 8, googleSerializer)?.let { GoogleServicesInfo(it) }
                else -> throw SerializationException("Unknown index $index")
            }
            // Each decoded index sets its own bit. For example, reading app_version (0), country
            // (1) and google (8) gives seen = 1 + 2 + 256 = 259.
            seen = seen or (1 shl index)
        }
        UpdateStateDeviceInfo(seen, strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], google)
    }
}
