/*
 * Wraps a Payload and delegates toString to it; a null payload makes toString throw.
 */
package unnamed;

public final class ValueWrapper {
    public final Payload value;

    public ValueWrapper(Payload payload) {
        this.value = payload;
    }

    @Override
    public final String toString() {
        return this.value.toString();
    }
}
