/*
 * Converts the two-field payload of a BSON DBPointer, a string under "$ref" and an object id under
 * "$id", to and from an encoder or decoder through one shared generated descriptor. The static
 * block builds the single instance and registers the fields in order, so index 0 is the ref and
 * index 1 is the id. c lists the child serializers in that same order.
 */
package unnamed;

public final class BsonValueDataSerializer implements i42 {
    public static final BsonValueDataSerializer INSTANCE;
    public static final GeneratedClassDescriptor descriptor;

    static {
        BsonValueDataSerializer serializer = new BsonValueDataSerializer();
        INSTANCE = serializer;
        GeneratedClassDescriptor classDescriptor = new GeneratedClassDescriptor("org.mongodb.kbson.serialization.BsonDBPointerSerializer.BsonValueData", serializer, 2);
        classDescriptor.addField("$ref", false);
        classDescriptor.addField("$id", false);
        descriptor = classDescriptor;
    }

    @Override
    public final sx2[] c() {
        return new sx2[]{StringCodec.INSTANCE, ObjectIdCodec.INSTANCE};
    }

    @Override
    public final Object d(h31 decoder) {
        decoder.getClass();
        GeneratedClassDescriptor desc = descriptor;
        vs0 composite = decoder.s(desc);
        Object id = null;
        String ref = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            // Fields are read in whatever order the input gives; -1 ends the loop, 0 and 1 pick
            // ref and id, and any other index goes to Checks.unknownIndex and the method returns
            // null.
            int index = composite.e(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        Checks.unknownIndex(index);
                        return null;
                    }
                    id = composite.p(desc, 1, ObjectIdCodec.INSTANCE, id);
                    // seen records which fields were read: bit 1 for ref and bit 2 for id, so an
                    // input with both gives 3, and the mask goes to the DbPointerData constructor.
                    seen |= 2;
                } else {
                    ref = composite.j(desc, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        // The composite read is closed before the value is built.
        composite.m(desc);
        return new DbPointerData(seen, ref, (ObjectIdValue) id);
    }

    @Override
    public final wj5 a() {
        return descriptor;
    }

    @Override
    public final void b(pb encoder, Object obj) {
        DbPointerData value = (DbPointerData) obj;
        encoder.getClass();
        value.getClass();
        GeneratedClassDescriptor desc = descriptor;
        pb composite = encoder.j(desc);
        // Writes ref at index 0 and id at index 1 to match the descriptor, then closes the
        // structure.
        composite.P(desc, 0, value.ref);
        composite.L(desc, 1, ObjectIdCodec.INSTANCE, value.id);
        composite.R(desc);
    }
}
