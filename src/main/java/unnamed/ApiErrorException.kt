/*
 * Exception carrying a status code, message and optional retry-after seconds; toString omits the
 * retry value.
 */
package unnamed

class ApiErrorException(
    val statusCode: Int,
    override val message: String,
    val retryAfterSeconds: Int?,
) : RuntimeException(message) {
    override fun toString() = "PostHogApiError(statusCode=$statusCode, message='$message')"
}
