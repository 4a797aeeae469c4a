/*
 * Value-class representation over several underlying properties, indexed by name so that
 * containsProperty is a map lookup.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueClassRepresentation;

import java.util.ArrayList;
import java.util.Map;

public final class MultiFieldRepresentation extends ValueClassRepresentation {
    public final Map propertiesByName;
    public final ArrayList underlyingProperties;

    public MultiFieldRepresentation(ArrayList properties) {
        this.underlyingProperties = properties;
        Map map = MapUtils.toMap(properties);
        // A map smaller than the list means names collided; e.g. properties named x, y, x give two
        // map entries for three properties, and construction fails.
        if (map.size() != properties.size()) {
            Logger2.fail("Some properties have the same names");
            throw null;
        }
        this.propertiesByName = map;
    }

    @Override
    public final boolean containsProperty(Name name) {
        return this.propertiesByName.containsKey(name);
    }

    @Override
    public final String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.underlyingProperties + ")";
    }
}
