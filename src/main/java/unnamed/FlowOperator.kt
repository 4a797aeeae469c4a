/*
 * A single emit method switches on mode between five behaviours. Mode 0 cancels and joins the job
 * started for the previous value, then launches a block for the new one. Mode 1 writes a boolean
 * computed by a stored function. Mode 2 passes a value only when its selected key changes, and
 * mode 3 drops values until the predicate first fails. Any other mode runs the value through a
 * lambda in a given context. The fields are typed Any? and cast by mode, so a mismatch shows up as
 * a ClassCastException on the first emit.
 */
package unnamed

// One collector class for several flow operators; mode selects the behaviour.
class FlowOperator(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : EmitCollector<Any?> {

    /**
     * Mode 4: first holds the context, second the result of FavoritesHolder.countContextElements,
     * and third a lambda wrapping downstream.
     */
    constructor(
        downstream: EmitCollector<Any?>,
        context: CoroutineContextSet
    ) : this(
        context,
        FavoritesHolder.countContextElements(context),
        MultiCaseSuspendLambda(downstream, null, 19),
        4
    )

    /**
     * Mode 2: ref keeps the last key, transform picks the key, and downstream receives the values
     * that pass.
     */
    constructor(
        transform: Transform2,
        ref: ValueRef,
        downstream: EmitCollector<Any?>
    ) : this(ref, transform, downstream, 2)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // cancel the block started for the previous value before starting a new one
                val proposed = first as ValueRef
                val prevJob = proposed.value as JobHandle?
                if (prevJob != null) {
                    prevJob.cancel(SupersededException())
                    // Joining before launching means the blocks for two values never run at the
                    // same time.
                    prevJob.join()
                }
                val coroutineScope = second as CoroutineScopeOwner
                proposed.value = CoroutineLauncher.launch(
                    coroutineScope,
                    start = StartMode.UNDISPATCHED,
                    block = CoroutineBlocks(
                        third as Function2<Any?, Any?, Any?>,
                        value,
                        coroutineScope,
                        null,
                        1
                    )
                )
            }

            1 -> {
                val shouldLimit = value as Boolean
                val pair = second as Pair3
                // A false value skips the function and stores false; a true value stores whatever
                // the function returns for the two pair entries.
                val result = if (shouldLimit) {
                    ((third as ValueState<*>).value as Function2<Any?, Any?, Any?>)
                        .invoke(pair.first.current(), pair.second.value) as Boolean
                } else {
                    false
                }
                (first as ScopedMutableState<Boolean?>).value = result
            }

            2 -> {
                // emit only when the selected key changes
                val ref = first as ValueRef
                val key: Transform2 = second as Transform2
                val state: Any? = key.selector.invoke(value)
                val lastState = ref.value
                // The unset marker lets the first value through; after that, keys a, a, b let
                // through only the first and third values.
                if (lastState === UndefinedMarker.unset || lastState != state) {
                    ref.value = state
                    (third as EmitCollector<Any?>).emit(value)
                }
            }

            3 -> {
                // drop values while the predicate holds, then pass everything through
                val collector = second as EmitCollector<Any?>
                val hasEmitted = first as BooleanFlag
                if (hasEmitted.enabled) {
                    collector.emit(value)
                } else {
                    // Once a value fails the predicate the flag stays set and later values skip
                    // the check; with a predicate of x<3, the values 1, 4, 2 emit 4 and 2.
                    val skip = (third as StateCheckCoroutine).invoke(value) as Boolean

                    if (!skip) {
                        hasEmitted.enabled = true
                        collector.emit(value)
                    }
                }
            }

            else -> {
                // Every other mode, including mode 4 from the first secondary constructor, ends up
                // here.
                ContextSwitching.withContextUndispatched(
                    first as CoroutineContextSet,
                    value,
                    second,
                    third as MultiCaseSuspendLambda
                )
            }
        }
    }
}
