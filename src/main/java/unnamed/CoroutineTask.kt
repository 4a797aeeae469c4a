/*
 * Runs one of several suspend bodies, chosen by caseIndex, as a state machine that can be resumed.
 * label records where a suspended call should continue, and the slots first to fifth carry both
 * the captured values and the locals that must survive a suspension. invoke calls create to copy
 * the captured slots into a fresh instance bound to the given continuation, then starts that
 * instance through invokeSuspend. The bodies cover text input sessions, copying one byte channel
 * into two, collecting flows, scrolling a caret into view, moving a GLMapStorage, a billing
 * purchase, running a recomposer, lifecycle-bound repeating, seeking a transition, a change
 * producer and a pointer gesture. Most bodies run their cleanup on normal completion and again
 * before rethrowing any exception.
 */
package unnamed

import android.app.AlertDialog
import android.app.Application
import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity

import globus.glmap.GLMapStorage

import io.realm.kotlin.internal.interop.NativePointer

import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.channels.ProducerScope
import com.android.billingclient.api.ProductDetails
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.jvm.internal.Intrinsics

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects the body that runs.
 * [first] to [fifth] hold the captured values (and saved locals between suspensions).
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the state machine. 0 means the body has not started yet. Before each
     * suspending call a body stores that call's own number here, so the next invokeSuspend
     * continues right after it. A value a body does not expect makes it report the "resume before
     * invoke" error and return null.
     */
    var label: Int = 0
    /**
     * Selects the body run by create and invokeSuspend and is fixed at construction. For each
     * listed case, create passes the same index on to the copy it builds.
     */
    val caseIndex: Int
    /**
     * third and fourth are var because some bodies reuse them for saved locals: case 11 parks the
     * locked transition in third, and case 12 parks the channel in third and the collector in
     * fourth. fifth is val and is only set by the constructors.
     */
    var third: Any? = null
    var fourth: Any? = null
    val fifth: Any?
    var second: Any? = null
    /**
     * For cases 0, 1, 6, 9, 13 and the gesture case, create puts the invocation value (the scope)
     * here. Several bodies also park a local here across a suspension, such as the job in case 9,
     * the last emitted value in case 12 or the jobRef in case 10.
     */
    var first: Any? = null

    /**
     * Form used by cases 1, 9, 10 and 13. first and second start empty. Cases 1, 9 and 13 then get
     * the scope in first from create, while case 10 uses first and second only for its two saved
     * references.
     */
    constructor(arg3: Any?, arg4: Any?, arg5: Any?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        caseIndex = index
        third = arg3
        fourth = arg4
        fifth = arg5
    }

    /**
     * Form used by cases 0 and 6. The captured values go to second to fifth, and create then
     * stores the invocation scope in first.
     */
    constructor(arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        caseIndex = index
        second = arg2
        third = arg3
        fourth = arg4
        fifth = arg5
    }

    /**
     * Form used by cases 2, 3, 7 and 8. All five captured values are kept, and create does not
     * store the invocation value for these cases.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        caseIndex = index
        first = arg1
        second = arg2
        third = arg3
        fourth = arg4
        fifth = arg5
    }

    /**
     * Form for case 12. The block sits in fifth, and create stores the invocation value, a
     * FlowCollector, in fourth.
     */
    constructor(block: Function0<*>?, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 12
        fifth = block
    }

    /**
     * Form for case 14. The handler goes to fourth and the callback to third, which is the reverse
     * of the parameter order. The else branch of create and the gesture body read them back from
     * those same slots.
     */
    constructor(
        pointerScope: PointerScope?,
        handler: Function3<*, *, *, *>?,
        callback: Function1<*, *>?,
        gestureState: GestureState?,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        caseIndex = 14
        second = pointerScope
        fourth = handler
        third = callback
        fifth = gestureState
    }

    /**
     * Form for case 11: the transition goes to fourth, the target value to first and the
     * controller to fifth. create copies them back through this same constructor.
     */
    constructor(transition: SeekableTransition?, targetValue: Any?, controller: TransitionController?, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 11
        fourth = transition
        first = targetValue
        fifth = controller
    }

    /**
     * Body of case 9. On first entry it claims the recomposer for this coroutine's job under
     * stateLock. It refuses when there is a close cause, when the state compares at or below
     * ShuttingDown, or when a runner job is already set. It then registers a global snapshot apply
     * observer, adds recomposerInfo to the shared running set, invalidates every recompose scope
     * and runs RecomposeTask inside coroutineScope. finishRun is called on each exit: after
     * success, on a failure before suspending, and on a failed resume.
     */
    private fun runRecomposer(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val startLabel = label
        val job: Job
        val handle: ObserverHandle
        if (startLabel == 0) {
            AppUtils.throwOnFailure(result)
            job = CoroutineUtils.jobOf((first as CoroutineScope).coroutineContext)
            val recomposer = third as Recomposer
            synchronized(recomposer.stateLock) {
                val cause = recomposer.closeCause
                if (cause != null) {
                    throw cause
                }
                if ((recomposer.stateFlow.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (recomposer.runnerJob != null) {
                    throw IllegalStateException("Recomposer already running")
                }
                recomposer.runnerJob = job
                if (recomposer.deriveState() != null) {
                    ComposeRuntime.reportError("called outside of runRecomposeAndApplyChanges")
                }
            }
            val observer = ObserverFunction(24, third as Recomposer)
            GlobalSnapshots.advanceGlobalSnapshot(GlobalSnapshots.globalObserver)
            synchronized(GlobalSnapshots.lock) {
                GlobalSnapshots.applyObservers = CollectionUtils.plus(GlobalSnapshots.applyObservers, observer)
            }
            handle = ObserverHandle(14, observer)
            val info = (third as Recomposer).recomposerInfo
            // adds this recomposer to the shared set of running recomposers
            do {
                val running = Recomposer.runningRecomposers
                val current = running.value as PersistentOrderedSet
                val end = EndOfChain.INSTANCE
                val map = current.hashMap
                val updated: PersistentOrderedSet
                // Example: the set holds only A and info is B. A keeps its previous link and gains
                // B as next, B gets A as previous and the end marker as next, and the new set runs
                // from A to B. An info already present reuses the set, which ends the loop without
                // a write. Otherwise compareAndSet retries from a fresh read whenever another
                // thread changed the set in between.
                if (map.containsKey(info)) {
                    updated = current
                } else if (current.isEmpty()) {
                    val newMap = map.put(info, Links(end, end))
                    updated = PersistentOrderedSet(info, info, newMap)
                } else {
                    val last = current.lastElement
                    val links = map.get(last) as Links
                    val newMap = map.put(last, Links(links.previous, info)).put(info, Links(last, end))
                    updated = PersistentOrderedSet(current.firstElement, info, newMap)
                }
            } while (current !== updated && !running.compareAndSet(current, updated))
            val outcome = try {
                val recomposer2 = third as Recomposer
                val compositions = synchronized(recomposer2.stateLock) {
                    recomposer2.knownCompositions()
                }
                // Every RecomposeScope found in any known composition's slot table is invalidated,
                // so existing content is recomposed once the run starts. Slots that are not
                // scopes, and scopes without a composition, are skipped.
                val size = compositions.size
                for (i in 0 until size) {
                    for (slot in (compositions.get(i) as Composition).slotTable.slots) {
                        val scope: RecomposeScope? = if (slot is RecomposeScope) slot else null
                        if (scope != null) {
                            val composition = scope.composition
                            if (composition != null) {
                                composition.invalidate(scope, null)
                            }
                        }
                    }
                }
                val task = RecomposeTask(fourth as RecomposeBody?, fifth as FrameClockHolder?, null, 20)
                // job and handle are parked in first and second before suspending, because the
                // label 1 branch reads them back from there to call finishRun.
                first = job
                second = handle
                label = 1
                // label is set to 1 before the call, so that a resume after coroutineScope
                // suspends lands in the branch that restores job and handle.
                Scopes.coroutineScope(task, this)
            } catch (e: Throwable) {
                finishRun(handle, job)
                throw e
            }
            if (outcome === suspended) {
                return suspended
            }
        } else {
            // Resume path: result is checked inside a try, so a failed inner scope still releases
            // the observer and the runner job before it propagates.
            if (startLabel != 1) {
                Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            handle = second as ObserverHandle
            job = first as Job
            try {
                AppUtils.throwOnFailure(result)
            } catch (e: Throwable) {
                finishRun(handle, job)
                throw e
            }
        }
        finishRun(handle, job)
        return Unit
    }

    /**
     * Undoes the setup done by runRecomposer. It disposes the apply observer handle and clears
     * runnerJob only while it still equals this run's job, so a different runner set later is left
     * in place. It then unregisters recomposerInfo.
     */
    private fun finishRun(handle: ObserverHandle, job: Job) {
        handle.dispose()
        val recomposer = third as Recomposer
        synchronized(recomposer.stateLock) {
            if (recomposer.runnerJob === job) {
                recomposer.runnerJob = null
            }
            if (recomposer.deriveState() != null) {
                ComposeRuntime.reportError("called outside of runRecomposeAndApplyChanges")
            }
        }
        RecomposerRegistry.unregister((third as Recomposer).recomposerInfo)
    }

    /**
     * Body of case 12. It emits the value of block, then re-reads it through tracker.read each
     * time an element arrives on the channel. A new value is emitted only when it differs from the
     * last one by Intrinsics.areEqual. Label 1 resumes after the first emit, label 2 after a
     * receive and label 3 after a later emit. The loop never returns normally: it leaves only by
     * suspending or by an exception such as cancellation.
     */
    private fun collectAndDispose(result: Any?): Any? {
        val block = fifth as Function0<*>
        val startLabel = label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val channel: Channel
        val tracker: ReadTracker
        val collector: FlowCollector
        when (startLabel) {
            0 -> {
                AppUtils.throwOnFailure(result)
                collector = fourth as FlowCollector
                tracker = ReadTracker(19, false)
                tracker.observer = ReadObserver()
                channel = CollectionsAndChannels.createChannel(1, 6, null)
            }
            1, 2, 3 -> {
                channel = third as Channel
                tracker = second as ReadTracker
                collector = fourth as FlowCollector
            }
            else -> {
                Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            var current: Any?
            if (startLabel == 0) {
                // First emission. current and the other locals are parked in the slots before
                // emit, so a resume at label 1 finds current in first.
                current = tracker.read(channel, block)
                fourth = collector
                second = tracker
                third = channel
                first = current
                label = 1
                if (collector.emit(current, this) === suspended) {
                    return suspended
                }
            } else {
                current = first
                AppUtils.throwOnFailure(result)
            }
            // Resumes at labels 1 and 3 fall through to wait for the next element. At label 2 the
            // element has already been received, so the body goes straight to re-reading. Example:
            // 5 was emitted and a change arrives; if block again returns 5 nothing is emitted and
            // the body waits, and if it returns 6, then 6 is emitted and becomes current.
            if (startLabel != 2) {
                fourth = collector
                second = tracker
                third = channel
                first = current
                label = 2
                if (channel.receive(this) === suspended) {
                    return suspended
                }
            }
            // The loop repeats while receive returns at once, and the method returns
            // COROUTINE_SUSPENDED as soon as receive has to wait.
            do {
                val next = tracker.read(channel, block)
                if (!Intrinsics.areEqual(next, current)) {
                    fourth = collector
                    second = tracker
                    third = channel
                    first = next
                    label = 3
                    if (collector.emit(next, this) === suspended) {
                        return suspended
                    }
                    current = next
                }
                fourth = collector
                second = tracker
                third = channel
                first = current
                label = 2
            } while (channel.receive(this) !== suspended)
            return suspended
        } catch (e: Throwable) {
            // Cleanup on any exception. The channel is unsubscribed only when an observer is set.
            // The dispose step then expects an observer, and reports the "disposed of" message
            // through Checks.fail when there is none. The observer is cleared before the exception
            // is rethrown.
            val registration = tracker.observer as ObserverRegistration?
            if (registration != null) {
                registration.unsubscribe(channel)
            }
            val disposable = tracker.observer as ObserverRegistration?
            if (disposable == null) {
                Checks.fail("Called dispose on a manager that has been disposed of")
            }
            disposable!!.dispose()
            tracker.observer = null
            throw e
        }
    }

    /**
     * Cleanup for case 10. It cancels the job held in jobRef and removes the observer held in
     * observerRef from the lifecycle, skipping any reference that is still null.
     */
    private fun releaseLifecycle(lifecycle: Lifecycle, jobRef: ObjectRef, observerRef: ObjectRef) {
        val job = jobRef.element as Job?
        if (job != null) {
            job.cancel(null)
        }
        val observer = observerRef.element as LifecycleObserver?
        if (observer != null) {
            lifecycle.removeObserver(observer)
        }
    }

    /**
     * Builds the instance that actually runs. The new CoroutineTask gets this instance's captured
     * slots in the same positions and the same case index, bound to completion. Case 12 stores the
     * invocation value in fourth, several cases store it in first, and cases 2, 3, 7, 8, 10 and 11
     * drop it. Any index without a branch of its own builds the gesture variant with index 14.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> {
                val task = CoroutineTask(second as InputOwner?, third as Function1<*, *>?, fourth as SessionSlot?, fifth as InputOptions?, continuation, 0)
                task.first = value
                task
            }
            1 -> {
                val task = CoroutineTask(third as ByteReadChannel?, fourth as ByteChannel?, fifth as ByteChannel?, continuation, 1)
                task.first = value
                task
            }
            2 -> CoroutineTask(first as LayoutHost?, second as StateSource?, third as TextValueState?, fourth as TextChangeHandler?, fifth as KeyboardController?, continuation, 2)
            3 -> CoroutineTask(first as BringIntoViewRequester?, second as TextValue?, third as LayoutHost?, fourth as LayoutResultHolder?, fifth as OffsetMapping?, continuation, 3)
            6 -> {
                val task = CoroutineTask(second as MainActivity?, third as StorageScreen?, fourth as MapRegion?, fifth as String?, continuation, 6)
                task.first = value
                task
            }
            7 -> CoroutineTask(first as ResultSet?, second as ListState?, third as String?, fourth as ResultList?, fifth as MainActivity?, continuation, 7)
            8 -> CoroutineTask(first as BillingManager?, second as AnalyticsEvents?, third as Product?, fourth as PurchaseRequest?, fifth as ProductDetails?, continuation, 8)
            9 -> {
                val task = CoroutineTask(third as Recomposer?, fourth as RecomposeBody?, fifth as FrameClockHolder?, continuation, 9)
                task.first = value
                task
            }
            10 -> CoroutineTask(third as Lifecycle?, fourth as CoroutineScope?, fifth as Function2<*, *, *>?, continuation, 10)
            11 -> CoroutineTask(fourth as SeekableTransition?, first, fifth as TransitionController?, continuation)
            12 -> {
                val task = CoroutineTask(fifth as Function0<*>?, continuation)
                task.fourth = value
                task
            }
            13 -> {
                val task = CoroutineTask(third as RealmScheduler?, fourth as ChangeTarget?, fifth as NativePointer?, continuation, 13)
                task.first = value
                task
            }
            else -> {
                val task = CoroutineTask(second as PointerScope?, fourth as Function3<*, *, *, *>?, third as Function1<*, *>?, fifth as GestureState?, continuation)
                task.first = value
                task
            }
        }
    }

    /**
     * Called with the receiver and the continuation. It creates a fresh instance and starts it
     * with Unit. Cases 0 and 12 report COROUTINE_SUSPENDED whatever invokeSuspend returns; their
     * bodies only return suspension or throw, so the two agree. All other cases pass on
     * invokeSuspend's result, which is Unit when the body finishes without suspending.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (caseIndex) {
            0 -> {
                (create(p1 as CoroutineScope?, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
                suspended
            }
            12 -> {
                (create(p1 as FlowCollector?, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
                suspended
            }
            13 -> (create(p1 as ProducerScope?, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
            else -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
        }
    }

    /**
     * Dispatches on caseIndex. Each body reads its captured values from the slots and uses label
     * to tell first entry from resume. Each passes result to throwOnFailure before going on, so a
     * failed suspension rethrows at the point of resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Case 0 opens a text input session. It builds an InputSession on the owner's view and
            // launches HandwritingTask only when PlatformFlags.enabled is set. It then hands the
            // session to the optional callback, publishes it in slot.session and runs it through
            // owner.runSession. A resume at label 1 throws NothingValueException after checking
            // result, so slot.session is cleared only on the exception paths, cancellation
            // included.
            0 -> {
                val slot = fourth as SessionSlot
                val owner = second as InputOwner
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        AppUtils.throwOnFailure(result)
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        slot.session = null
                        throw e
                    }
                }
                AppUtils.throwOnFailure(result)
                val scope = first as CoroutineScope
                val ownerView: View = owner.view
                val builder = SharedBuilder(ownerView)
                val sessionView: View = owner.view
                val options = fifth as InputOptions
                val factory = ConnectionFactory(options)
                val session = InputSession(sessionView, factory, builder)
                if (PlatformFlags.enabled) {
                    Builders.launch(scope, null, null, HandwritingTask(slot, builder, null, 4), 3)
                }
                val callback = third as Function1<Any?, Any?>?
                if (callback != null) {
                    callback.invoke(session)
                }
                // The session is stored before runSession so it is visible while the session runs.
                // Each exception path resets it to null.
                slot.session = session
                try {
                    label = 1
                    owner.runSession(session, this)
                    return suspended
                } catch (e: Throwable) {
                    slot.session = null
                    throw e
                }
            }
            // Case 1 copies the source channel into two targets through one pooled buffer. Each
            // chunk is read with readAvailable, then two async CopyChunkTask jobs write it to the
            // targets. awaitAll must finish before the next read, since both writes share the
            // buffer and a new read would overwrite bytes still being written. Label 1 resumes
            // after a read and label 2 after both writes.
            1 -> {
                val source = third as ByteReadChannel
                val secondTarget = fifth as ByteChannel
                val firstTarget = fourth as ByteChannel
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                val buffer: ByteArray
                val scope: CoroutineScope
                when (startLabel) {
                    0 -> {
                        AppUtils.throwOnFailure(result)
                        scope = first as CoroutineScope
                        buffer = BufferPools.DEFAULT.borrow() as ByteArray
                    }
                    1, 2 -> {
                        buffer = second as ByteArray
                        scope = first as CoroutineScope
                    }
                    else -> {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Any exception here is captured instead of propagating, including a close cause
                // stored on the source. The source and both targets are then cancelled with it,
                // and the body recycles the buffer, closes both targets and returns Unit. Only an
                // exception thrown while cancelling is rethrown, and only after the same release
                // steps.
                var failure: Throwable? = null
                try {
                    var readResult: Any? = null
                    var needsRead = true
                    if (startLabel != 0) {
                        AppUtils.throwOnFailure(result)
                        if (startLabel == 1) {
                            readResult = result
                            needsRead = false
                        }
                    }
                    // copies each chunk read from the source into both targets
                    copy@ while (true) {
                        // needsRead is false only on a resume at label 1, where the read already
                        // finished and result holds the byte count. Example: a resume at label 1
                        // with result 4096 hands 4096 bytes to each target without reading again.
                        if (needsRead) {
                            if ((source as ByteChannel).isClosedForRead()) {
                                break@copy
                            }
                            first = scope
                            second = buffer
                            label = 1
                            val length = buffer.size
                            readResult = (source as ByteChannel).readAvailable(buffer, 0, length, this)
                            if (readResult === suspended) {
                                return suspended
                            }
                        }
                        val count = (readResult as Number).toInt()
                        val firstWrite = CopyChunkTask(firstTarget, buffer, count, null, 0)
                        val firstJob = Builders.async(scope, null, firstWrite, 3)
                        val secondWrite = CopyChunkTask(secondTarget, buffer, count, null, 1)
                        val jobs = CollectionsAndChannels.listOfAll(arrayOf<Deferred>(firstJob, Builders.async(scope, null, secondWrite, 3)))
                        first = scope
                        second = buffer
                        label = 2
                        if (CollectionsAndChannels.awaitAll(jobs, this) === suspended) {
                            return suspended
                        }
                        needsRead = true
                    }
                    // Once the source is closed for read, a non-null close cause is thrown so that
                    // it reaches the failure handling below.
                    val cause = (source as ByteChannel).closedCause()
                    if (cause != null) {
                        throw cause
                    }
                } catch (e: Throwable) {
                    failure = e
                }
                if (failure != null) {
                    try {
                        (source as ByteChannel).cancel(failure)
                        firstTarget.cancel(failure)
                        secondTarget.cancel(failure)
                    } catch (e: Throwable) {
                        BufferPools.DEFAULT.recycle(buffer)
                        ChannelUtils.close(firstTarget)
                        ChannelUtils.close(secondTarget)
                        throw e
                    }
                }
                BufferPools.DEFAULT.recycle(buffer)
                ChannelUtils.close(firstTarget)
                ChannelUtils.close(secondTarget)
                return Unit
            }
            // Case 2 collects a snapshot flow of the state read from source. Each value goes to a
            // CollectorLambda built with the host, value state, change handler and keyboard
            // controller. Cleanups.release(host) runs once, either after collection ends or before
            // an exception from collecting or resuming is rethrown.
            2 -> {
                val host = first as LayoutHost
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        AppUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        Cleanups.release(host)
                        throw e
                    }
                } else {
                    AppUtils.throwOnFailure(result)
                    val outcome = try {
                        val source = second as StateSource
                        val flow = SnapshotFlows.snapshotFlow(StateReadLambda(source, 3))
                        val valueState = third as TextValueState
                        val changeHandler = fourth as TextChangeHandler
                        val controller = fifth as KeyboardController
                        val collector = CollectorLambda(host, valueState, changeHandler, controller, 1)
                        label = 1
                        flow.collect(collector, this)
                    } catch (e: Throwable) {
                        Cleanups.release(host)
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                Cleanups.release(host)
                return Unit
            }
            // Case 3 scrolls the caret into view. The selection end is mapped into the transformed
            // text. An offset inside the text uses its own cursor rectangle, and an offset at the
            // end of non-empty text uses the previous one. Example: text of length 5 with a
            // selection end that maps to 5 is not below 5, so getCursorRect(4) is used.
            3 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    val requester = first as BringIntoViewRequester
                    val value = second as TextValue
                    val layoutInfo = (third as LayoutHost).layout
                    val layoutResult = (fourth as LayoutResultHolder).layoutResult
                    val mapping = fifth as OffsetMapping
                    label = 1
                    val offset = mapping.originalToTransformed(TextRanges.end(value.selection))
                    val rect: Rect
                    if (offset < layoutResult.layoutInput.text.content.length) {
                        rect = layoutResult.getCursorRect(offset)
                    } else if (offset != 0) {
                        rect = layoutResult.getCursorRect(offset - 1)
                    } else {
                        // no text: a one pixel wide caret as tall as the layout
                        val height = (Sizes.constrain(layoutInfo.size, layoutInfo.minSize, layoutInfo.maxSize) and 0xffffffffL).toInt().toFloat()
                        rect = Rect(0.0F, 0.0F, 1.0F, height)
                    }
                    val outcome = requester.bringIntoView(rect, this)
                    // Any finished result is mapped to Unit, so the body suspends only when
                    // bringIntoView itself suspended.
                    if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 4 and case 5 (the import of the files an intent hands over) are ImportFilesTask.
            6 -> {
                // Case 6 moves data to the storage named by storageKey. "auto" selects the default
                // storage, and any other key is looked up among the activity's storages by id. The
                // copy runs through StorageTask on the IO scheduler. When the key finds no
                // storage, the copy is skipped but the key is still saved. Both on success and on
                // failure the scope is removed and the screen refreshed, mirroring the add made at
                // the start.
                val screen = third as StorageScreen
                val storageKey = fifth as String
                val activity = second as MainActivity
                val scope = first as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        AppUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        activity.removeRunningScope(scope)
                        screen.refresh(true, false)
                        throw e
                    }
                } else {
                    AppUtils.throwOnFailure(result)
                    // The scope is registered with the activity and the busy state refreshed
                    // before any work starts. It is removed below on completion or failure.
                    activity.runningScopes.add(scope)
                    activity.refreshBusyState()
                    val region = fourth as MapRegion
                    first = scope
                    label = 1
                    screen.showState(activity, region, null, 0, 0L, 0L, 0L)
                    // showState is called, and label set to 1, before the storage lookup and the
                    // copy.
                    val storage = if (storageKey == "auto") Storages.defaultStorage(activity) else Storages.storagesById(activity).get(storageKey) as GLMapStorage?
                    val outcome: Any?
                    if (storage == null) {
                        outcome = Unit
                    } else {
                        val copied = try {
                            Builders.withContext(IoScheduler.INSTANCE, StorageTask(activity, storage, screen, region, null), this)
                        } catch (e: Throwable) {
                            activity.removeRunningScope(scope)
                            screen.refresh(true, false)
                            throw e
                        }
                        outcome = if (copied !== suspended) Unit else copied
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The storage key is saved only when the run gets this far. A failure skips this
                // step and only undoes the running scope registration and refreshes the screen.
                val application: Application = activity.application
                val app = application as GalileoApp
                Settings.saveStorageKey(storageKey, app)
                activity.removeRunningScope(scope)
                screen.refresh(true, false)
                return Unit
            }
            // Case 7 turns the result set into a flow and moves its upstream work to the IO
            // scheduler with flowOn. It collects the flow with a CollectorLambda holding the list
            // state, query text, result list and activity. label 1 marks the pending collection.
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    val flow = FlowSources.asFlow(first as ResultSet)
                    val ioFlow = ContinuationUtils.flowOn(flow, IoScheduler.INSTANCE)
                    val listState = second as ListState
                    val query = third as String
                    val resultList = fourth as ResultList
                    val activity = fifth as MainActivity
                    val collector = CollectorLambda(listState, query, resultList, activity, 3)
                    label = 1
                    if (ioFlow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 8 runs a purchase. It first awaits manager.connect, which yields a Boolean.
            // When that is false or the client is not ready, the body falls through to the
            // billing_not_ready report below. Otherwise it builds the flow parameters from the
            // product details in fifth and launches the billing flow on the manager's activity.
            8 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                val ready: Any?
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(result)
                    ready = result
                } else {
                    AppUtils.throwOnFailure(result)
                    val manager = first as BillingManager
                    label = 1
                    ready = manager.connect(this)
                    if (ready === suspended) {
                        return suspended
                    }
                }
                if (ready as Boolean) {
                    val client = (first as BillingManager).client
                    if (client.isReady()) {
                        // A one-time offer token, when present, is set first. A subscription offer
                        // token found afterwards replaces it on the builder.
                        val builder = SharedBuilder(17, false)
                        val details = fifth as ProductDetails
                        builder.productDetails = details
                        if (details.oneTimeOfferDetails() != null) {
                            val token = details.oneTimeOfferDetails()!!.offerToken
                            if (token != null) {
                                builder.offerToken = token
                            }
                        }
                        // Only the first subscription offer is considered. Example:
                        // subscriptionOffers is an empty list, so firstOffer and offerToken are
                        // null, and the purchase stops with no_subscription_offer and a removed
                        // request. When subscriptionOffers is null, this check is skipped.
                        val offers = (fifth as ProductDetails).subscriptionOffers
                        val firstOffer = if (offers != null) CollectionUtils.firstOrNull(offers) as SubscriptionOffer? else null
                        val offerToken: String? = if (firstOffer != null) firstOffer.offerToken else null
                        if ((fifth as ProductDetails).subscriptionOffers != null && (offerToken == null || offerToken.length == 0)) {
                            BillingManager.reportFailure(second as AnalyticsEvents?, (third as Product).id, "no_subscription_offer")
                            (first as BillingManager).pendingPurchases.remove((fourth as PurchaseRequest).id)
                            if (!Settings.INSTANCE.isQuietMode()) {
                                Toast.makeText((first as BillingManager).activity, "No subscription offer available", 0).show()
                            }
                            return Unit
                        }
                        if (offerToken != null && offerToken.length != 0) {
                            if (TextUtils.isEmpty(offerToken)) {
                                Exceptions.throwIllegalArgument("offerToken can not be empty")
                                return null
                            }
                            builder.offerToken = offerToken
                        }
                        if (builder.productDetails as ProductDetails? != null) {
                            val list = CollectionsAndChannels.listOfOne(ProductParams(builder))
                            val paramsList = ArrayList<Any?>(list)
                            val empty = paramsList.isEmpty()
                            if (!empty) {
                                for (params in paramsList) {
                                    if (params != null) {
                                        continue
                                    }
                                    Exceptions.throwIllegalArgument("ProductDetailsParams cannot be null.")
                                    return null
                                }
                                val flowParams = BillingFlowParams()
                                // hasPackageName is set when the first product's JSON carries a
                                // non-empty packageName value.
                                flowParams.hasPackageName = !empty && !(paramsList.get(0) as ProductParams).productDetails.json.optString("packageName").isEmpty()
                                val hasOldPurchase = if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) 1 else 0
                                val noExternalId = TextUtils.isEmpty(null)
                                if (hasOldPurchase != 0 && !noExternalId) {
                                    Exceptions.throwIllegalArgument("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                                    return null
                                }
                                flowParams.updateParams = UpdateParams(4)
                                flowParams.extraParams = ArrayList<Any?>()
                                flowParams.productParamsList = ImmutableLists.copyOf(paramsList)
                                val manager = first as BillingManager
                                val billingResult = manager.client.launchBillingFlow(manager.activity, flowParams)
                                val responseCode = billingResult.responseCode
                                // Response code 0 appends the request to pendingPurchases' queue
                                // while holding the lock on pending, and logs
                                // payment_sheet_presented. Code 1 logs payment_sheet_cancelled
                                // with userCancelled and drops the request. Any other code reports
                                // BillingResponseCode(n), drops the request and shows the debug
                                // message unless quiet mode is on. Events are logged only when
                                // events is non-null and analytics is enabled. Example: code 7 is
                                // reported as BillingResponseCode(7).
                                if (responseCode == 0) {
                                    val pending = (first as BillingManager).pendingPurchases
                                    val request = fourth as PurchaseRequest
                                    synchronized(pending) {
                                        (pending.queue as ArrayDeque<Any?>).addLast(request)
                                    }
                                    val events = second as AnalyticsEvents?
                                    if (events != null) {
                                        val map: LinkedHashMap<*, *> = AnalyticsEvents.buildEventDefault(events, "payment_sheet_presented", (third as Product).id, null, 4)
                                        if (Settings.INSTANCE.isAnalyticsEnabled()) {
                                            Analytics.logEvent(AnalyticsTarget.MAIN, "Subscription Screen", null, map, null, null, 122)
                                        }
                                    }
                                } else if (responseCode == 1) {
                                    val events = second as AnalyticsEvents?
                                    if (events != null) {
                                        val map: LinkedHashMap<*, *> = events.buildEvent("payment_sheet_cancelled", (third as Product).id, "userCancelled")
                                        if (Settings.INSTANCE.isAnalyticsEnabled()) {
                                            Analytics.logEvent(AnalyticsTarget.MAIN, "Subscription Screen", null, map, null, null, 122)
                                        }
                                    }
                                    (first as BillingManager).pendingPurchases.remove((fourth as PurchaseRequest).id)
                                } else {
                                    BillingManager.reportFailure(second as AnalyticsEvents?, (third as Product).id, "BillingResponseCode(" + responseCode + ")")
                                    (first as BillingManager).pendingPurchases.remove((fourth as PurchaseRequest).id)
                                    if (!Settings.INSTANCE.isQuietMode()) {
                                        Toast.makeText((first as BillingManager).activity, billingResult.debugMessage, 1).show()
                                    }
                                }
                                return Unit
                            }
                            Exceptions.throwIllegalArgument("Details of the products must be provided.")
                            return null
                        }
                        Requirements.fail("ProductDetails is required for constructing ProductDetailsParams.")
                        return null
                    }
                }
                // Reached when connect returned false or the client is not ready. As on the other
                // failure paths, the request is removed from pendingPurchases, and the toast is
                // skipped in quiet mode.
                BillingManager.reportFailure(second as AnalyticsEvents?, (third as Product).id, "billing_not_ready")
                (first as BillingManager).pendingPurchases.remove((fourth as PurchaseRequest).id)
                if (!Settings.INSTANCE.isQuietMode()) {
                    Toast.makeText((first as BillingManager).activity, "Billing not ready", 0).show()
                }
                return Unit
            }
            9 -> return runRecomposer(result)
            // Case 10 repeats block for as long as the lifecycle allows. RepeatObserver receives
            // the ON_RESUME and ON_PAUSE events, the job reference, the scope, a new mutex, the
            // continuation and block, and the body stays suspended until that continuation is
            // resumed. A lifecycle already DESTROYED returns at once. On every later exit,
            // releaseLifecycle cancels the held job and removes the observer.
            10 -> {
                val lifecycle = third as Lifecycle
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                val jobRef: ObjectRef
                val observerRef: ObjectRef
                if (startLabel == 0) {
                    AppUtils.throwOnFailure(result)
                    if ((lifecycle as LifecycleRegistry).currentState == LifecycleState.DESTROYED) {
                        return Unit
                    }
                    jobRef = ObjectRef()
                    observerRef = ObjectRef()
                    val outcome = try {
                        val scope = fourth as CoroutineScope
                        val block = fifth as Function2<*, *, *>
                        first = jobRef
                        second = observerRef
                        label = 1
                        // The continuation wraps this coroutine's intercepted continuation, and
                        // getResult returns COROUTINE_SUSPENDED until it is resumed. label is set
                        // to 1 first so the resume lands in the cleanup branch.
                        val continuation = CancellableContinuation(1, ContinuationUtils.intercepted(this))
                        continuation.initCancellability()
                        val startEvent = LifecycleEvent.ON_RESUME
                        val stopEvent = LifecycleEvent.ON_PAUSE
                        val mutex = Mutex()
                        val observer = RepeatObserver(startEvent, jobRef, scope, stopEvent, continuation, mutex, block)
                        observerRef.element = observer
                        lifecycle.addObserver(observer)
                        continuation.getResult()
                    } catch (e: Throwable) {
                        // A failure while registering the observer still removes whatever was
                        // already stored in the references before rethrowing.
                        releaseLifecycle(lifecycle, jobRef, observerRef)
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    observerRef = second as ObjectRef
                    jobRef = first as ObjectRef
                    try {
                        AppUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        releaseLifecycle(lifecycle, jobRef, observerRef)
                        throw e
                    }
                }
                releaseLifecycle(lifecycle, jobRef, observerRef)
                return Unit
            }
            // Case 11 moves a seekable transition to targetValue. When the target differs from the
            // current state, it cancels the animation, resets the fraction to 0 and retargets the
            // controller at play time 0. It then reads currentTarget under the transition's mutex.
            // If that is not yet the target, it waits for a frame and for completion. Finally,
            // unless targetState already equals the target, it animates the rest with animateSeek,
            // then snaps to the target and resets the fraction.
            11 -> {
                val targetVector = SeekableTransition.TARGET_VECTOR
                val controller = fifth as TransitionController
                var velocity = SeekableTransition.ZERO_VELOCITY
                val targetValue = first
                val transition = fourth as SeekableTransition
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                // Labels 2 to 5 resume after the frame wait, awaitCompletion, animateSeek and
                // snapToTarget in that order. Each labelled run block lets a resume enter at the
                // step that follows its suspension.
                run seek@{
                    run settle@{
                        run await@{
                            val mutex: Mutex
                            val locked: SeekableTransition
                            when (startLabel) {
                                0 -> {
                                    AppUtils.throwOnFailure(result)
                                    val current = transition.currentStateHolder.value
                                    if (targetValue != current) {
                                        transition.cancelAnimation()
                                        transition.setFraction(0.0F)
                                        controller.updateTarget(targetValue)
                                        controller.setPlayTimeNanos(0L)
                                        transition.onStateChanged(current)
                                        transition.currentStateHolder.value = targetValue
                                    }
                                    mutex = transition.mutex
                                    second = mutex
                                    third = transition
                                    label = 1
                                    if (mutex.lock(this) === suspended) {
                                        return suspended
                                    }
                                    locked = transition
                                }
                                1 -> {
                                    locked = third as SeekableTransition
                                    mutex = second as Mutex
                                    AppUtils.throwOnFailure(result)
                                }
                                2 -> {
                                    AppUtils.throwOnFailure(result)
                                    return@await
                                }
                                3 -> {
                                    AppUtils.throwOnFailure(result)
                                    return@settle
                                }
                                4 -> {
                                    AppUtils.throwOnFailure(result)
                                    return@seek
                                }
                                5 -> {
                                    AppUtils.throwOnFailure(result)
                                    transition.setFraction(0.0F)
                                    return Unit
                                }
                                else -> {
                                    Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            // currentTarget is read while the mutex is held, and the finally
                            // releases the mutex even when the read throws. A currentTarget equal
                            // to the target skips both waits.
                            val currentTarget = try {
                                locked.currentTarget
                            } finally {
                                mutex.unlock(null)
                            }
                            if (targetValue == currentTarget) {
                                return@settle
                            }
                            second = null
                            third = null
                            label = 2
                            val frameOutcome: Any?
                            if (transition.lastFrameNanos == Long.MIN_VALUE) {
                                val callback = transition.frameCallback
                                val awaited = FrameClocks.clockOf(context).withFrameNanos(callback, this)
                                frameOutcome = if (awaited !== suspended) Unit else awaited
                            } else {
                                val awaited = transition.awaitNextFrame(this)
                                frameOutcome = if (awaited !== suspended) Unit else awaited
                            }
                            if (frameOutcome === suspended) {
                                return suspended
                            }
                        }
                        label = 3
                        if (transition.awaitCompletion(this) === suspended) {
                            return suspended
                        }
                    }
                    // A targetState that already equals targetValue ends the body here, without
                    // seeking, snapping or resetting the fraction.
                    val targetHolder = transition.targetState
                    val fractionState = transition.fractionState
                    if (Intrinsics.areEqual(targetHolder.value, targetValue)) {
                        return Unit
                    }
                    // A seeking animation is set up only while the fraction is below 1, and only
                    // when there is no animation or the existing one has a non-null spec. With a
                    // spec, the initial velocity comes from getVelocityFromNanos at the
                    // animation's current progress; with no animation, it stays ZERO_VELOCITY.
                    if (fractionState.floatValue() < 1.0F) {
                        var animation = transition.seekingAnimation
                        if (animation == null || !Intrinsics.areEqual(null, animation.animationSpec)) {
                            val spec = if (animation != null) animation.animationSpec else null
                            if (spec != null) {
                                val progress = animation!!.progressNanos
                                val startVector = animation.startVector
                                val initial = animation.initialVelocity
                                velocity = spec.getVelocityFromNanos(progress, startVector, targetVector, initial ?: velocity) as AnimationVector
                            } else {
                                if (animation != null && animation.progressNanos != 0L) {
                                    val duration = animation.durationNanos
                                    val seconds = (if (duration == Long.MIN_VALUE) transition.totalDurationNanos else duration) / 1E09F
                                    if (!(seconds <= 0.0F)) {
                                        velocity = AnimationVector(1.0F / seconds)
                                    }
                                }
                            }
                            if (animation == null) {
                                animation = SeekingAnimation()
                            }
                            val startVector = animation.startVector
                            animation.animationSpec = null
                            animation.complete = false
                            // The animation restarts from the current fraction, recorded in both
                            // startFraction and the first component of startVector, with progress
                            // reset to 0 and the spec cleared.
                            animation.startFraction = fractionState.floatValue()
                            startVector.set(0, fractionState.floatValue())
                            animation.durationNanos = transition.totalDurationNanos
                            val duration = animation.durationNanos
                            animation.progressNanos = 0L
                            animation.initialVelocity = velocity
                            // Example: a fraction of 0.25 with totalDurationNanos 400,000,000
                            // leaves remainingNanos of round(0.75 × 400,000,000) = 300,000,000.
                            animation.remainingNanos = MathUtils.roundToLong((1.0 - fractionState.floatValue()) * duration)
                            transition.seekingAnimation = animation
                        }
                    }
                    second = null
                    third = null
                    label = 4
                    if (transition.animateSeek(this) === suspended) {
                        return suspended
                    }
                }
                // onStateChanged receives the target before snapToTarget runs. A resume at label 5
                // resets the fraction to 0 just as the direct path does.
                transition.onStateChanged(targetValue)
                label = 5
                if (transition.snapToTarget(this) === suspended) {
                    return suspended
                }
                transition.setFraction(0.0F)
                return Unit
            }
            12 -> return collectAndDispose(result)
            // Case 13 produces change notifications. It creates a ResultBuffer and runs
            // RegisterTask on the scheduler's dispatcher with the target, producer, buffer and
            // native pointer. The producer then waits in awaitClose with a CloseHandler over the
            // buffer until the channel closes. Label 1 resumes after registration, and label 2
            // after awaitClose, ending with Unit.
            13 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                val producer: ProducerScope
                val buffer: ResultBuffer
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        if (startLabel == 2) {
                            AppUtils.throwOnFailure(result)
                            return Unit
                        }
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    buffer = second as ResultBuffer
                    producer = first as ProducerScope
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    producer = first as ProducerScope
                    buffer = Buffers.create(BufferConfig.DEFAULT)
                    val scheduler = third as RealmScheduler
                    val dispatcher: CoroutineDispatcher = scheduler.dispatcher
                    val target = fourth as ChangeTarget
                    val pointer = fifth as NativePointer
                    val task = RegisterTask(scheduler, target, producer, buffer, pointer, null)
                    first = producer
                    second = buffer
                    label = 1
                    if (Builders.withContext(dispatcher, task, this) === suspended) {
                        return suspended
                    }
                }
                // first and second are cleared before awaitClose, so the suspended coroutine no
                // longer holds the producer and buffer through the slots; the CloseHandler keeps
                // its own buffer reference.
                val closeHandler = CloseHandler(0, buffer)
                first = null
                second = null
                label = 2
                if (ProducerUtils.awaitClose(producer, closeHandler, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                // The remaining index, 14, builds GestureTask from the scope, handler, callback
                // and gesture state, and runs it inside the pointer scope through
                // runInPointerScope. label 1 marks that pending call.
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val startLabel = label
                if (startLabel != 0) {
                    if (startLabel != 1) {
                        Exceptions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    val scope = first as CoroutineScope
                    val pointerScope = second as PointerScope
                    val handler = fourth as Function3<*, *, *, *>
                    val callback = third as Function1<*, *>
                    val gestureState = fifth as GestureState
                    val task = GestureTask(scope, handler, callback, gestureState, null)
                    label = 1
                    if (CoroutineUtils.runInPointerScope(pointerScope, task, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
