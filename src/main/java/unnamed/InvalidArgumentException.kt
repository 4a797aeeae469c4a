/*
 * An IllegalArgumentException subtype carrying an optional message and adding no behavior.
 */
package unnamed

class InvalidArgumentException(message: String?) : IllegalArgumentException(message)
