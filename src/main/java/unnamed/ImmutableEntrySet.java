/*
 * Immutable set of the entries of an ImmutableMapBase. Its size is the stored count, while
 * iteration and array copies come from its list form, an EntryList built over this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
   public final transient ImmutableMapBase map;
   public final transient Object[] entries;
   public final transient int count;

   public ImmutableEntrySet(ImmutableMapBase map, Object[] entries, int count) {
      this.map = map;
      this.entries = entries;
      this.count = count;
   }

   @Override
   public final int copyIntoArray(Object[] dst) {
      return list().copyIntoArray(dst);
   }

   @Override
   public final boolean contains(Object object) {
      if (object instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry) object;
         Object k = entry.getKey();
         Object v = entry.getValue();
         // Membership is checked against the map, not the entries array: an entry counts only if
         // its value is non-null and equals the map's value for its key.
         if (v != null && v.equals(map.get(k))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final Iterator iterator() {
      return list().listIterator(0);
   }

   @Override
   public final ImmutableListBase asList() {
      return new EntryList(this);
   }

   @Override
   public final int size() {
      return count;
   }
}
