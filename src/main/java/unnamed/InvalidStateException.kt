/*
 * An IllegalStateException subtype that carries only a message and adds no behavior.
 */
package unnamed

class InvalidStateException(message: String) : IllegalStateException(message)
