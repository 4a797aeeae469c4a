/*
 * Value type with two preset instances, equal by linearity and subpixel, whose printed name says
 * which preset it matches.
 */
package unnamed;

public final class TextMotion {

    public final int linearity;

    public final boolean subpixel;

    public TextMotion(int linearity, boolean subpixel) {
        this.linearity = linearity;
        this.subpixel = subpixel;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TextMotion)) return false;
        TextMotion other = (TextMotion) obj;
        return this.linearity == other.linearity && this.subpixel == other.subpixel;
    }

    @Override public final int hashCode() {
        int result = Integer.hashCode(this.linearity);
        // Standard 31-multiplier combination of the two fields, so equal instances hash alike.
        result = result * 31 + Boolean.hashCode(this.subpixel);
        return result;
    }

    @Override public final String toString() {
        // Matching is by value, so a new TextMotion(2, false) prints as Static; any other
        // combination, such as (1, false), prints "Invalid".
        return equals(TextMotion.STATIC)
            ? "TextMotion.Static"
            : equals(TextMotion.ANIMATED)
            ? "TextMotion.Animated"
            : "Invalid";
    }

    public static final TextMotion ANIMATED = new TextMotion(1, true);

    public static final TextMotion STATIC = new TextMotion(2, false);
}
