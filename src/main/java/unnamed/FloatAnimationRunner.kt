/*
 * Runs as a resumable state machine: stage records where it suspended, and scope, previousState,
 * flag and step carry its locals across each suspension. A shared BooleanFlag marks a pending
 * request. Each loop pass clears the flag, moves the animated value and then waits, and the method
 * returns Unit once a wait resumes without the flag set. Large gaps are closed by one
 * threshold-sized jump followed by a timed animateTo. Small gaps, or deltas marked immediate, go
 * to the handler whole, followed by a delayed scroll with delay argument 50.
 */
package unnamed

/**
 * Moves [animValue] towards [startState] in steps of at most [threshold], waiting for further
 * requests between the steps.
 */
class FloatAnimationRunner(
    val startState: FloatHolder,
    val animValue: ObjectHolder,
    val targetValue: ObjectHolder,
    val threshold: Float,
    val animator: FlingHandler,
    val duration: Float,
    val easing: AnchorSet,
    completion: Continuation2<Any?>?
) : SuspendLambdaBase2(2, completion), Function2<ScopeReceiver, Continuation2<Any?>, Any?> {

    /**
     * Flag kept across suspension and restored as the loop's state on every resume.
     */
    var previousState: BooleanFlag? = null
    /**
     * Receives the Boolean a delayed-scroll resume delivers; null in stage 2, whose resume carries
     * no Boolean.
     */
    var flag: BooleanFlag? = null

    /**
     * Animation duration computed before suspending in stage 2, read back on resume to shorten the
     * follow-up delay.
     */
    var step: Int = 0
    /**
     * Resume label: 0 initial, 1 after the plain delayed scroll, 2 after animateTo, 3 after the
     * post-animation delayed scroll; any other value throws.
     */
    var stage: Int = 0

    var scope: Any? = null

    /**
     * Fresh instance with the same captured arguments, so each run starts at stage 0 with its own
     * fields; value becomes the receiver.
     */
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> {
        return FloatAnimationRunner(
            startState,
            animValue,
            targetValue,
            threshold,
            animator,
            duration,
            easing,
            completion
        ).also {
            it.scope = value
        }
    }

    override fun invoke(scope: ScopeReceiver, completion: Continuation2<Any?>): Any? {
        return (create(scope, completion) as FloatAnimationRunner).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val scopeValue: ScopeReceiver
        val state: BooleanFlag
        var asyncDuration = 0
        var afterAnimation: Boolean

        when (stage) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                scopeValue = scope as ScopeReceiver
                state = BooleanFlag()
                // Need to set this to true initially to start first animation
                state.enabled = true
                afterAnimation = false
            }
            1, 3 -> {
                val target = flag!!
                state = previousState!!
                scopeValue = scope as ScopeReceiver
                ResultSupport.throwOnFailure(result)
                target.enabled = result as Boolean
                afterAnimation = false
            }
            2 -> {
                // Restores the duration so the post-animation wait can subtract it from 50.
                asyncDuration = step
                state = previousState!!
                scopeValue = scope as ScopeReceiver
                ResultSupport.throwOnFailure(result)
                afterAnimation = true
            }
            else -> {
                ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        while (true) {
            if (afterAnimation) {
                afterAnimation = false
                // No new request arrived during the animation: wait for the rest of the frame
                if (!state.enabled) {
                    scope = scopeValue
                    previousState = state
                    flag = state
                    stage = 3
                    val next = FlingHandler.runDelayedScroll(
                        animator,
                        targetValue,
                        startState,
                        easing,
                        animValue,
                        50L - asyncDuration,
                        this
                    )
                    // A non-suspended result means the delayed scroll finished at once; its
                    // Boolean then decides whether the loop repeats.
                    if (next === suspended) return suspended
                    state.enabled = next as Boolean
                }
                continue
            }

            // True on the first pass from stage 0; afterwards false only if the last wait
            // delivered false, which ends the runner.
            if (!state.enabled) {
                return Unit
            }
            // Cleared before the work so that a later wait can set it again; the frame callback
            // below receives this same flag.
            state.enabled = false

            val currentValue = startState.value
            val animatedValue = animValue.value as AnimatedFloatState
            // Example: startState 100, animated value 40 and threshold 10 give difference 60,
            // which is not below the threshold, so delta is 10 and the value jumps to 50.
            val difference = currentValue - (animatedValue.valueState.value as Number).toFloat()
            val isInstant = targetValue.value as MouseWheelScrollDelta
            if (!isInstant.shouldApplyImmediately && !(Math.abs(difference) < threshold)) {
                // Apply one step of at most the threshold and animate the remaining distance
                val delta: Float = Math.signum(difference) * threshold
                animator.toVelocity(scopeValue, delta)
                val animatedValueFinal = animValue.value as AnimatedFloatState
                val moved = AnimationStateCopier.copyWithValue(
                    animatedValueFinal,
                    (animatedValueFinal.valueState.value as Number).toFloat() + delta,
                    0.0f,
                    30
                )
                animValue.value = moved

                // Remaining distance over duration, rounded and capped at 100. Continuing the
                // example with duration 2: |100 - 50| / 2 = 25, so the later wait uses 50 - 25 =
                // 25.
                asyncDuration = MathUtils3.round(
                    Math.abs(startState.value - (moved.valueState.value as Number).toFloat()) / duration
                )
                if (asyncDuration > 100) {
                    asyncDuration = 100
                }

                val animated = animValue.value as AnimatedFloatState
                val targetPosition = startState.value
                val callback = AnimationFrameCallback(
                    animator,
                    targetValue,
                    startState,
                    easing,
                    state,
                    2
                )
                scope = scopeValue
                previousState = state
                flag = null
                step = asyncDuration
                stage = 2
                val from = FloatHolder()
                from.value = (animated.valueState.value as Number).toFloat()
                var outcome: Any? = FlowUtils.animateTo(
                    animated,
                    targetPosition,
                    DecoderSupport.createRateLimiter(asyncDuration, 2, EasingCurves.DEFAULT),
                    true,
                    RequestBuilder2(from, animator, scopeValue, callback, 6),
                    this
                )
                // Any completed result is normalised to Unit; only the suspension marker returns
                // early.
                if (outcome !== suspended) {
                    outcome = Unit
                }
                if (outcome === suspended) return suspended
                afterAnimation = true
                continue
            }

            // Close enough or to be applied immediately: pass the whole difference and wait
            animator.toVelocity(scopeValue, difference)
            scope = scopeValue
            previousState = state
            flag = state
            stage = 1
            // On resume in stage 1 the Boolean is written through flag, which here is state
            // itself.
            val next = FlingHandler.runDelayedScroll(
                animator,
                targetValue,
                startState,
                easing,
                animValue,
                50L,
                this
            )
            if (next === suspended) return suspended
            state.enabled = next as Boolean
        }
    }
}
