/*
 * Suspend lambda of arity two with four bodies chosen by variant: 0 runs the current task from the
 * registry and returns its outcome boxed, 1 resolves a response's call and returns that call's
 * response, 2 waits frame by frame while a scope's job is active, and 3 emits one FlowSignal to a
 * collector. invoke casts the first argument to the type the variant expects, create stores it in
 * captured on a fresh instance, and invokeSuspend then runs on that instance. label is 0 on first
 * entry and 1 after a suspending call; any other value is an illegal resume.
 */
package unnamed

import java.util.concurrent.CancellationException

class SuspendTaskLambda(
    arity: Int,
    continuation: CoroutineContinuation?,
    // Selects which of the merged lambda bodies runs
    @JvmField val variant: Int
) : CoroutineLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    @JvmField
    var captured: Any? = null

    /**
     * Each variant gets a fresh instance of arity 2 holding value in captured; any variant above 2
     * becomes 3.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        when (variant) {
            0 -> {
                val lambda = SuspendTaskLambda(2, completion, 0)
                lambda.captured = value
                return lambda
            }
            1 -> {
                val lambda = SuspendTaskLambda(2, completion, 1)
                lambda.captured = value
                return lambda
            }
            2 -> {
                val lambda = SuspendTaskLambda(2, completion, 2)
                lambda.captured = value
                return lambda
            }
            else -> {
                val lambda = SuspendTaskLambda(2, completion, 3)
                lambda.captured = value
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> return (create(p1 as ScopeOwner, p2 as CoroutineContinuation) as SuspendTaskLambda)
                .invokeSuspend(Unit)
            1 -> return (create(p1 as ClientResponse, p2 as CoroutineContinuation) as SuspendTaskLambda)
                .invokeSuspend(Unit)
            2 -> return (create(p1 as ScopeOwner, p2 as CoroutineContinuation) as SuspendTaskLambda)
                .invokeSuspend(Unit)
            else -> return (create(p1 as ValueCollector, p2 as CoroutineContinuation) as SuspendTaskLambda)
                .invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val state = label
                if (state != 0 && state != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) ResultUtils.throwOnFailure(result)
                // Failures of the task are reported to Sentry and returned as a result
                val outcome: Any? = try {
                    if (state == 0) {
                        val task = ServiceRegistry.taskProvider.current()
                        // With no current task the outcome is null and nothing suspends.
                        if (task == null) {
                            null
                        } else {
                            // captured is not read after this point, so it is cleared before
                            // suspending.
                            captured = null
                            label = 1
                            val value = task.run(this)
                            if (value === suspended) return suspended
                            value as Unit?
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        result as Unit?
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other failure becomes a ResultFailure, so the lambda completes with a
                    // failed result instead of throwing.
                    ResultFailure(e)
                }
                // A failed outcome's exception is passed to q4.b; the outcome is boxed and
                // returned either way.
                val failure = ResultBox.exceptionOrNull(outcome)
                if (failure != null) {
                    io.sentry.q4.b(failure)
                }
                return ResultBox(outcome)
            }
            1 -> {
                var value = result
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(value)
                        val call = (captured as ClientResponse).call()
                        label = 1
                        // If resolveCall suspends, the resumed result at label 1 carries the call
                        // instead.
                        value = ResponseHelpers.resolveCall(call, this)
                        if (value === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(value)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both paths end with value holding the ClientCall, returned directly or delivered
                // on resume.
                return (value as ClientCall).response()
            }
            2 -> {
                val scope: ScopeOwner
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        scope = captured as ScopeOwner
                    }
                    1 -> {
                        scope = captured as ScopeOwner
                        ResultUtils.throwOnFailure(result)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Waits for frames as long as the scope's job is active
                while (DecoderSupport.isJobActive(scope.coroutineContext)) {
                    // Setting captured and label before each wait lets the resumed invocation
                    // re-enter the loop with the same scope.
                    val frameCallback = Transform(0)
                    captured = scope
                    label = 1
                    // Waits for the next frame from the context's frame clock; once the job is no
                    // longer active the loop ends and Unit is returned.
                    if (UiUtils.getMonotonicFrameClock(context).withFrame(frameCallback, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val collector = captured as ValueCollector
                        // A new signal is emitted once, and Unit is returned after the collector
                        // takes it.
                        val signal = FlowSignal()
                        label = 1
                        if (collector.emit(signal, this) === suspended) return suspended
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
