/*
 * A one-argument suspend lambda with two bodies picked by kind: kind 0 runs target as a JobLike
 * and finishes, while any other kind runs load on a MapScreenState, then, given a pair, storage, a
 * non-empty action and a non-empty range, runs a ClassifyBlock through the storage worker's scope
 * before setting done. The label field is the resume point: 0 on the first run, 1 after the first
 * call suspended, 2 after the worker call suspended.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DualStepCoroutine(
    private val target: Any,
    completion: Continuation<Any?>?,
    private val kind: Int
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            // Any kind other than 0 is copied as 1, which invokeSuspend handles exactly like every
            // other non-zero kind.
            0 -> DualStepCoroutine(target, completion as Continuation<Any?>, 0)
            else -> DualStepCoroutine(target, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>
    }

    /**
     * Each call builds a fresh copy bound to the given continuation and starts it at label 0, so
     * this instance's own label is never advanced by invoke.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as DualStepCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val rz = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ExceptionThrower.throwOnFailure(result)
                        val pause = target as JobLike
                        label = 1
                        // If run suspends, COROUTINE_SUSPENDED goes back to the caller and the
                        // later resume arrives with label 1, which only checks the result.
                        if (pause.run(this) === rz) return rz
                    }
                    1 -> ExceptionThrower.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                val vm = target as MapScreenState
                when (label) {
                    0 -> {
                        ExceptionThrower.throwOnFailure(result)
                        label = 1
                        if (vm.load(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> ExceptionThrower.throwOnFailure(result)
                    // Label 2 means the worker call suspended and has now finished, so only done
                    // is left to set.
                    2 -> {
                        ExceptionThrower.throwOnFailure(result)
                        vm.done = true
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached once load has finished, whether it returned at once or the coroutine was
                // resumed with label 1.
                val pair = vm.pair()
                if (pair != null) {
                    val action = pair.first as String
                    val payload = (pair.second as PackedRange).value
                    val mgr = vm.storage
                    if (mgr != null) {
                        // Label is set to 2 even when nothing runs; in that case no suspension
                        // happens and control falls through to setting done.
                        label = 2
                        val proc = mgr as ScopedWorker
                        // Nothing to run for an empty action or an empty range.
                        val needRun = !action.isEmpty() && !PackedRange.isEmpty(payload)
                        if (needRun) {
                            val coroutine = ClassifyBlock(payload, null, proc, action)
                            if (ContextSwitcher.withContext(proc.scope, SuspendWorker(proc, coroutine, null, 12), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Done is set on each completing path here, including no pair, no storage or
                // nothing to run.
                vm.done = true
                return Unit
            }
        }
    }

    private var label = 0
}
