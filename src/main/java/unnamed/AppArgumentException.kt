/*
 * An IllegalArgumentException subclass that carries only a message.
 */
package unnamed

class AppArgumentException(message: String) : IllegalArgumentException(message)
