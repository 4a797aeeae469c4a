package unnamed

/**
 * [Error] carrying a message.
 */
class MessageError(
    message: String,
) : Error(message)
