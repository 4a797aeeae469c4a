/*
 * Turns mouse wheel events into an animated scroll followed by a fling. shouldFling scales and
 * sums an event's samples, checks that the anchors can move that way, and queues the delta on the
 * channel. performFling merges queued deltas, feeds the velocity tracker and runs the animation
 * while flagged is set. It then hands a measured or derived velocity to the decay callback. Fields
 * are typed Any and hold different things per constructor (an AnchorSet or an Executor, a channel
 * or a File), so each method's casts only succeed on an instance built by the matching
 * constructor.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.ObjectRef
import android.content.res.AssetManager
import android.os.Build
import android.view.ViewConfiguration
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlinx.coroutines.coroutineScope

class FlingHandler {
    var assetPath: Any? = null
    val channel: Any
    val density: Any
    val executor: Any
    /**
     * True only while awaitScrollRelease runs; shouldFling returns it when the scroll cannot move
     * in the event's direction.
     */
    var flagged: Boolean = false
    val decayAnimation: Any?
    var scrollScope: Any? = null
    var velocityTracker: Any? = null

    constructor(setObject: AnchorSet, providerHolder: ProviderHolder, decay: DecayCallback, densityConverter: DensityConverter) : super() {
        this.executor = setObject
        this.density = providerHolder
        this.decayAnimation = decay
        this.scrollScope = densityConverter
        // Integer.MAX_VALUE is passed as the channel's capacity.
        this.channel = ListUtils.newChannel(Integer.MAX_VALUE)
        this.velocityTracker = VelocityPair(8)
    }

    constructor(manager: AssetManager, scrollExecutor: Executor, scrollProvider: AssetStreamSource, path: String, file: File) {
        this.executor = scrollExecutor
        this.density = scrollProvider
        this.assetPath = path
        this.channel = file
        // SDK 31 and above use forSdk31, 28 to 30 forSdk28, 24 to 27 their own values, and
        // anything below 24 leaves this null.
        val sdkInt = Build.VERSION.SDK_INT
        this.decayAnimation = if (sdkInt >= 31) {
            CategoryColors.forSdk31
        } else when (sdkInt) {
            24, 25 -> CategoryColors.forSdk24
            26 -> CategoryColors.forSdk26
            27 -> CategoryColors.forSdk27
            else -> if (sdkInt in 28..30) CategoryColors.forSdk28 else null
        }
    }

    fun toVelocity(receiver: ScopeReceiver, value: Float): Float {
        val set = executor as AnchorSet
        // The value is turned into an axis offset and dispatched through the receiver's anchors,
        // and dispatchScroll's result is converted back to a float along the axis.
        val offset = set.toOffset(set.adjustDirection(value))
        val flingAnimation = receiver.anchors
        return set.toFloat(set.adjustOffsetDirection(flingAnimation.dispatchScroll(flingAnimation.offset, offset, 1)))
    }

    suspend fun awaitScrollRelease(anchors: AnchorSet, runner: FloatAnimationRunner) {
        flagged = true

        coroutineScope(MultiCaseSuspendLambda(anchors, runner, null, 0))

        flagged = false
    }

    fun openAssetStream(manager: AssetManager, path: String): FileInputStream? {
        try {
            // openFd throws FileNotFoundException for compressed assets; a message naming that
            // case notifies the stream source, and null is returned either way.
            return manager.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (density as AssetStreamSource).onCompressedAsset()
            }
            return null
        }
    }

    fun postEvent(code: Int, serializable: Serializable) {
        (executor as Executor).execute(ActionDispatcher(this, code, serializable, 2))
    }

    suspend fun performFling(anchors: AnchorSet, delta: MouseWheelScrollDelta, factor: Float, maxSpeed: Float) {
        // The holder lets the animation runner read and replace the latest delta.
        val latestDelta = ObjectRef<MouseWheelScrollDelta>()
        latestDelta.value = delta
        trackVelocity(delta)

        // Deltas queued since this event are merged into one and also added to the velocity
        // samples.
        val pending = collectLatestOffset(channel as ContextPair)
        if (pending != null) {
            trackVelocity(pending)
            latestDelta.value = (latestDelta.value as MouseWheelScrollDelta).accumulate(pending)
        }

        val scrollAmount = FloatHolder()
        scrollAmount.value = anchors.toFloat(anchors.adjustOffsetDirection((latestDelta.value as MouseWheelScrollDelta).value))

        // A zero amount ends here with no animation and no fling.
        if (Flows.isZero(scrollAmount.value)) return

        val animationState = ObjectRef<Any?>()
        animationState.value = AnimationStates.create(30, 0f, 0f)

        val runner = FloatAnimationRunner(scrollAmount, animationState, latestDelta, factor, this, maxSpeed, anchors, null)
        awaitScrollRelease(anchors, runner)

        val tracker = velocityTracker as VelocityPair
        var velocity = TypeIndex.packVelocity(
            (tracker.xAxis as VelocityAxis).calculateVelocity(Float.MAX_VALUE),
            (tracker.yAxis as VelocityAxis).calculateVelocity(Float.MAX_VALUE)
        )

        // Without a tracked velocity, derive one from the scrolled amount
        if (velocity == 0L) {
            // Example: scrollAmount 250 with maxSpeed 5 gives speed min(2.5, 5) = 2.5, so the axis
            // velocity is 2500 with the sign from adjustDirection, and the other axis is 0.
            val speed = Math.min(Math.abs(scrollAmount.value) / 100f, maxSpeed)
            val axisVelocity = anchors.adjustDirection(Math.signum(scrollAmount.value)) * speed * 1000f
            velocity = if (axisVelocity == 0f) {
                0L
            } else if (anchors.orientation === ScrollOrientation.Horizontal) {
                TypeIndex.packVelocity(axisVelocity, 0f)
            } else {
                TypeIndex.packVelocity(0f, axisVelocity)
            }
        }

        val decay = decayAnimation as DecayCallback
        val qp = VelocityValue(velocity)
        decay.invoke(qp)
    }

    fun shouldFling(event: TouchEventState): Boolean {
        val holder = density as ProviderHolder
        val converter = scrollScope as DensityConverter
        val config = holder.viewConfiguration as ViewConfiguration
        // Above SDK 26 the system scroll factors are used, otherwise 64dp in pixels; both are
        // negated before use.
        val verticalFactor = -(if (Build.VERSION.SDK_INT > 26) ViewConfigs.verticalScrollFactor(config) else converter.dpToPx(64f))
        val horizontalFactor = -(if (Build.VERSION.SDK_INT > 26) ViewConfigs.horizontalScrollFactor(config) else converter.dpToPx(64f))

        // Sum the scroll deltas of all samples in the event
        val samples = event.items
        var total = VelocityVector(0L)
        var i = 0
        val size = samples.size
        while (i < size) {
            val sum = VelocityVector.add(total.packedValue, (samples[i] as DragSample).velocity)
            total = VelocityVector(sum)
            i++
        }

        // The packed long holds x in its high 32 bits and y in its low 32 bits; each half is
        // scaled by its factor and the two are packed again.
        val scrollX = Float.fromBits((total.packedValue shr 32).toInt()) * horizontalFactor
        val scrollY = Float.fromBits((total.packedValue and 0xffffffffL).toInt()) * verticalFactor
        val scrollDelta = (scrollX.toRawBits().toLong() shl 32) or (scrollY.toRawBits().toLong() and 0xffffffffL)

        var canScroll = false
        val anchors = executor as AnchorSet
        // Only the component on the anchors' axis counts: positive needs canScrollForward,
        // negative canScrollBackward, and zero leaves canScroll false.
        val axisDelta = anchors.axisValue(anchors.adjustOffsetDirection(scrollDelta))
        if (axisDelta != 0f) {
            val bounds = anchors.bounds
            canScroll = if (axisDelta > 0f) {
                bounds.canScrollForward()
            } else {
                bounds.canScrollBackward()
            }
        }

        if (!canScroll) return flagged

        val lastPointer = CollectionUtils2.last(event.items) as DragSample
        // The queued delta takes the last sample's time and is not immediate; the result is true
        // unless trySend returns a FailedResult.
        return (channel as ContextPair).trySend(MouseWheelScrollDelta(scrollDelta, lastPointer.timeMillis, false)) !is FailedResult
    }

    fun trackVelocity(delta: MouseWheelScrollDelta) {
        val tracker = velocityTracker as VelocityPair
        val time = delta.timeMillis
        val value = delta.value

        (tracker.xAxis as VelocityAxis).addSample(time, Float.fromBits((value shr 32).toInt()))
        (tracker.yAxis as VelocityAxis).addSample(time, Float.fromBits((value and 0xffffffffL).toInt()))
    }

    companion object {
        /**
         * Drains the deltas available now and merges them in order with accumulate, starting from
         * the first; null when none are waiting.
         */
        fun collectLatestOffset(source: ContextPair): MouseWheelScrollDelta? {
            val u = RowCallback(29, source)
            val i = 2 shr 2
            val iterator = Flows.iteratorOf(CoroutineTask2(u, null, 2))

            var latest: MouseWheelScrollDelta? = null
            while (iterator.hasNext()) {
                val snap = iterator.next() as MouseWheelScrollDelta
                latest = latest?.accumulate(snap) ?: snap
            }

            return latest
        }

        suspend fun runDelayedScroll(
            handler: FlingHandler,
            lastDelta: ObjectRef<MouseWheelScrollDelta>,
            scrollAmount: FloatHolder,
            anchors: AnchorSet,
            animationState: ObjectRef<Any?>,
            timeoutMillis: Long
        ): Boolean {
            // A negative timeout returns false without waiting.
            if (timeoutMillis < 0L) return false

            val result = CollectionUtils.awaitWithTimeout(timeoutMillis, SuspendTaskRunner(handler, null, 12))

            // If no delta arrives before the timeout, false is returned.
            val delta = result as MouseWheelScrollDelta? ?: return false

            // The previous delta's immediate flag is kept, not the new one's.
            val immediate = (lastDelta.value as MouseWheelScrollDelta).shouldApplyImmediately
            val value = delta.value
            val time = delta.timeMillis

            lastDelta.value = MouseWheelScrollDelta(value, time, immediate)
            scrollAmount.value = anchors.axisValue(anchors.adjustOffsetDirection(value))
            animationState.value = AnimationStates.create(30, 0f, 0f)

            handler.trackVelocity(delta)
            // True means there is a nonzero amount left to animate.
            return !Flows.isZero(scrollAmount.value)
        }
    }
}
