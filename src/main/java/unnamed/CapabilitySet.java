/*
 * Wraps one Capability, taken from a CapabilityBuilder's value field, and equality compares only
 * that key. DEFAULT is built once at class load from a builder holding Capability.of(2, 1, 5).
 */
package unnamed;

import java.util.Objects;

public final class CapabilitySet {
    public static final CapabilitySet DEFAULT;
    public final Capability key;

    public CapabilitySet(CapabilityBuilder builder) {
        this.key = (Capability) builder.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CapabilitySet) {
            CapabilitySet capabilitySet = (CapabilitySet) other;
            if (this.key.equals(capabilitySet.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Apart from the key, the hashed entries are fixed nulls and trues, so the hash varies
        // only with the key, in line with equals.
        return Objects.hash(this.key, null, null, true, true, true, true, true);
    }

    static {
        CapabilityBuilder capabilityBuilder = new CapabilityBuilder(18, false);
        capabilityBuilder.value = Capability.of(2, 1, 5);
        DEFAULT = new CapabilitySet(capabilityBuilder);
    }
}
