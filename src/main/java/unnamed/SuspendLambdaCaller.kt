/*
 * Runs one of three suspend routines, picked by kind, as a hand-built suspend lambda. invoke
 * always builds a fresh instance through create and runs it. label records where to resume, while
 * scope and first hold values across suspensions. Kind 0 waits on a ContextHolder2 and then calls
 * a two-argument suspend function with the stored scope. Kind 1 wraps a SuspendStep in a
 * FragmentNode's before and after hooks. Kind 2 tracks a pending action, awaits its job and
 * delivers its state.
 */
package unnamed

import kotlin.coroutines.Continuation

class SuspendLambdaCaller : SuspendLambdaBase2, Function2<Any?, Any?, Any?> {

    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Used for kind 2; first stays null until invokeSuspend stores the action there.
     */
    constructor(action: SuspendAction, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 2
        this.second = action
    }

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<*> {
        when (kind) {
            0 -> {
                val copy = SuspendLambdaCaller(first as ContextHolder2, second as Function2<*, *, *>, completion, 0)
                copy.scope = value
                return copy
            }
            // Kind 1 ignores value; kind 2 rebuilds from second alone.
            1 -> return SuspendLambdaCaller(first as FragmentNode, second as SuspendStep, completion, 1)
            else -> return SuspendLambdaCaller(second as SuspendAction, completion)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>) as SuspendLambdaCaller).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(data: Any?): Any? {
        when (kind) {
            0 -> {
                val scopeValue: Any?
                when (label) {
                    0 -> {
                        scopeValue = scope
                        val holder = first as ContextHolder2
                        scope = scopeValue
                        label = 1
                        // If awaitCompletion returns without suspending, control falls through and
                        // calls op at once; otherwise the resume enters at label 1.
                        if (holder.awaitCompletion(this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                    }
                    1 -> {
                        // A failed wait is rethrown here, so op never runs.
                        ResultUtils.throwOnFailure(data)
                        scopeValue = scope
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(data)
                        return kotlin.Unit
                    }
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val op: Function2<Any?, Any?, Any?> = second as Function2<Any?, Any?, Any?>
                // scope is cleared before op runs, so it is not held while op is suspended. Label
                // 2 makes the next resume rethrow op's failure or return Unit.
                scope = null
                label = 2
                if (op.invoke(scopeValue, this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                return kotlin.Unit
            }
            1 -> {
                val node = first as FragmentNode
                when (label) {
                    // Labels 0 to 2 share the try below, so a failure passed in data from
                    // beforeStep or the step is thrown inside it and still triggers afterStep.
                    0, 1, 2 -> {
                    }
                    3 -> {
                        ResultUtils.throwOnFailure(data)
                        return kotlin.Unit
                    }
                    // Label 4 means afterStep ran after a failure; resuming rethrows the saved
                    // failure, not what data holds.
                    4 -> throw scope as Throwable
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    ResultUtils.throwOnFailure(data)
                    // Trace: at label 0, a suspending beforeStep sets label 1. On resume that
                    // label skips beforeStep and runs the step with label 2. A later resume at
                    // label 2 goes straight to afterStep.
                    if (label == 0) {
                        val before = node.beforeStep
                        if (before != null) {
                            label = 1
                            if (before.invoke(this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }
                    if (label != 2) {
                        val st: SuspendStep = second as SuspendStep
                        label = 2
                        if (st.run(node, this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // The after-step hook also runs when the step fails; the failure is rethrown afterwards
                    val after = node.afterStep
                    if (after != null) {
                        scope = e
                        label = 4
                        if (after.invoke(this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                    }
                    throw e
                }
                // This is reached only when beforeStep and the step completed without throwing.
                // Label 3 makes a resume after a suspended afterStep rethrow its failure or return
                // Unit.
                val after = node.afterStep
                if (after != null) {
                    label = 3
                    if (after.invoke(this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                }
                return kotlin.Unit
            }
            else -> {
                val job: RunningJob
                val action: SuspendAction
                when (label) {
                    0 -> {
                        action = second as SuspendAction
                        // The action is registered with the tracker under ActionRegistry.key and
                        // its tag before its job is awaited.
                        val vg = action as PendingAction
                        (ActionRegistry.tracker.value as ActionTracker).track(vg, ActionRegistry.key, vg.tag)
                        job = vg.job
                        // Job and action are kept in scope and first so that resuming at label 1
                        // can read them back.
                        scope = job
                        first = action
                        label = 1
                        if (job.await(this) === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(data)
                        action = first as SuspendAction
                        job = scope as RunningJob
                    }
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val vg = action as PendingAction
                // Once the wait succeeds, finish runs on the job even if resuming the waiter
                // throws. The waiter is cleared after it is resumed.
                try {
                    // result is set from state.value, and any waiter is resumed with state.value
                    // read again.
                    vg.result = vg.state.value
                    val waiter = vg.waiter
                    if (waiter != null) {
                        waiter.resumeWith(Result.success(vg.state.value))
                    }
                    vg.waiter = null
                } finally {
                    job.finish(null)
                }
                return kotlin.Unit
            }
        }
    }

    /**
     * Resume point: 0 before starting, at most 2 in kind 0, 4 in kind 1 and 1 in kind 2.
     */
    var label: Int = 0
    /**
     * Holds the lambda argument in kind 0, the caught failure in kind 1 and the awaited job in
     * kind 2.
     */
    var scope: Any? = null
    val kind: Int
    /**
     * Kinds 0 and 1 set it at construction; kind 2 stores the action here before waiting.
     */
    var first: Any? = null
    val second: Any?
}
