/*
 * Value mapping between two endpoints whose transform returns its input unchanged, so 42 maps to
 * 42.
 */
package unnamed;

public final class IdentityMapping extends ValueMapping {
        @Override
        public final long transform(long value) {
                return value;
        }

        public IdentityMapping(MappingEndpoint from, MappingEndpoint to, int i) {
                super(from, to, i);
        }
}
