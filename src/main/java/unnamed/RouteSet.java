/*
 * A Set that is also a ReadOnlyCollection and a MappedMarker, adding no members.
 */
package unnamed;

import java.util.Set;

public interface RouteSet extends Set, ReadOnlyCollection, MappedMarker {
}
