/*
 * An exception of MessageException5 kind built from a message alone.
 */
package unnamed

class MessageException6(message: String?) : MessageException5(message)
