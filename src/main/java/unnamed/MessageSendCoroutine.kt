/*
 * Sends the message on the view model's channel, wrapped according to `mode`, and does nothing
 * while the channel is null.
 */
package unnamed

class MessageSendCoroutine(
    val scope: BackupViewModel,
    val message: SendItem,
    val mode: Int
) {

    suspend fun invoke() {
        val tr = scope.channel ?: return
        when (mode) {
            0, 1 -> { tr.send(ActionArg(message)) }
            2 -> { tr.send(message) }
            else -> { tr.send(AlternateActionArg(message)) }
        }
    }
}
