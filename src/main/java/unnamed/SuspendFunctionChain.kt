/*
 * Runs a list of stages in order over a shared value, passing each stage the chain, the current
 * value and a continuation. index points at the next stage and becomes -1 once all stages have
 * run, after which resumeChain just returns value. A stage's direct return value is not stored;
 * value changes only through restart or resumeWithValue. Suspension is passed up as
 * COROUTINE_SUSPENDED.
 */
package unnamed

import kotlin.jvm.functions.Function3

class SuspendFunctionChain(
        source : Any,
        stages : List<Function3<Any?, Any?, ix0, Any?>>, value : Any?,
        context : gz0
) :
        ContinuationChainBase(source) {
    var index : Int = 0

    override val coroutineContext : gz0

    var value : Any? = null

    val stages : List<Function3<Any?, Any?, ix0, Any?>>

    init {
        this.stages = stages
        this.value = value
        this.coroutineContext = context
    }

    override fun restart(value : Any, jx : Continuation2) : Any? {
        // Resetting index to 0 makes even a finished chain run every stage again.
        index = 0
        this.value = value
        return resumeChain(jx)
    }

    override fun getCurrent() : Any? {
        return value
    }

    override fun resumeChain(ix : ix0) : Any? {
        return if(index < 0) {
            value
        } else if(index >= stages.size) {
            index = -1
            value
        } else this.runStep(ix)
    }

    override fun resumeWithValue(ix : ix0, value : Any) : Any? {
        this.value = value
        return resumeChain(ix)
    }

    fun runStep(ix : ix0) : Any? {
        // Reuse the caller's continuation when it is this chain's own, resumed frame
        val continuation : ChainContinuation =
                if(ix is ChainContinuation && (ix.label and Int.MIN_VALUE) != 0) {
                    // Removes the high-bit marker, leaving the saved label that the when below
                    // dispatches on.
                    ix.label -= Int.MIN_VALUE
                    ix
                } else ChainContinuation(this, ix)

        val result = continuation.result
        val chain : SuspendFunctionChain
        when(continuation.label) {
            0 -> {
                chain = this
            }
            1 -> {
                chain = continuation.owner
            }
            else -> {
                Logger2.error("call to \'resume\' before \'invoke\' with coroutine")
                return null
            }
        }

        AppHelpers.throwOnFailure(result)

        while(true) {
            if(chain.index != -1 && chain.index < chain.stages.size) {
                val stage = chain.stages[chain.index++]
                val input = chain.value
                // owner and label are saved before the stage is invoked, so a resumed continuation
                // re-enters this loop on the same chain.
                continuation.owner = chain
                continuation.label = 1
                val next = stage.invoke(chain, input, continuation)
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if(next == suspended) {
                    return suspended
                }
                continue
            }

            // For example, with two stages and index 0, stages 0 and 1 run and index reaches 2; it
            // is then set to -1 and value is returned.
            chain.index = -1
            return chain.value
        }
    }
}
