package unnamed;

public final class TelegraphResponseSerializer implements ClassSerializer {
    private static final TypeDescriptor descriptor;
    public static final TelegraphResponseSerializer INSTANCE;

    static {
        TelegraphResponseSerializer telegraphResponseSerializer = new TelegraphResponseSerializer();
        INSTANCE = telegraphResponseSerializer;
        // Two elements: index 0 is "ok" and index 1 is "result". encode and decode rely on these
        // indices.
        GeneratedDescriptor descriptorBuilder = new GeneratedDescriptor("com.garvobex.galileo.utils.ServerListFetcher.TelegraphResponse", telegraphResponseSerializer, 2);
        descriptorBuilder.addElement("ok", false);
        descriptorBuilder.addElement("result", false);
        descriptor = descriptorBuilder;
    }

    @Override
    public final void encode(ValueEncoder encoder, Object obj) {
        TelegraphResponse value = (TelegraphResponse) obj;
        encoder.getClass();
        value.getClass();
        TypeDescriptor desc = descriptor;
        ValueEncoder composite = encoder.beginObject(desc);
        composite.writeBoolean(desc, 0, value.ok);
        // result may be null.
        composite.writeNullable(desc, 1, TelegraphResultSerializer.INSTANCE, value.result);
        composite.endObject(desc);
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        return new ValueSerializer[]{BoolSerializer.INSTANCE, ObjectUtils.nullable(TelegraphResultSerializer.INSTANCE)};
    }

    @Override
    public final Object decode(ValueDecoder decoder) {
        decoder.getClass();
        TypeDescriptor desc = descriptor;
        ObjectDecoder composite = decoder.beginObject(desc);
        // Reads fields in whatever order the decoder gives them until nextIndex returns -1.
        int i = 1;
        int i2 = 0;
        TelegraphResult telegraphResult = null;
        boolean z = false;
        while (i != 0) {
            int e = composite.nextIndex(desc);
            if (e != -1) {
                if (e != 0) {
                    if (e != 1) {
                        // An index other than 0 or 1 fails the decode.
                        Checks.failUnknownIndex(e);
                        return null;
                    } else {
                        telegraphResult = (TelegraphResult) composite.readNullable(desc, 1, TelegraphResultSerializer.INSTANCE, telegraphResult);
                        // Bit 1 marks "ok" as read and bit 2 marks "result". If both are read, the
                        // mask is 3.
                        i2 |= 2;
                    }
                } else {
                    z = composite.readBoolean(desc, 0);
                    i2 |= 1;
                }
            } else {
                i = 0;
            }
        }
        composite.endObject(desc);
        // The mask tells the constructor which fields were present in the input.
        return new TelegraphResponse(i2, z, telegraphResult);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
