/*
 * Serializes BsonInt32Value as an object with a single "$numberInt" element, described once in the
 * static descriptor b. Encoding writes the value at element 0 and closes the structure. Decoding
 * loops over element indexes until -1 and rebuilds the value from what it read.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class e60 implements i42 {
    public static final e60 a = new e60();
    public static final ClassDescriptorImpl b;

    static {
        ClassDescriptorImpl descriptor = new ClassDescriptorImpl("org.mongodb.kbson.serialization.BsonInt32Serializer.BsonValueJson", a, 1);
        descriptor.addElement("$numberInt", false);
        b = descriptor;
    }

    @Override // unnamed.i42
    public final wj5 a() {
        return b;
    }

    @Override // unnamed.i42
    public final void b(pb encoder, Object obj) {
        BsonInt32Value bsonInt32Value = (BsonInt32Value) obj;
        // getClass() throws NullPointerException when either argument is null, so a null value
        // fails before anything is written.
        encoder.getClass();
        bsonInt32Value.getClass();
        pb composite = encoder.j(b);
        composite.P(b, 0, bsonInt32Value.value);
        composite.R(b);
    }

    @Override // unnamed.i42
    public final KSerializer[] c() {
        return new KSerializer[]{tv5.a};
    }

    @Override // unnamed.i42
    public final Object d(h31 decoder) {
        decoder.getClass();
        vs composite = decoder.s(b);
        String value = null;
        boolean z = true;
        int i = 0;
        while (z) {
            int index = composite.e(b);
            // -1 ends the loop; index 0 is the only known element.
            if (index == -1) {
                z = false;
            } else {
                if (index != 0) {
                    Checks.unknownIndex(index);
                    // Any other index is passed to Checks.unknownIndex, and null is returned
                    // without closing the structure.
                    return null;
                }
                value = composite.j(b, 0);
                // i records whether "$numberInt" was read: 1 when present and 0 when absent, with
                // value then still null. Both go to the constructor.
                i = 1;
            }
        }
        composite.m(b);
        return new BsonInt32Value(i, value);
    }
}
