/*
 * Holds three small coroutine bodies in one class, chosen by mode. Mode 0 runs the current
 * database session with this instance as its continuation. Mode 1 calls pb.v with 2000 and then
 * ends the process through System.exit(0). Mode 2 reports whether a captured integer is positive.
 * invoke builds a fresh instance through create and starts it with invokeSuspend.
 */
package unnamed

import kotlin.jvm.functions.Function2

class ExitAfterDelayAction(
        i : Int,
        ix : ix0?,
        // Selects which of the three coroutine bodies this instance runs
        val mode : Int
) : SuspendLambdaBase2(i, ix),
        Function2<Any?, Any?, Any?> {
    /**
     * Resume state for modes 0 and 1: it is 0 before the first run and 1 after suspending, and any
     * other value is rejected as an invalid resume. In mode 2 it holds the captured integer
     * instead.
     */
    var label2 : Int = 0

    override fun create(value : Any?, completion : ix0) : ix0 {
        return when(mode) {
            0 -> ExitAfterDelayAction(2, completion, 0)
            1 -> ExitAfterDelayAction(2, completion, 1)
            else -> {
                val flags = 1 and 2
                val lambda = ExitAfterDelayAction(2,
                        completion,
                        2)
                // Mode 2 stores the argument here, so create(5, c) later yields true and create(0,
                // c) yields false.
                lambda.label2 = (value as Number).toInt()
                lambda
            }
        }
    }

    override fun invoke(o : Any?, o1 : Any?) : Any? {
        return when(mode) {
            0 -> (create(o as CoroutineScopeOwner?,
                    (o1 as ix0)) as ExitAfterDelayAction).invokeSuspend(
                    Unit)
            1 -> {
                (create(o as CoroutineScopeOwner?,
                        (o1 as ix0)) as
                        ExitAfterDelayAction).invokeSuspend(Unit)
                CoroutineState.COROUTINE_SUSPENDED
            }
            else -> {
                ((create((o as Number).toInt(),
                        (o1 as ix0)) as
                        ExitAfterDelayAction).invokeSuspend(Unit))
            }
        }
    }

    override fun invokeSuspend(value : Any?) : Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        return when(mode) {
            0 -> {
                var result = value
                if(label2 != 0) {
                    if(label2 != 1) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume after the session call, a failed result is rethrown, caught and
                    // routed through io.sentry.q4.b instead of propagating.
                    try {
                        AppHelpers.throwOnFailure(result)
                    } catch(e : Exception) {
                        return io.sentry.q4.b(e)
                    }
                } else {
                    AppHelpers.throwOnFailure(result)
                    try {
                        val session = DbHelper.realmApp.current()
                                ?: return null
                        // label2 is set before execute, so a later resume takes the label 1
                        // branch.
                        label2 = 1
                        result = session.execute(this)
                        if(result == suspended) {
                            return suspended
                        }
                    } catch(e : Exception) {
                        return io.sentry.q4.b(e)
                    }
                }
                try {
                    result as Unit
                } catch(e : Exception) {
                    io.sentry.q4.b(e)
                }
            }
            1 -> {
                if(label2 != 0) {
                    if(label2 != 1) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppHelpers.throwOnFailure(value)
                } else {
                    AppHelpers.throwOnFailure(value)
                    label2 = 1
                    if(pb.v(2000L, this) == suspended) {
                        return suspended
                    }
                }
                // Reached either directly, when pb.v does not suspend, or on resume with label2
                // equal to 1.
                System.exit(0)
                MultiTypeHelper.throwRuntime("System.exit returned normally, while it was supposed to halt JVM.")
                null
            }
            else -> {
                val count = label2
                AppHelpers.throwOnFailure(value)
                (count > 0)
            }
        }
    }
}
