/*
 * Converts between dp, px and sp using getDensity and getFontScale. Packed sizes carry two floats'
 * raw bits in one long, width in the high half and height in the low half, and the unspecified
 * marker passes through unchanged. Sp conversion is linear below a font scale of 1.03 and uses a
 * lookup curve above it when one exists.
 */
package unnamed;

public interface DensityConverter {
    default long dpSizeToPx(long packed) {
        // 0x7FC000007FC00000 marks an unspecified size
        if (packed == 9205357640488583168L) {
            return 9205357640488583168L;
        }
        float width = dpToPx(DpSizeBits.width(packed));
        float height = dpToPx(DpSizeBits.height(packed));
        // For example, density 2 and a 10 by 20 dp size give the floats 20 and 40, with 20's bits
        // shifted high and 40's bits masked into the low half.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    default float dpToPx(float f) {
        return getDensity() * f;
    }

    float getDensity();

    float getFontScale();

    default long pxSizeToDp(long packed) {
        if (packed == 9205357640488583168L) {
            return 9205357640488583168L;
        }
        // Unpacks the px width from the high 32 bits and the height from the low 32, divides each
        // by density, then repacks them as a dp size.
        return DpSizePacker.pack(pxToDp(Float.intBitsToFloat((int) (packed >> 32))), pxToDp(Float.intBitsToFloat((int) (packed & 4294967295L))));
    }

    /**
     * Goes through dp first: with density 2 and font scale 1, 10 px becomes 5 dp and then 5 sp.
     */
    default long pxToSp(float px) {
        return toSp(pxToDp(px));
    }

    default long toSp(float f) {
        float[] table = FontScaleTables.scales;
        // Below this scale, sp is just dp divided by the font scale; the 4294967296L tag is the
        // same type value that spToDp and spToPx check for.
        if (getFontScale() < 1.03f) {
            return DimensionUtils.textUnit(4294967296L, f / getFontScale());
        }
        // At larger scales, a curve from the table replaces plain division; if no curve exists for
        // this scale, the linear rule is used anyway.
        ScaleCurve curve = FontScaleTables.converterFor(getFontScale());
        return DimensionUtils.textUnit(4294967296L, curve != null ? curve.toSp(f) : f / getFontScale());
    }

    default float pxToDp(float f) {
        return f / getDensity();
    }

    default float pxToDpInt(int i) {
        return i / getDensity();
    }

    /**
     * An infinite px value would not round to a usable int, so it is capped at Integer.MAX_VALUE.
     * Otherwise, with density 2.5, 3 dp gives 7.5 px, which rounds to 8.
     */
    default int roundToPx(float f) {
        float px = dpToPx(f);
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    default float spToDp(long j) {
        // Checks that the packed unit carries the sp type tag before treating its value as sp.
        if (!TextUnitTypes.equalsType(TextUnitBits.type(j), 4294967296L)) {
            Checks.fail("Only Sp can convert to Px");
        }
        float[] table = FontScaleTables.scales;
        if (getFontScale() < 1.03f) {
            return getFontScale() * TextUnitBits.value(j);
        }
        ScaleCurve curve = FontScaleTables.converterFor(getFontScale());
        return curve == null ? getFontScale() * TextUnitBits.value(j) : curve.toDp(TextUnitBits.value(j));
    }

    default float spToPx(long j) {
        if (!TextUnitTypes.equalsType(TextUnitBits.type(j), 4294967296L)) {
            Checks.fail("Only Sp can convert to Px");
        }
        // px is found by turning sp into dp first, so the nonlinear font curve is applied before
        // density.
        return dpToPx(spToDp(j));
    }
}
