/*
 * Open ClassCastException subclass carrying a message and adding no other behaviour.
 */
package unnamed

open class TypeCastFailure(s: String) : ClassCastException(s)
