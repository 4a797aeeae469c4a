/*
 * Open subclass of MessageException that carries only a message and can be extended.
 */
package unnamed

open class MessageException8(s: String) : MessageException(s)
