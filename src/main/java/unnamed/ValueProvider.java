/*
 * INSTANCE is the shared serializer. Each instance builds its own ObjectSerializer for
 * Unit.INSTANCE, and all three KSerializer methods route through it.
 */
package unnamed;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.Unit;

/**
 * Serializer for Unit that delegates to an ObjectSerializer. Whatever is decoded is discarded,
 * and Unit.INSTANCE is always returned.
 */
public final class ValueProvider implements KSerializer {
    public static final ValueProvider INSTANCE = new ValueProvider();

    public final ObjectSerializer state = new ObjectSerializer("kotlin.Unit", Unit.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return state.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The cast runs before the null checks, so a non-Unit value throws ClassCastException, and
        // a null encoder or value throws NullPointerException.
        Unit unitValue = (Unit) value;
        encoder.getClass();
        unitValue.getClass();
        state.serialize(encoder, unitValue);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        decoder.getClass();
        state.deserialize(decoder);
        return Unit.INSTANCE;
    }
}
