package unnamed

/**
 * An account server's refusal (an HTTP error): its status code and the message that words it for
 * the request (UserAccountApi.errorMessage). The profile logs out on 401.
 */
class ApiException(val statusCode: Int, message: String?) : Exception(message)
