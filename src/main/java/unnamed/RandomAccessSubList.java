/*
 * A SubListBase that only adds the RandomAccess marker, passing every constructor argument
 * straight to its parent.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends SubListBase implements RandomAccess {
   public RandomAccessSubList(ListContext context, Object key, List list, SubListBase parent) {
      super(context, key, (List)list, parent);
   }
}
