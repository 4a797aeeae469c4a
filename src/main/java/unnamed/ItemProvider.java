/*
 * Supplies a list of items for a requested count and reports whether its data is loaded.
 */
package unnamed;

import java.util.List;

public interface ItemProvider {

    List getItems(Integer count);

    boolean isLoaded();
}
