/*
 * Declares an interface that extends Realm's base object type and adds no members.
 */
package unnamed

import io.realm.kotlin.types.BaseRealmObject as RealmBase

interface ExtraCallback : RealmBase
