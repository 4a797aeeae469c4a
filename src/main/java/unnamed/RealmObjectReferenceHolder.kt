/*
 * Declares a RealmBase type that also holds a settable, nullable ObjectReference.
 */
package unnamed

interface RealmObjectReferenceHolder : RealmBase {

    var io_realm_kotlin_objectReference: ObjectReference?
}
