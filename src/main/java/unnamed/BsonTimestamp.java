/*
 * Wraps one 64-bit value built from two ints, and bases equality, hashing, ordering and the
 * printed form entirely on that packed long. Serialization goes through the serializer class named
 * in the annotation.
 */
package unnamed;

import org.mongodb.kbson.serialization.BsonTimestampSerializer;

@SerializedWith(with = BsonTimestampSerializer.class)
public final class BsonTimestamp extends BsonBase implements Comparable {

    @Override public final int getType() {
        return 18;
    }

    @Override public final int compareTo(Object obj) {
        BsonTimestamp other = (BsonTimestamp) obj;
        return NumberCompare.compare(this.value, other.value);
    }

    public BsonTimestamp(int value, int timestamp) {
        // The first argument fills the high 32 bits and the second is masked to an unsigned low
        // half. So BsonTimestamp(1, 2) packs to 4294967298, and a negative second argument cannot
        // spill into the high bits.
        this.value = 4294967295L & timestamp | (long) value << 32;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Equality needs both objects to resolve to the same class through the reflection registry
        // before their packed values are compared.
        if (obj == null || !ReflectionRegistry.factory.kotlinClass(BsonTimestamp.class).equals(ReflectionRegistry.factory.kotlinClass(obj.getClass()))) return false;
        BsonTimestamp other = (BsonTimestamp) obj;
        return this.value == other.value;
    }

    @Override public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override public final String toString() {
        return "BsonTimestamp(value=" + this.value + ")";
    }

    public static final SerializerHolder2 Companion = new SerializerHolder2();

    public final long value;
}
