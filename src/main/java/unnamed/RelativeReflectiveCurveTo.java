/*
 * Immutable path segment holding two relative offset pairs, with value equality over all four
 * floats and a hash and text form that are consistent with that equality.
 */
package unnamed;

import androidx.compose.ui.graphics.PathSegment;

public final class RelativeReflectiveCurveTo extends PathSegment {
    public final float dx1;
    public final float dx2;
    public final float dy1;
    public final float dy2;

    public RelativeReflectiveCurveTo(float f, float f2, float f3, float f4) {
        super(2);
        this.dx1 = f;
        this.dy1 = f2;
        this.dx2 = f3;
        this.dy2 = f4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeReflectiveCurveTo)) {
            return false;
        }

        RelativeReflectiveCurveTo other = (RelativeReflectiveCurveTo)obj;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the Float.hashCode values used below.
        return Float.compare(this.dx1, other.dx1) == 0 && Float.compare(this.dy1, other.dy1) == 0 && Float.compare(this.dx2, other.dx2) == 0 && Float.compare(this.dy2, other.dy2) == 0;

    }

    public final int hashCode() {
        // The fields are folded in the order dx1, dy1, dx2, dy2 with multiplier 31, so swapping
        // two offsets changes the hash.
        return PathBuilder.combine(PathBuilder.combine(Float.hashCode(this.dx1) * 31, 31, this.dy1), 31, this.dx2) + Float.hashCode(this.dy2);
    }

    public final String toString() {
        return PathBuilder.begin("RelativeReflectiveCurveTo(dx1=", this.dx1, ", dy1=", this.dy1, ", dx2=").append(this.dx2).append(", dy2=").append(this.dy2).append(")").toString();
    }
}
