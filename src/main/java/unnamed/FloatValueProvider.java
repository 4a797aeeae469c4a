/*
 * Callback producing a result from a float within a coroutine scope and continuation.
 */
package unnamed;

public interface FloatValueProvider {
        Object produce(CoroutineScopeImpl2 scope, float value, SuspendLambdaBase2 continuation);
}
