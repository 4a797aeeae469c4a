/*
 * Serializes UpdateStateResponse with kotlinx.serialization as six indexed elements: active
 * product, product ids, default product index, billing-retry flag, invalid-token flag and sale.
 * The static descriptor fixes the names, indices and which elements are optional, and
 * childSerializers, serialize and deserialize all follow that index order. Writing skips optional
 * elements that are null unless the encoder asks for defaults. Reading accepts elements in any
 * order and passes a bit mask of those it saw to the response constructor.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class UpdateStateResponseSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, so it is already set when the descriptor is built with it.
     */
    public static final UpdateStateResponseSerializer INSTANCE = new UpdateStateResponseSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no type parameters.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = UpdateStateResponse.childSerializers;
        // Entry 1 of the lazy array supplies the product id list serializer, the same one used
        // when writing and reading element 1.
        KSerializer productIdSerializer = (KSerializer) lazySerializers[1].getValue();
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;

        // Positions match descriptor indices 0 to 5; the optional elements get nullable wrappers,
        // while product ids and the int index do not.
        return new KSerializer[]{
                (KSerializer) BuiltinSerializersKt.getNullable(ActiveProductSerializer.INSTANCE),
                productIdSerializer,
                (KSerializer) IntSerializer.INSTANCE,
                (KSerializer) BuiltinSerializersKt.getNullable(booleanSerializer),
                (KSerializer) BuiltinSerializersKt.getNullable(booleanSerializer),
                (KSerializer) BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
        };
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UpdateStateResponse response = (UpdateStateResponse) value;

        ProductInfo activeProduct = response.activeProduct;
        SerialDescriptor descriptor = UpdateStateResponseSerializer.descriptor;
        CompositeEncoder localEnc = encoder.beginStructure(descriptor);
        Lazy[] lazySerializers = UpdateStateResponse.childSerializers;

        // Optional element 0 is written when it is non-null or when the encoder wants defaults;
        // with a null product and an encoder that skips defaults, no active_product key appears.
        if (localEnc.shouldEncodeElementDefault(descriptor, 0) || activeProduct != null) {
            localEnc.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    (KSerializer) ActiveProductSerializer.INSTANCE,
                    activeProduct);
        }

        KSerializer productIdsSerializer = (KSerializer) lazySerializers[1].getValue();
        List productIDs = response.productIDs;

        String sale = response.sale;
        Boolean invalidUserToken = response.invalidUserToken;
        Boolean isInBillingRetryPeriod = response.isInBillingRetryPeriod;

        // Elements 1 and 2 are required and always written, ahead of the optional elements 3 to 5,
        // which follow the same skip rule as element 0.
        localEnc.encodeSerializableElement(descriptor, 1,
                productIdsSerializer,
                productIDs);

        int defaultProductIndex = response.defaultProductIndex;
        localEnc.encodeIntElement(descriptor, 2, defaultProductIndex);

        if (localEnc.shouldEncodeElementDefault(descriptor, 3) || isInBillingRetryPeriod != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 3,
                    (KSerializer) BooleanSerializer.INSTANCE, isInBillingRetryPeriod);
        }
        if (localEnc.shouldEncodeElementDefault(descriptor, 4) || invalidUserToken != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 4,
                    (KSerializer) BooleanSerializer.INSTANCE, invalidUserToken);
        }
        if (localEnc.shouldEncodeElementDefault(descriptor, 5) || sale != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 5,
                    (KSerializer) StringSerializer.INSTANCE, sale);
        }
        localEnc.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialdescriptor = descriptor;
        CompositeDecoder compositedecoder = decoder.beginStructure(serialdescriptor);
        Lazy[] lazySerializers = UpdateStateResponse.childSerializers;

        boolean decoded = true;
        // One bit per element index, 1 shifted left by the index; input holding only product_ids
        // and default_product_index yields 2 | 4 = 6.
        int decodedbits = 0;
        int defaultProductIndex = 0;
        ProductInfo activeProduct = null;
        List productIds = null;
        Boolean isInBillingRetryPeriod = null;
        Boolean invalidUserToken = null;
        String sale = null;

        // Loops until decodeElementIndex returns -1, the end marker; elements may arrive in any
        // order, and each case overwrites its local.
        while (decoded) {
            int index = compositedecoder.decodeElementIndex(serialdescriptor);
            switch (index) {
                case -1 -> decoded = false;
                case 0 -> {
                    // The current local is passed as the previous value, which the decoder may use
                    // when an element repeats.
                    activeProduct = (ProductInfo) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 0,
                            (KSerializer) ActiveProductSerializer.INSTANCE, activeProduct);
                    decodedbits |= 1;
                }
                case 1 -> {
                    productIds = (List) compositedecoder.decodeSerializableElement(serialdescriptor, 1,
                            (KSerializer) lazySerializers[1].getValue(), productIds);
                    decodedbits |= 2;
                }
                case 2 -> {
                    defaultProductIndex = compositedecoder.decodeIntElement(serialdescriptor, 2);
                    decodedbits |= 4;
                }
                case 3 -> {
                    isInBillingRetryPeriod = (Boolean) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 3,
                            (KSerializer) BooleanSerializer.INSTANCE, isInBillingRetryPeriod);
                    decodedbits |= 8;
                }
                case 4 -> {
                    invalidUserToken = (Boolean) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 4,
                            (KSerializer) BooleanSerializer.INSTANCE, invalidUserToken);
                    decodedbits |= 16;
                }
                case 5 -> {
                    sale = (String) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 5,
                            (KSerializer) StringSerializer.INSTANCE, sale);
                    decodedbits |= 32;
                }
                default -> {
                    // Any index outside 0 to 5 goes to Checks.unknownElement; null is returned
                    // only if that call comes back.
                    Checks.unknownElement(index);
                    return null;
                }
            }
        }
        compositedecoder.endStructure(serialdescriptor);

        // Elements never seen keep their initial values here, 0 or null, and the mask tells the
        // constructor which ones were actually decoded.
        return new UpdateStateResponse(decodedbits, activeProduct, productIds, defaultProductIndex,
                isInBillingRetryPeriod, invalidUserToken, sale);
    }

    static {
        // The serial name has six elements; insertion order sets the indices used above, and true
        // marks an element optional, so product_ids and default_product_index are required.
        PluginGeneratedSerialDescriptor desc =
                new PluginGeneratedSerialDescriptor("com.garvobex.galileo.UpdateStateResponse", INSTANCE, 6);
        desc.addElement("active_product", true);
        desc.addElement("product_ids", false);
        desc.addElement("default_product_index", false);
        desc.addElement("is_in_billing_retry_period", true);
        desc.addElement("invalid_user_token", true);
        desc.addElement("sale", true);
        descriptor = (SerialDescriptor) desc;
    }
}
