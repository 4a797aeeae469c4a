/*
 * Suspend lambda with two bodies chosen by variant: each reads the owner's AndroidComposeView,
 * suspends once on a call through it (K.c for variant 0, L.a for any other), then returns Unit.
 * invoke casts its two arguments to a scope and a continuation, builds a fresh instance through
 * create and runs invokeSuspend on that one, so the receiving instance keeps label 0.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

class ComposeViewAwaitLambda(
    @JvmField val owner: ComposeViewOwner,
    continuation: CoroutineContinuation?,
    // Selects which of the merged lambda bodies runs
    @JvmField val variant: Int
) : CoroutineLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the inner call starts and 1 once it has started; any other value makes
     * invokeSuspend report an illegal state and return null.
     */
    @JvmField
    var label = 0

    /**
     * value is ignored because both bodies read only owner; any variant other than 0 becomes 1 in
     * the copy.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        when (variant) {
            0 -> return ComposeViewAwaitLambda(owner, completion, 0)
            else -> return ComposeViewAwaitLambda(owner, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ScopeOwner
        val continuation = p2 as CoroutineContinuation
        when (variant) {
            0 -> return (create(scope, continuation) as ComposeViewAwaitLambda).invokeSuspend(Unit)
            else -> return (create(scope, continuation) as ComposeViewAwaitLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val composeView: AndroidComposeView = owner.composeView
                        label = 1
                        // label is set to 1 before the call, so if the suspend marker comes back,
                        // the later resume only checks the result and returns Unit.
                        if (composeView.K.c(this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val composeView: AndroidComposeView = owner.composeView
                        label = 1
                        if (composeView.L.a(this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
