/*
 * Declares an Error subclass that carries only a message.
 */
package unnamed

class InternalError(message: String) : Error(message)
