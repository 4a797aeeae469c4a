/*
 * ProductInfo holds the licence fields, and ActiveProductSerializer maps them to a four-element
 * structure named product_id, purchase_time, expiry_time and signature. Serializing writes the
 * four elements in index order. Deserializing accepts them in whatever order the decoder reports,
 * keeps each in a nullable local, and builds the ProductInfo only once the structure ends with all
 * four present.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The licence the user server answers with (UpdateStateResponse's active_product): the product,
 * its purchase and expiry times (as the server's numbers) and the server's signature over them,
 * Base64.
 */
data class ProductInfo(
    val productId: String,
    val purchaseTime: Double,
    val expiryTime: Double,
    val signature: String
)

/** ProductInfo's serializer (UpdateStateResponseSerializer's element 0); every field is required. */
object ActiveProductSerializer : KSerializer<ProductInfo> {
    /**
     * The declaration order fixes the indices 0 to 3 that serialize and deserialize use.
     * Reordering these lines without renumbering the calls below would pair keys with the wrong
     * values.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.garvobex.galileo.ActiveProduct") {
        element<String>("product_id")
        element<Double>("purchase_time")
        element<Double>("expiry_time")
        element<String>("signature")
    }

    override fun serialize(encoder: Encoder, value: ProductInfo) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.productId)
        encodeDoubleElement(descriptor, 1, value.purchaseTime)
        encodeDoubleElement(descriptor, 2, value.expiryTime)
        encodeStringElement(descriptor, 3, value.signature)
    }

    /**
     * Loops on decodeElementIndex, so fields may come in any order. A repeated key overwrites the
     * earlier value, and any index outside 0 to 3 other than DECODE_DONE is rejected.
     */
    override fun deserialize(decoder: Decoder): ProductInfo = decoder.decodeStructure(descriptor) {
        var productId: String? = null
        var purchaseTime: Double? = null
        var expiryTime: Double? = null
        var signature: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> productId = decodeStringElement(descriptor, 0)
                1 -> purchaseTime = decodeDoubleElement(descriptor, 1)
                2 -> expiryTime = decodeDoubleElement(descriptor, 2)
                3 -> signature = decodeStringElement(descriptor, 3)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        // A field still null at DECODE_DONE throws a SerializationException naming its key. For
        // example, a response without signature fails here instead of yielding a ProductInfo.
        ProductInfo(
            productId ?: throw SerializationException("product_id missing"),
            purchaseTime ?: throw SerializationException("purchase_time missing"),
            expiryTime ?: throw SerializationException("expiry_time missing"),
            signature ?: throw SerializationException("signature missing")
        )
    }
}
