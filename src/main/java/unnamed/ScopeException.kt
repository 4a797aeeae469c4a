package unnamed

/**
 * Subclasses must supply both the details value and the message.
 */
abstract class ScopeException(
    val details: lz1,
    message: String
) : RuntimeException(message)
