/*
 * Immutable density and font-scale pair that hands sp conversion to a ScaleConverter. equals and
 * hashCode both use all three fields.
 */
package unnamed;

public final class DensityWithConverter implements DensityConverter {
    public final float density;
    public final float fontScale;
    public final ScaleConverter converter;

    public DensityWithConverter(float density, float fontScale, ScaleConverter converter) {
        this.density = density;
        this.fontScale = fontScale;
        this.converter = converter;
    }

    @Override
    public final float getFontScale() {
        return fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityWithConverter)) {
            return false;
        }
        final DensityWithConverter odensity = (DensityWithConverter) other;

        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode, so equal objects hash alike.
        return Float.compare(this.density, odensity.density) == 0 && Float.compare(this.fontScale, odensity.fontScale) == 0 && converter.equals(odensity.converter);
    }

    @Override
    public final float getDensity() {
        return density;
    }

    @Override
    public final int hashCode() {
        return converter.hashCode() + HashUtils.combine(Float.hashCode(this.density) * 31, 31, this.fontScale);
    }

    @Override
    public final long toSp(float px) {
        // The result is packed with the same type constant that spToDp checks, so a value from
        // toSp always passes that check.
        return DimensionUtils.pack(4294967296L, converter.toSp(px));
    }

    @Override
    public final float spToDp(long sp) {
        // A value packed with any other type goes to Logger2.report, and if that call returns, the
        // method gives 0.0f.
        if (UnitType.same(PackedUnit.typeOf(sp), 4294967296L)) {
            return converter.fromSp(PackedUnit.valueOf(sp));
        }
        Logger2.report("Only Sp can convert to Px");
        return 0.0f;
    }
    
    @Override
    public final String toString() {
        return "DensityWithConverter(density=" + this.density + ", fontScale=" + this.fontScale + ", converter=" + converter + ")";
    }

}
