/*
 * Runs a suspendable loop over pointer events for one tracked pointer, written as a resumable
 * state machine. Each round awaits the Main pass event and decides from it whether to stop. It
 * then awaits the Final pass event and updates the shared holders: selected keeps the tracked
 * change, and pending gets this event's change with that id, or null when none has it. Between
 * suspensions the fields label, selectedItem, response and updateFlag hold the step, scope,
 * main-pass event and stop mark, so a resume re-enters at the right step. flag is set to true when
 * a main-pass event has type 2.
 */
package unnamed

class ActiveProductSyncLambda(
    @JvmField val flag: BoolHolder,
    @JvmField val selected: ObjectHolder,
    @JvmField val pending: ObjectHolder,
    completion: CoroutineContinuation?,
) : RestrictedCoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Main-pass event kept across the Final-pass suspension; it is restored into event when
     * resuming at label 2, where the release and id checks read it.
     */
    @JvmField
    var response: TouchEventState? = null

    /**
     * Stop mark, 0 or 1, saved before each suspension; once it is nonzero the next round returns
     * Unit instead of awaiting again.
     */
    @JvmField
    var updateFlag: Int = 0

    /**
     * Resume point: 0 before the first run, 1 after awaiting the Main pass, 2 after awaiting the
     * Final pass; any other value is rejected as an illegal state.
     */
    @JvmField
    var label: Int = 0

    /**
     * The PointerScope given to create, kept here so it survives each suspension.
     */
    @JvmField
    var selectedItem: Any? = null

    /**
     * Each call builds a fresh instance that shares the same three holders, so step and scope from
     * an earlier run are not reused.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val lambda = ActiveProductSyncLambda(flag, selected, pending, completion)
        lambda.selectedItem = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as PointerScope?, p2 as CoroutineContinuation?) as ActiveProductSyncLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var done: Int
        var event: TouchEventState? = null
        var resumedScope: PointerScope? = null
        var finalResult: Any? = null
        var scope: PointerScope? = null
        var mainResult: Any? = null
        // step 0: await the main pass, 1: inspect it and await the final pass, 2: inspect the final pass
        var step: Int
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                scope = selectedItem as PointerScope?
                done = 0
                step = 0
            }
            1 -> {
                done = updateFlag
                scope = selectedItem as PointerScope?
                ResultUtils.throwOnFailure(result)
                mainResult = result
                step = 1
            }
            2 -> {
                done = updateFlag
                event = response
                resumedScope = selectedItem as PointerScope?
                ResultUtils.throwOnFailure(result)
                finalResult = result
                step = 2
            }
            else -> {
                Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            when (step) {
                0 -> {
                    // A stop decided in the previous round ends the loop here, before another
                    // event is awaited.
                    if (done != 0) {
                        return Unit
                    }
                    // Saving scope, event and stop mark before awaiting lets a later resume
                    // rebuild the locals in the label branches above.
                    selectedItem = scope
                    response = null
                    updateFlag = done
                    label = 1
                    mainResult = scope!!.awaitEvent(PointerPass.Main, this)
                    if (mainResult === suspended) {
                        return suspended
                    }
                    step = 1
                }
                1 -> {
                    event = mainResult as TouchEventState
                    val items = event.items
                    val size = items.size
                    var index = 0
                    // done becomes 1 only if every change reports released; one pointer still down
                    // breaks early and leaves done unchanged. An empty item list also sets done to
                    // 1.
                    while (true) {
                        if (index >= size) {
                            done = 1
                            break
                        }
                        if (!PointerChecks.isReleased(items[index] as ListCompactSnapshotInfo)) {
                            break
                        }
                        index++
                    }
                    val items1 = event.items
                    val size1 = items1.size
                    for (i in 0 until size1) {
                        val change = items1[i] as ListCompactSnapshotInfo
                        // Any change already consumed, or lying outside the node size widened by
                        // the touch padding, also stops the loop after this round.
                        if (change.isConsumed() || PointerChecks.isOutOfBounds(change, scope!!.node.size, scope.touchPadding())) {
                            done = 1
                            break
                        }
                    }
                    // Event type 2 both raises flag and stops the loop.
                    if (event.type == 2) {
                        flag.value = true
                        done = 1
                    }
                    selectedItem = scope
                    response = event
                    updateFlag = done
                    label = 2
                    // Even when stopping, the Final pass is still awaited once before the check at
                    // step 0 returns.
                    finalResult = scope!!.awaitEvent(PointerPass.Final, this)
                    if (finalResult === suspended) {
                        return suspended
                    }
                    resumedScope = scope
                    step = 2
                }
                else -> {
                    val finalItems = (finalResult as TouchEventState).items
                    val finalSize = finalItems.size
                    for (i in 0 until finalSize) {
                        // A change consumed during the Final pass stops the loop too.
                        if ((finalItems[i] as ListCompactSnapshotInfo).isConsumed()) {
                            done = 1
                            break
                        }
                    }
                    // The release check reads the main-pass event, not the final one, using the
                    // tracked pointer's id.
                    val released = GestureUtils.pointerReleased(event, (selected.value as ListCompactSnapshotInfo).id)
                    val items = event!!.items
                    if (released) {
                        // The tracked pointer went up: follow another pressed pointer, or stop
                        val size = items.size
                        var pressedChange: ListCompactSnapshotInfo? = null
                        for (i in 0 until size) {
                            val change = items[i] as ListCompactSnapshotInfo
                            if (change.pressed) {
                                pressedChange = change
                                break
                            }
                        }
                        // No pointer is still pressed, so the loop ends at step 0, and selected
                        // and pending keep their previous values.
                        if (pressedChange == null) {
                            done = 1
                            scope = resumedScope
                            step = 0
                            continue
                        }
                        // Tracking moves to the first pressed change: if pointer A lifts while B
                        // is still down, B becomes both selected and pending.
                        selected.value = pressedChange
                        pending.value = pressedChange
                    } else {
                        val size = items.size
                        var match: Any? = null
                        for (i in 0 until size) {
                            val change = items[i]
                            if ((change as ListCompactSnapshotInfo).id == (selected.value as ListCompactSnapshotInfo).id) {
                                match = change
                                break
                            }
                        }
                        // pending becomes null when no change in this event has the tracked id.
                        pending.value = match
                    }
                    scope = resumedScope
                    step = 0
                }
            }
        }
    }
}
