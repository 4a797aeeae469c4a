/*
 * Value object describing a map vector object: a required icon type, an integer tint, and optional
 * title and description values. It has field-by-field equals and hashCode and a readable toString.
 */
package unnamed;

import globus.glmap.GLMapValue;

public final class GLMapVectorObjectDescription {
    public final MapIconType icon;
    public final int iconTint;
    public final GLMapValue title;
    public final GLMapValue description;

    public GLMapVectorObjectDescription(MapIconType mapIconType, int i, GLMapValue title, GLMapValue description) {
        // getClass() rejects a null icon type with NullPointerException; title and description may
        // be null.
        mapIconType.getClass();
        this.icon = mapIconType;
        this.iconTint = i;
        this.title = title;
        this.description = description;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GLMapVectorObjectDescription)) {
            return false;
        }
        GLMapVectorObjectDescription other = (GLMapVectorObjectDescription) obj;
        // Icon is compared by reference and tint numerically. Title and description go through
        // Equality.areEqual because either one may be null.
        return this.icon == other.icon && this.iconTint == other.iconTint && Equality.areEqual(this.title, other.title) && Equality.areEqual(this.description, other.description);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // icon and tint are folded together by HashCodes.combineInt. Title and description are
        // then added in with factor 31, and a null value adds 0.
        int h = HashCodes.combineInt(this.iconTint, this.icon.hashCode() * 31, 31);
        GLMapValue titleValue = this.title;
        int hashCode = (h + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        GLMapValue descriptionValue = this.description;
        return hashCode + (descriptionValue != null ? descriptionValue.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The tint is shown wrapped in an AndroidColor(color=...) label built by
        // PathBuilder.concat, not as a bare number.
        String tint = PathBuilder.concat("AndroidColor(color=", this.iconTint, ")");
        return "GLMapVectorObjectDescription(icon=" + this.icon + ", iconTint=" + tint + ", title=" + this.title + ", descr=" + this.description + ")";
    }
}
