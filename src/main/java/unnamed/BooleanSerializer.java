/*
 * Serializes kotlin Boolean values as primitive booleans through one shared instance and a
 * primitive descriptor named "kotlin.Boolean".
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Boolean", BooleanKind.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void encode(Encoder encoder, Object value) {
        // Unboxing makes a null or non-Boolean value fail here, before anything is written.
        boolean it = ((Boolean) value).booleanValue();
        encoder.encodeBoolean(it);
    }

    @Override
    public final Object decode(Decoder decoder) {
        return Boolean.valueOf(decoder.decodeBoolean());
    }
}
