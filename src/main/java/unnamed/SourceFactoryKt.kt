/*
 * Holds top-level shared instances and two helpers. createPipe wraps its arguments in a
 * PipeSource. measureCopy runs an AnchorBlock on the anchors, then passes the FloatHolder's value,
 * read after perform returns, to velocityOf.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

val unitPool = UnitPoolFactory(22)
val emptyStream = EmptyStream()
val bufferFactory = BufferFactory(1)
val timeoutPolicy = TimeoutPolicy()

fun createPipe(state: SourceHandle, orientation: Orientation, firstFlag: Boolean, secondFlag: Boolean, nodeSource: NodeSource): Modifier2 {
    return PipeSource(state, orientation, firstFlag, secondFlag, nodeSource)
}

suspend fun measureCopy(anchors: AnchorSet, value: Long): VelocityVector {
    val result = FloatHolder()
    anchors.perform(FlowSource2.Default, AnchorBlock(anchors, value, result, null, 3))
    val velocity = anchors.velocityOf(result.value)
    return VelocityVector(velocity)
}
