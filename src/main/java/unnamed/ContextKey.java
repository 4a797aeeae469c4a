/*
 * Immutable key made of a context, a density converter, a timeout and an option set, with
 * value-based equals and hashCode so two keys built from equal parts match, for example as map
 * keys.
 */
package unnamed;

import android.content.Context;

public final class ContextKey {
    public final Context context;
    public final DensityConverter provider;
    public final long timeout;
    public final OptionSet options;

    public ContextKey(Context context, DensityConverter provider, long timeout, OptionSet options) {
        this.context = context;
        this.provider = provider;
        this.timeout = timeout;
        this.options = options;
    }

    @Override
    public final boolean equals(Object object) {
        // Only an object of exactly this class can be equal; context and provider go through
        // EqualityUtils.equals, the timeout through LongUtils.equals and the options through their
        // own equals, and every test must pass.
        if (this != object) {
            Class type = object != null ? object.getClass() : null;
            if (ContextKey.class.equals(type)) {
                ContextKey other = (ContextKey) object;
                if (EqualityUtils.equals(this.context, other.context) && EqualityUtils.equals(this.provider, other.provider)) {
                    long otherTimeout = other.timeout;
                    int unit = TimeUnits.UNIT;
                    if (LongUtils.equals(this.timeout, otherTimeout) && this.options.equals(other.options)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals using the multiplier 31: context, then
        // provider, then the timeout via HashUtils.hashLong, then the options hash is added;
        // unlike equals, every field is dereferenced here, so a null context, provider or options
        // throws.
        int n = this.context.hashCode() * 31;
        int n2 = (this.provider.hashCode() + n) * 31;
        int unit = TimeUnits.UNIT;
        int n3 = HashUtils.hashLong(n2, this.timeout, 31);
        return this.options.hashCode() + n3;
    }
}
