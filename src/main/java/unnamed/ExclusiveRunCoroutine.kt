/*
 * A two-argument suspend lambda that runs an ExclusiveRunBlock under the state's mutex at default
 * priority, taking the current Job from the scope passed to create. Busy is true while it runs;
 * once mutate finishes the progress is unlocked. On each exit that is not a suspension, busy and
 * flag are cleared and the progress is cancelled, with the CancellationException when that ended
 * the run and with null otherwise.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ExclusiveRunCoroutine(
    private val state: ExclusiveRunState,
    private val owner: RequestHolder,
    private val options: RunOptions,
    private val timeoutMillis: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val s = ExclusiveRunCoroutine(state, owner, options, timeoutMillis, completion as Continuation<Any?>)
        // The scope is kept so the first invokeSuspend can read its coroutine context.
        s.scopeValue = value
        return s as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as ScopeOwner, p2 as Continuation<*>) as ExclusiveRunCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val q = state
        val p = q.progress
        var e: CancellationException? = null
        // Only labels 0 and 1 are valid; label 1 is a resume after mutate suspended.
        if (label != 0 && label != 1) error("call to 'resume' before 'invoke' with coroutine")
        val job = if (label == 0) {
            ExceptionThrower.throwOnFailure(result)
            // The Job is looked up only on the first run; on resume job stays null and no new
            // block is built.
            ContinuationUtils.requireJob((scopeValue as ScopeOwner).coroutineContext)
        } else {
            null
        }
        // The state is reset on every exit except suspension; a cancellation is passed on to the progress.
        try {
            if (label == 0) {
                q.busy = true
                val me = q.mutex
                val block = ExclusiveRunBlock(owner, q, options, timeoutMillis, job!!, null)
                label = 1
                // Label becomes 1 before the call, so a resume skips to checking the result.
                if (me.mutate(MutationPriority.Default, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            } else {
                ExceptionThrower.throwOnFailure(result)
            }
            p.unlock()
        } catch (ce: CancellationException) {
            e = ce
            q.busy = false
            p.cancel(e)
            q.flag = false
            throw ce
        } catch (t: Throwable) {
            q.busy = false
            // Here e is still null, so a failure other than cancellation cancels the progress with
            // null.
            p.cancel(e)
            q.flag = false
            throw t
        }
        q.busy = false
        p.cancel(null)
        q.flag = false
        return Unit
    }

    private var label = 0
    private var scopeValue: Any? = null
}
