/*
 * A MessageException subtype built from a message string alone.
 */
package unnamed

class PlainMessageException(msg: String) : MessageException(msg)
