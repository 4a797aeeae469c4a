/*
 * Wraps one call to writer.writeRange with data and offset in a suspendable two-argument lambda.
 * create copies the captured writer, data and offset into a new instance, and invoke runs it.
 * invokeSuspend passes itself as the continuation so that writeRange can suspend. On resuming at
 * label 1 it only rethrows a failure and finishes with Unit. Both values of kind follow the same
 * steps.
 */
package unnamed

class ByteArraySuspendLambda(
    @JvmField val writer: ByteArrayWriter,
    @JvmField val data: ByteArray,
    @JvmField val offset: Int,
    completion: CoroutineContinuation?,
    @JvmField val kind: Int,
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 before the write starts, 1 once writeRange has been called; any other value raises an
     * illegal state error.
     */
    @JvmField
    var label: Int = 0

    /**
     * kind 0 stays 0; every other kind becomes 1.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (kind) {
            0 -> ByteArraySuspendLambda(writer, data, offset, completion, 0)
            else -> ByteArraySuspendLambda(writer, data, offset, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScopeRef?
        val completion = p2 as CoroutineContinuation?
        return when (kind) {
            0 -> (create(scope, completion) as ByteArraySuspendLambda).invokeSuspend(Unit)
            else -> (create(scope, completion) as ByteArraySuspendLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // label is set before the call so that, if writeRange suspends, the resume
                        // lands in the label 1 branch instead of writing again.
                        label = 1
                        if (writer.writeRange(data, offset, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        label = 1
                        if (writer.writeRange(data, offset, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
