/*
 * Runs one drag animation step as a suspendable lambda. invoke copies its frame, drag-delta and
 * input arguments into a new instance bound to the same host and onComplete callback, then starts
 * it. On first entry the body reads the host's current anchor value and passes everything to
 * DragAnimations.animate, with itself as the continuation. When resumed, it only rethrows a failed
 * result and finishes with Unit.
 */
package unnamed

import androidx.compose.material3.internal.colorUtil.Frame
import kotlin.jvm.functions.Function4

class FrameUpdateAction(
        val host : OffsetState,
        val onComplete : Callback,
        completion : ix0?
) :
        SuspendLambdaBase2(4, completion),
        Function4<Any?, Any?, Any?, Any?, Any?> {
    var frame : Frame? = null

    var state : DragDelta? = null

    var input : Any? = null

    var label2 : Int = 0

    override fun invoke(
            o: Any?,
            o1: Any?,
            a: Any?,
            o2: Any?
    ): Any? {

        val v = FrameUpdateAction(host, onComplete, o2 as ix0?)
        v.frame = o as Frame?
        v.state = o1 as DragDelta?
        v.input = a
        return v.invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        if (label2 != 0) {
            if (label2 != 1) {
                Logger2.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }

            AppHelpers.throwOnFailure(value)
        } else {
            AppHelpers.throwOnFailure(value)
            val frame = this.frame
            val state = this.state
            val input = this.input
            val host = this.host
            val current = host.anchors.currentValue()
            // frame and state are cleared before suspending, so the instance does not hold them
            // while animate runs.
            this.frame = null
            this.state = null
            label2 = 1
            val result = DragAnimations.animate(host, current, frame, state, input, onComplete, this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        return Unit
    }

}
