/*
 * Serializes a char for the "kotlin.Char" primitive descriptor: serialize unboxes the object and
 * writes it through the encoder, and deserialize reads one char back. The shared INSTANCE holds no
 * per-call state.
 */
package unnamed;

public final class CharSerializer implements Serializer {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final PrimitiveSerialDesc descriptor = new PrimitiveSerialDesc("kotlin.Char", PrimitiveKinds.CHAR);

    @Override
    public final void serialize(Delay encoder, Object obj) {
        char value = (Character) obj;
        encoder.getClass();
        encoder.writeChar(value);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        decoder.getClass();
        return decoder.readChar();
    }
}
