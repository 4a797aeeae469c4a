/*
 * Open exception type whose optional message is passed unchanged to MessageException5.
 */
package unnamed

@ApiMarker
open class MessageException7(message: String?) : MessageException5(message) {

}
