/*
 * kotlinx.serialization serializer for Float under the primitive descriptor "kotlin.Float", shared
 * through INSTANCE. Encoding accepts any Number and writes its floatValue, so a Double 0.1 is
 * narrowed to 0.1f. Decoding reads a float and boxes it.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class FloatTypeAdapter implements KSerializer {

    public static final FloatTypeAdapter INSTANCE = new FloatTypeAdapter();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Float", PrimitiveKinds.FLOAT);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void encodeValue(ValueEncoder encoder, Object value) {
        float v = ((Number) value).floatValue();
        encoder.getClass();
        encoder.encodeFloat(v);
    }

    @Override
    public final Object decodeValue(ValueDecoder decoder) {
        decoder.getClass();
        float f = decoder.decodeFloat();
        return Float.valueOf(f);
    }
}
