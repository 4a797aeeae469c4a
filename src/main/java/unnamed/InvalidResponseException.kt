/*
 * An error that carries a bad response and shows it and its text in the message.
 */
package unnamed

open class InvalidResponseException(
    @Transient val response: ApiResponse,
    text: String
) : IllegalStateException("Bad response: $response. Text: \"$text\"")
