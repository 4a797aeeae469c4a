package unnamed;

import java.util.List;

/**
 * Serializes UpdateStateResponse as six elements at fixed indexes 0–5 matching the descriptor.
 * product_ids and default_product_index are always written; the nullable ones are optional.
 */
public final class UpdateStateResponseSerializer implements ClassSerializer {

    public static final UpdateStateResponseSerializer INSTANCE = new UpdateStateResponseSerializer();
    private static final TypeDescriptor descriptor;

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Serializer[] childSerializers() {
        // The array order must match the descriptor indexes. Index 1 of childSerializers holds the
        // product-id list serializer and is resolved lazily.
        LazyValue[] lazySerializers = UpdateStateResponse.childSerializers;
        Serializer productIdSerializer = (Serializer) lazySerializers[1].getValue();
        BoolSerializer booleanSerializer = BoolSerializer.INSTANCE;

        return new Serializer[]{
                (Serializer) ObjectUtils.nullable(ActiveProductSerializer.INSTANCE),
                productIdSerializer,
                (Serializer) IntegerSerializer.INSTANCE,
                (Serializer) ObjectUtils.nullable(booleanSerializer),
                (Serializer) ObjectUtils.nullable(booleanSerializer),
                (Serializer) ObjectUtils.nullable(TextSerializer.INSTANCE)
        };
    }

    @Override
    public final void serialize(Delay encoder, Object value) {
        UpdateStateResponse response = (UpdateStateResponse) value;

        ActiveProduct activeProduct = response.activeProduct;
        TypeDescriptor descriptor = UpdateStateResponseSerializer.descriptor;
        Delay localEnc = encoder.beginStructure(descriptor);
        LazyValue[] lazySerializers = UpdateStateResponse.childSerializers;

        // Nullable elements are written only when non-null, unless the format asks for defaults,
        // so nulls are normally left out of the output.
        if (localEnc.shouldEncodeElementDefault(descriptor) || activeProduct != null) {
            localEnc.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    (Serializer) ActiveProductSerializer.INSTANCE,
                    activeProduct);
        }

        Serializer productIdsSerializer = (Serializer) lazySerializers[1].getValue();
        List productIDs = response.productIDs;

        String sale = response.sale;
        Boolean invalidUserToken = response.invalidUserToken;
        Boolean isInBillingRetryPeriod = response.isInBillingRetryPeriod;

        localEnc.encodeSerializableElement(descriptor, 1,
                productIdsSerializer,
                productIDs);

        int defaultProductIndex = response.defaultProductIndex;
        // Element 2 is always written, even when it is 0.
        localEnc.encodeElement(descriptor, 2);
        localEnc.encodeInt(defaultProductIndex);

        if (localEnc.shouldEncodeElementDefault(descriptor) || isInBillingRetryPeriod != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 3,
                    (Serializer) BoolSerializer.INSTANCE, isInBillingRetryPeriod);
        }
        if (localEnc.shouldEncodeElementDefault(descriptor) || invalidUserToken != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 4,
                    (Serializer) BoolSerializer.INSTANCE, invalidUserToken);
        }
        if (localEnc.shouldEncodeElementDefault(descriptor) || sale != null) {
            localEnc.encodeNullableSerializableElement(descriptor, 5,
                    (Serializer) TextSerializer.INSTANCE, sale);
        }
        localEnc.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor serialdescriptor = descriptor;
        StructureDecoder compositedecoder = decoder.beginStructure(serialdescriptor);
        LazyValue[] lazySerializers = UpdateStateResponse.childSerializers;

        boolean decoded = true;
        // Bit i is set when element i was read. For example, reading only product_ids and
        // default_product_index gives 2 | 4 = 6.
        int decodedbits = 0;
        int defaultProductIndex = 0;
        ActiveProduct activeProduct = null;
        List productIds = null;
        Boolean isInBillingRetryPeriod = null;
        Boolean invalidUserToken = null;
        String sale = null;

        while (decoded) {
            int index = compositedecoder.decodeElementIndex(serialdescriptor);
            switch (index) {
                // -1 marks the end of the structure.
                case -1 -> decoded = false;
                case 0 -> {
                    // The previous value is passed in, so a repeated element is decoded against
                    // what was already read.
                    activeProduct = (ActiveProduct) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 0,
                            (Serializer) ActiveProductSerializer.INSTANCE, activeProduct);
                    decodedbits |= 1;
                }
                case 1 -> {
                    productIds = (List) compositedecoder.decodeSerializableElement(serialdescriptor, 1,
                            (Serializer) lazySerializers[1].getValue(), productIds);
                    decodedbits |= 2;
                }
                case 2 -> {
                    defaultProductIndex = compositedecoder.decodeIntElement(serialdescriptor, 2);
                    decodedbits |= 4;
                }
                case 3 -> {
                    isInBillingRetryPeriod = (Boolean) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 3,
                            (Serializer) BoolSerializer.INSTANCE, isInBillingRetryPeriod);
                    decodedbits |= 8;
                }
                case 4 -> {
                    invalidUserToken = (Boolean) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 4,
                            (Serializer) BoolSerializer.INSTANCE, invalidUserToken);
                    decodedbits |= 16;
                }
                case 5 -> {
                    sale = (String) compositedecoder.decodeNullableSerializableElement(serialdescriptor, 5,
                            (Serializer) TextSerializer.INSTANCE, sale);
                    decodedbits |= 32;
                }
                // An index outside 0–5 goes to Checks.unknownElement; if that returns, the result
                // is null and the structure is not ended.
                default -> {
                    Checks.unknownElement(index);
                    return null;
                }
            }
        }
        compositedecoder.endStructure(serialdescriptor);

        return new UpdateStateResponse(decodedbits, activeProduct, productIds, defaultProductIndex,
                isInBillingRetryPeriod, invalidUserToken, sale);
    }

    static {
        // These names are the wire keys, and renaming one changes the encoded form. The boolean
        // marks an element as optional.
        GeneratedDescriptor desc =
                new GeneratedDescriptor("com.garvobex.galileo.UpdateStateResponse", INSTANCE, 6);
        desc.addElement("active_product", true);
        desc.addElement("product_ids", false);
        desc.addElement("default_product_index", false);
        desc.addElement("is_in_billing_retry_period", true);
        desc.addElement("invalid_user_token", true);
        desc.addElement("sale", true);
        descriptor = (TypeDescriptor) desc;
    }
}
