/*
 * Realm scalar-query subtype that adds no members of its own.
 */
package unnamed;

import io.realm.kotlin.query.RealmScalarQuery;

public interface NamedScalarQuery extends RealmScalarQuery {
}
