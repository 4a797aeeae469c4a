package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The welcome step's effect (BoardingIntroTexts' LaunchedEffect): raises the state's step once a
 * second, so the intro [texts] fade in one after the other, each after the previous one's fade.
 */
class BoardingIntroEffect(
    private val texts: Array<String>,
    private val state: OnboardingState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    private val body: suspend CoroutineScope.() -> Unit = {
        for (step in 1..texts.size) {
            state.step.intValue = step
            delay(1000)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as (CoroutineScope, Continuation<Unit>) -> Any?).invoke(scope, continuation)
}
