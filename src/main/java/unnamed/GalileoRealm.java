/*
 * Realm type that adds nothing to TypedRealm.
 */
package unnamed;

import io.realm.kotlin.TypedRealm;

public interface GalileoRealm extends TypedRealm {
}
