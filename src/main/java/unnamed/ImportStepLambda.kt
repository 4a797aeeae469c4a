package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine body that either sends or cancels the pending work of the handler.
class ImportStepLambda(
    private val source: GameInputHandler,
    private val variant: Int) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Variant 0 sends the pending work; any other value cancels it.
    if (variant == 0) {
      source.sendPending()
    } else {
      source.cancelPending()
    }
  }
}
