/*
 * Exception whose message gives the request method and URL, the response status, and the given
 * text in quotes.
 */
package unnamed

class UnhandledRedirectException(response: FetchedResponse, text: String) : InvalidResponseException(response, text) {

    override val message: String = "Unhandled redirect: ${response.call().request().method().value} ${response.call().request().url()}. Status: ${response.status()}. Text: \"$text\""
}
