/*
 * Declares one method that returns a RealmReference on demand.
 */
package unnamed;

import io.realm.kotlin.internal.RealmReference;

public interface Supplier {
    RealmReference get2();
}
