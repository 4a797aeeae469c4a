/*
 * Emits the contents of a LongBitSet lazily into a sequence scope, one value per resumption. It
 * first yields every element of belowBound as it is, then the positions of set bits in lowerBits
 * plus lowerBound, then those in upperBits plus lowerBound plus 64. stage records which phase
 * yielded last, and baseIndex the array index or bit position, so each resume continues one past
 * it. The bit words and bound are re-read from source on every resumption, while the array is the
 * one captured at the first call.
 */
package unnamed

class LongBitsEmitter(
    val source: LongBitSet,
    completion: Continuation2<Any?>?
) : SuspendLambdaBase(2, completion), Function2<SequenceScope2, Continuation2<Any?>, Any?> {

    /**
     * Array, its length and the position kept across stage-1 suspensions; the array is cleared
     * once the bit phases start.
     */
    var pendingWords: LongArray? = null
    var baseIndex: Int = 0
    var wordCount: Int = 0
    var stage: Int = 0

    var collector: Any? = null

    /**
     * Fresh instance over the same source that starts at stage 0; value becomes the collector.
     */
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> {
        return LongBitsEmitter(source, completion).also {
            it.collector = value
        }
    }

    override operator fun invoke(collector: SequenceScope2, completion: Continuation2<Any?>): Any? {
        return (create(collector, completion) as LongBitsEmitter).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val upperBits = source.upperBits
        val base = source.lowerBound
        val lowerBits = source.lowerBits
        val label = stage
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val collector: SequenceScope2
        var index: Int
        var inUpper: Boolean

        when (label) {
            0, 1 -> {
                val words: LongArray?
                val count: Int
                val position: Int
                if (label == 1) {
                    count = wordCount
                    words = pendingWords
                    collector = this.collector as SequenceScope2
                    ResultSupport.throwOnFailure(result)
                    position = baseIndex + 1
                } else {
                    ResultSupport.throwOnFailure(result)
                    collector = this.collector as SequenceScope2
                    words = source.belowBound
                    // A null belowBound counts as empty, so emission moves straight to the bit
                    // words.
                    count = words?.size ?: 0
                    position = 0
                }

                // Words below the lower bound come first, one per resumption
                if (position < count) {
                    this.collector = collector
                    pendingWords = words
                    baseIndex = position
                    wordCount = count
                    stage = 1
                    // The call's result is discarded; the method always reports suspension after a
                    // yield and continues only when resumed.
                    collector.yieldValue(this, words!![position])
                    return suspended
                }

                index = 0
                // With lowerBits zero the scan starts in upperBits; with both words zero nothing
                // follows the array.
                if (lowerBits != 0L) {
                    inUpper = false
                } else {
                    if (upperBits == 0L) {
                        return Unit
                    }
                    inUpper = true
                }
            }
            2 -> {
                collector = this.collector as SequenceScope2
                ResultSupport.throwOnFailure(result)
                index = baseIndex + 1
                inUpper = false
            }
            3 -> {
                collector = this.collector as SequenceScope2
                ResultSupport.throwOnFailure(result)
                index = baseIndex + 1
                inUpper = true
            }
            else -> {
                ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // Set bits of the first word, offset by the lower bound
        if (!inUpper) {
            // Example: lowerBound 10 and lowerBits 0b101 yield 10, then on resume bit 2 gives 12.
            for (step in index until 64) {
                if ((lowerBits and (1L shl step)) != 0L) {
                    this.collector = collector
                    pendingWords = null
                    baseIndex = step
                    stage = 2
                    collector.yieldValue(this, base + step)
                    return suspended
                }
            }
            if (upperBits == 0L) {
                return Unit
            }
            // Restarts at bit 0 for the second word after the first is exhausted.
            index = 0
        }

        // Set bits of the second word, offset by the lower bound plus 64
        for (step in index until 64) {
            if (((1L shl step) and upperBits) != 0L) {
                this.collector = collector
                pendingWords = null
                baseIndex = step
                stage = 3
                collector.yieldValue(this, base + step + 64L)
                return suspended
            }
        }

        return Unit
    }
}
