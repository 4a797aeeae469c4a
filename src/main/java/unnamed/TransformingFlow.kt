/*
 * A HotFlow that collects upstream with the downstream collector wrapped in a
 * TransformingCollector carrying transform.
 */
package unnamed

class TransformingFlow(
    private val upstream: HotFlow<Any?>,
    private val transform: Function2<Any?, Any?, Any?>
) : HotFlow<Any?> {
    override suspend fun collect(collector: ValueCollector<Any?>): Nothing {
        upstream.collect(TransformingCollector(collector, transform))
    }
}
