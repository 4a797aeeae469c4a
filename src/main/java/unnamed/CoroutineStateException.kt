/*
 * An IllegalStateException subtype that carries only the given message.
 */
package unnamed

class CoroutineStateException(message: String) : IllegalStateException(message)
