/*
 * Base for map-like views whose equality, hash code and string form all come from one Map that the
 * subclass builds in createMap. getMap builds that map on its first call and keeps it in mapCache,
 * and every later call returns the same instance. The other two cache fields are not read or
 * written here.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView {
    public transient Collection valuesCache;
    public transient Set keySetCache;
    public transient Map mapCache;

    public AbstractMapView() {
    }

    public AbstractMapView(int i) {
    }

    public Map getMap() {
        Map map = this.mapCache;
        if (map != null) {
            return map;
        }
        // The map is built only while the cache is null, so createMap runs on the first call and
        // is then reused.
        Map map2 = createMap();
        this.mapCache = map2;
        return map2;
    }

    public abstract Map createMap();
    public abstract Set createSet();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any two AbstractMapView instances compare by map content, even when they are different
        // subclasses.
        if (obj instanceof AbstractMapView) {
            return getMap().equals(((AbstractMapView) obj).getMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getMap().hashCode();
    }

    @Override
    public final String toString() {
        return getMap().toString();
    }
}
