/*
 * Appends details to the message on a new line unless they are null or blank.
 */
package unnamed

class DetailedException(message: String, details: String?) : TypedErrorException(
    "$message${if (!details.isNullOrBlank()) "\n$details" else ""}"
)
