package unnamed

/**
 * Exception for an invalid client request; the message names the request, the response and its text.
 */
class InvalidClientRequestException(response: HttpResponse, text: String) :
    InvalidResponseException(response, text) {
    /**
     * Built once at construction; message always returns this same text.
     */
    val detailMessage =
        "Client request(${response.request().url().scheme().name} ${response.request().url().path()})" +
            " invalid: ${response.status()}. Text: \"$text\""

    override val message: String
        get() = detailMessage
}
