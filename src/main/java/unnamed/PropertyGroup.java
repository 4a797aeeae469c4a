/*
 * Value pair of a PropertyType and PropertyValues with field-based equality, hashing and text
 * form.
 */
package unnamed;

public final class PropertyGroup {
    public final PropertyType type;
    public final PropertyValues values;

    public PropertyGroup(PropertyType type, PropertyValues values) {
        this.type = type;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PropertyGroup))
                return false;
            PropertyGroup propertyGroup = (PropertyGroup)obj;
            // type is compared by reference while values use ObjectUtils.areEqual; equal type
            // references always have equal hashes, so hashCode stays consistent with equals.
            if (this.type != propertyGroup.type || !ObjectUtils.areEqual(this.values, propertyGroup.values))
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        PropertyType propertyType = this.type;
        int i = 0;
        int typeHash;
        if (propertyType == null) {
            typeHash = 0;
        } else {
            typeHash = propertyType.hashCode();
        }
        // A null part counts as 0. Example: type hash 2 and values hash 5 give 2*31 + 5 = 67.
        int n = typeHash * 31;
        PropertyValues propertyValues = this.values;
        if (propertyValues != null) {
            i = propertyValues.hashCode();
        }
        return n + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PropertyGroup(type=");
        sb.append(this.type);
        sb.append(", values=");
        sb.append(this.values);
        String string = ")";
        sb.append(string);
        return sb.toString();
    }
}
