/*
 * Serializes Kotlin Int values as a single int, described as a primitive named "kotlin.Int".
 */
package unnamed;

public final class IntValueSerializer implements ValueSerializer {
    public static final IntValueSerializer INSTANCE = new IntValueSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveTypeKind.INT);

    @Override
    public final void encode(ValueEncoder encoder, Object obj) {
        encoder.getClass();
        // Any Number is accepted and narrowed by intValue, so a Long outside the int range loses
        // its high bits.
        encoder.writeInt(((Number) obj).intValue());
    }

    @Override
    public final Object decode(ValueDecoder decoder) {
        decoder.getClass();
        return decoder.readInt();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
