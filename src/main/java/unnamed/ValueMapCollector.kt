/*
 * A collector that unwraps each ModelDataSource: mode 0 sends its data as a long, and other modes
 * send CollectionHelpers.convert of the data downstream.
 */
package unnamed

class ValueMapCollector(
    val downstream: EmitCollector<Any?>,
    val mode: Int
) :
    EmitCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> downstream.emit(((value as ModelDataSource).data() as LongSource).longValue())
            else -> downstream.emit(CollectionHelpers.convert((value as ModelDataSource).data()))
        }
    }
}
