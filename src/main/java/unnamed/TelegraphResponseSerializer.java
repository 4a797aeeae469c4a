/*
 * kotlinx.serialization serializer for TelegraphResponse with two required elements: the boolean
 * "ok" at index 0 and the nullable TelegraphResult "result" at index 1. serialize writes both in
 * index order. deserialize reads elements in whatever order the decoder reports them and tracks
 * which it saw in a bit mask. It passes that mask with the values to the TelegraphResponse
 * constructor. The descriptor is built once in the static initializer and shared by every call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/** The map server list page's answer (TelegraphResponse) for kotlinx.serialization. */
public final class TelegraphResponseSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final TelegraphResponseSerializer INSTANCE;

    static {
        TelegraphResponseSerializer telegraphResponseSerializer = new TelegraphResponseSerializer();
        INSTANCE = telegraphResponseSerializer;
        // The serial name is a fully qualified class name and 2 is the element count; the false
        // passed to addElement marks each element as not optional.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.garvobex.galileo.utils.ServerListFetcher.TelegraphResponse", telegraphResponseSerializer, 2);
        descriptorBuilder.addElement("ok", false);
        descriptorBuilder.addElement("result", false);
        descriptor = descriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        TelegraphResponse value = (TelegraphResponse) obj;
        encoder.getClass();
        value.getClass();
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        composite.encodeBooleanElement(desc, 0, value.ok);
        // Written through the nullable path, so a null result is encoded as null instead of
        // failing.
        composite.encodeNullableSerializableElement(desc, 1, TelegraphResultSerializer.INSTANCE, value.result);
        composite.endStructure(desc);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the element indexes: 0 is the boolean, 1 the nullable result.
        return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(TelegraphResultSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        int i = 1;
        int i2 = 0;
        TelegraphResult telegraphResult = null;
        boolean z = false;
        while (i != 0) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 or 1
            // throws UnknownFieldException.
            int e = composite.decodeElementIndex(desc);
            if (e != -1) {
                if (e != 0) {
                    if (e != 1) {
                        throw new UnknownFieldException(e);
                    } else {
                        telegraphResult = (TelegraphResult) composite.decodeNullableSerializableElement(desc, 1, TelegraphResultSerializer.INSTANCE, telegraphResult);
                        // Bit 1 marks ok and bit 2 marks result, so input with only ok gives a
                        // mask of 1 and input with both gives 3; the earlier result is passed in
                        // as the old value when the element repeats.
                        i2 |= 2;
                    }
                } else {
                    z = composite.decodeBooleanElement(desc, 0);
                    i2 |= 1;
                }
            } else {
                i = 0;
            }
        }
        composite.endStructure(desc);
        // Elements never decoded arrive as false and null; the mask records which values were
        // actually read.
        return new TelegraphResponse(i2, z, telegraphResult);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
