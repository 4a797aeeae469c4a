/*
 * Declares an IllegalStateException whose message property returns the string passed to the
 * constructor.
 */
package unnamed

public class MessageStateException(override val message: String) : IllegalStateException()
