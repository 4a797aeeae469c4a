/*
 * Converts Subscription values to and from kotlinx.serialization formats as a three-element
 * structure: a product_id string, an expire_timestamp long and a platform string. The static block
 * builds one shared instance and its descriptor. serialize, deserialize and childSerializers all
 * depend on the same element order, 0, 1, 2, which must match the addElement calls. A new field
 * needs a new element in every one of these places.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** The serializer of Subscription, the user's subscription in the account server's user info. */
public final class UserSubscriptionInfoSerializer implements GeneratedSerializer {
    public static final UserSubscriptionInfoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor refers to the serializer, so the instance is created first and passed in.
        UserSubscriptionInfoSerializer serializer = new UserSubscriptionInfoSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.garvobex.galileo.database.UserClient.UserSubscriptionInfo", serializer, 3);
        // The names are the keys used in the encoded form. false marks each element as not
        // optional, so all three are expected in input.
        generatedDescriptor.addElement("product_id", false);
        generatedDescriptor.addElement("expire_timestamp", false);
        generatedDescriptor.addElement("platform", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Subscription value = (Subscription) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Writes by element index; the indices must match the addElement order above.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, value.productId);
        long expireTimestamp = value.expireTimestamp;
        compositeEncoder.encodeLongElement(serialDescriptor, 1, expireTimestamp);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, value.platform);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entry positions must match the element indices: string, long, string.
        KSerializer[] serializers = new KSerializer[3];
        KSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        KSerializer longSerializer = LongSerializer.INSTANCE;
        serializers[1] = longSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Subscription has no type parameters, so no serializers are needed.
        return new KSerializer[0];
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        String productId = null;
        boolean running = true;
        // expireTimestamp stays 0 when the element never arrives.
        long expireTimestamp = 0;
        String platform = null;
        // A bitmask of decoded fields: 1 for product_id, 2 for expire_timestamp and 4 for
        // platform. For example, input with only product_id and platform gives 5, and the mask
        // goes to the Subscription constructor.
        int i = 0;
        while (running) {
            // Input may give elements in any order, and a repeated element overwrites the earlier
            // value. -1 ends the loop, and any index above 2 throws UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        platform = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        i |= 4;
                    } else {
                        expireTimestamp = compositeDecoder.decodeLongElement(serialDescriptor, 1);
                        i |= 2;
                    }
                } else {
                    productId = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    i |= 1;
                }
            } else {
                running = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new Subscription(i, productId, expireTimestamp, platform);
    }
}
