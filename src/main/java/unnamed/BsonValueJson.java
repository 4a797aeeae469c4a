/*
 * Serializable marker value whose one boolean field must be true. The no-arg constructor sets it
 * to true, and the deserializing constructor rejects both a missing field and a false value.
 */
package unnamed;

@BsonSerializable
public final class BsonValueJson {
    public static final BsonValueJsonCompanion Companion = new BsonValueJsonCompanion();
    public final boolean data;

    public BsonValueJson() {
        this.data = true;
    }

    /**
     * Deserialization constructor. Bit 0 of i flags that data was present. For example, i = 0
     * reports the missing field against the descriptor before the value is ever checked.
     */
    public BsonValueJson(int i, boolean data) {
        if ((i & 1) != 1) {
            AppHelpers.throwMissingFields(i, 1, BsonValueJsonDescriptor.DESCRIPTOR);
            throw null;
        }
        this.data = data;
        if (!data) {
            Logger2.fail("Undefined must equal true");
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BsonValueJson)) {
            return false;
        }
        return this.data == ((BsonValueJson) obj).data;
    }

    public final int hashCode() {
        boolean z = this.data;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public final String toString() {
        return HashUtils2.appendAndClose(new StringBuilder("BsonValueJson(data="), this.data, ')');
    }
}
