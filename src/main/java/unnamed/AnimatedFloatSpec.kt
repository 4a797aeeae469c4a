/*
 * Supplies animated float values by running an animation block in a coroutine whose context also
 * carries the dispatcher element. produce hands off to animateValue with a default callback, and
 * animateValue hands off to animateAndNotify. animateValue then reads the returned
 * AnimationOutcome. animateToTarget picks one of two animation specs from the distance and the
 * velocity. Two instances are equal when they share the same owner instance and equal
 * interpolators.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AnimatedFloatSpec(
    val owner: DrawContextHolder,
    val interpolator: Callback
) : FloatValueProvider {

    val dispatcher: ContextElement = SourceFactoryKt.bufferFactory

    override suspend fun produce(scope: CoroutineScopeImpl2, target: Float): Float =
        animateValue(scope, target, CoroutineScopeFactory.defaultFunction)

    suspend fun animateAndNotify(
        scope: CoroutineScopeImpl2,
        f: Float,
        onUpdate: Function1<Float, *>
    ): AnimationOutcome {
        // The animation block runs with the dispatcher element added to its context.
        val outcome = withContext(
            dispatcher,
            AnimateBlock(this, f, onUpdate, scope, null) as suspend CoroutineScope.() -> Any?
        ) as AnimationOutcome
        // This runs after the animated block returns, so the last value onUpdate receives is 0f
        // rather than the final animated value.
        onUpdate.invoke(0f)
        return outcome
    }

    suspend fun animateValue(
        scope: CoroutineScopeImpl2,
        f: Float,
        callback: FloatCallback
    ): Float {
        val outcome = animateAndNotify(scope, f, callback)
        val start = outcome.remainder.toFloat()
        val result = outcome.state
        // A zero remainder gives 0f without reading the state; otherwise the state's value is cast
        // to Number and converted.
        return if (start != 0f) (result.value() as Number).toFloat() else 0f
    }

    suspend fun animateToTarget(
        scope: CoroutineScopeImpl2,
        distance: Float,
        velocity: Float,
        listener: SuspendLambdaBase2
    ): Any? {
        // Animation runs only when both the distance and the velocity are nonzero; with distance
        // 5f and velocity 0f, the immediate result is returned instead.
        if (!(abs(distance) == 0f || abs(velocity) == 0f)) {
            // If the default spec carries the velocity from 0 at least as far as the requested
            // distance, CoordinateParser animates; otherwise FallbackSpec with the interpolator
            // does.
            val timeMs = if (abs(
                    CategoryColors.targetValue(FrameUpdater.defaultSpec, 0.0f, velocity)) >= abs(distance)
            ) {
                CoordinateParser(9).animate(scope, distance, velocity, listener)
            } else {
                FallbackSpec(24, interpolator).animate(scope, distance, velocity, listener)
            }
            return (timeMs as AnimationOutcome).state
        }
        return CoroutineHelpers.immediate(28, distance, velocity)
    }

    override fun equals(other: Any?): Boolean =
        other is AnimatedFloatSpec &&
            other.interpolator == interpolator &&
            other.owner === owner
    override fun hashCode(): Int =
        owner.hashCode() + (FrameUpdater.defaultSpec.hashCode() + interpolator.hashCode() * 31) * 31
}
