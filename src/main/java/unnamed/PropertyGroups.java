/*
 * Holds a list of property groups and delegates equality, hashing and string form to that list.
 * Two instances are equal when their lists hold equal elements in the same order.
 */
package unnamed;

import java.util.ArrayList;

public final class PropertyGroups implements PropertyGroupsContract {
    public final ArrayList values;

    public PropertyGroups(ArrayList values) {
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PropertyGroups) {
            return this.values.equals(((PropertyGroups) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "PropertyGroups(values=" + this.values + ")";
    }
}
