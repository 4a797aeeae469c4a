/*
 * Repacks two-float offsets with any NaN part replaced by zero, so X NaN with Y 3 gives (0, 3).
 * The static block sets DEFAULT_KIND to 0 and constructs two PackedKind objects.
 */
package unnamed;

public abstract class PackedOffsets {
    public static final int DEFAULT_KIND;

    static {
        DEFAULT_KIND = 0;
        new PackedKind(3, null, 0);
        new PackedKind(3, null, 1);
    }

    // Repacks the offset with NaN components replaced by zero
    public static final long unpackOffset(long packed) {
        return TypeIndex.packOffset(Float.isNaN(VelocityValue.unpackX(packed)) ? 0.0F : VelocityValue.unpackX(packed),
                !Float.isNaN(VelocityValue.unpackY(packed)) ? VelocityValue.unpackY(packed) : 0.0F);
    }
}
