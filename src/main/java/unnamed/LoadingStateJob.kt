/*
 * A restricted two-argument suspend lambda over an ActionTarget: it awaits a ThresholdCalc from
 * PointerAwait, sets label to true and progressState to 0, then passes the calc's value and a
 * SharedLambda over scope and loadingState to GestureTracker.trackPointer and returns that call's
 * result. The label0 field is the resume point: 1 after the await suspended, 2 after trackPointer
 * suspended.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

internal class LoadingStateJob(
    private val label: ItemCollector,
    private val progressState: FloatStateHolder,
    private val scope: GestureHandler,
    private val loadingState: LayoutState,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val s = LoadingStateJob(label, progressState, scope, loadingState, completion as Continuation<Any?>)
        // The ActionTarget passed in is kept for invokeSuspend to read.
        s.scopeValue = value
        return s as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as ActionTarget, p2 as Continuation<*>) as LoadingStateJob).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val q = scopeValue as ActionTarget?
        val state = COROUTINE_SUSPENDED
        val down: Any?
        when (label0) {
            0 -> {
                ExceptionThrower.throwOnFailure(result)
                scopeValue = q
                label0 = 1
                down = PointerAwait.await(q!!, this, 3)
                if (down === state) return state
            }
            1 -> {
                ExceptionThrower.throwOnFailure(result)
                // On resume after the await, the awaited value arrives in result.
                down = result.getOrNull()
            }
            // Label 2 returns the value trackPointer resumed with as the lambda's result.
            2 -> { ExceptionThrower.throwOnFailure(result); return result.getOrNull() }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        val a = (down as ThresholdCalc).value
        label.setValue(true)
        progressState.setValue(0f)
        val callback = SharedLambda(scope, loadingState, 20)
        // The target is already held in q, so scopeValue is cleared; whatever trackPointer
        // returns, suspended or not, is returned as is.
        scopeValue = null
        label0 = 2
        val o1 = GestureTracker.trackPointer(q!!, a, callback, this); return o1
    }

    private var label0 = 0
    private var scopeValue: Any? = null
}
