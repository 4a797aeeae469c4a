/*
 * A Map on top of yn5 that creates its entry, key and value views on first use and caches them in
 * r, s and t, so repeated calls return the same view object. j reports whether every element of a
 * collection is a key, and an empty collection gives true. k removes each element through the
 * superclass and compares q before and after.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class no extends yn5 implements Map {
    public ho r;
    public jo s;
    public lo t;

    @Override
    public final Set entrySet() {
        ho entries = this.r;
        if (entries == null) {
            entries = new ho(this, 0);
            this.r = entries;
        }
        return entries;
    }

    public final boolean j(Collection elements) {
        for (Object element : elements) {
            if (!super.containsKey(element)) {
                return false;
            }
        }
        return true;
    }

    public final boolean k(Collection elements) {
        int n = this.q;
        for (Object element : elements) {
            super.remove(element);
        }
        // An empty collection always gives false here, because q cannot change without a removal.
        return n != this.q;
    }

    @Override
    public final Set keySet() {
        jo keys = this.s;
        if (keys == null) {
            keys = new jo(this);
            this.s = keys;
        }
        return keys;
    }

    @Override
    public final void putAll(Map map) {
        int n = this.q;
        // b receives the current q plus the incoming map's size before any insertion, and it is
        // called even when the incoming map is empty.
        this.b(map.size() + n);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        lo valueCollection = this.t;
        if (valueCollection == null) {
            valueCollection = new lo(this);
            this.t = valueCollection;
        }
        return valueCollection;
    }

    public no(int i) {
        super(i);
    }

    public no(yn5 other) {
        super(other);
    }
}
