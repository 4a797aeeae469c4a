/*
 * Pairs a Float with a KeyValue as a value type. Two pairs are equal when the Float matches by
 * Float.equals and the key matches by ObjectUtils.equal, and hashCode mixes both.
 */
package unnamed;

public final class FloatKeyPair {
    public final Float value;
    /**
     * Mutable even though it feeds equals and hashCode, so it must not change while the pair is
     * held in a hash-based collection.
     */
    public KeyValue key;

    public FloatKeyPair(Float f, KeyValue keyValue) {
        this.value = f;
        this.key = keyValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FloatKeyPair) {
            FloatKeyPair floatKeyPair = (FloatKeyPair) obj;
            if (floatKeyPair.value.equals(this.value) && ObjectUtils.equal(floatKeyPair.key, this.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() + PathBuilder.combine(0, this.value.hashCode() * 31, 31);
    }
}
