/*
 * Handles each value collected from a flow in one of three ways chosen by kind, reading its four
 * untyped fields under different casts for each kind. Kind 0 keeps only the latest value running:
 * it cancels the previous job and waits for it before launching a new transform. Kind 1 shows or
 * releases a popup depending on a Boolean. Kind 2 keeps three event counters and copies whether
 * each is positive onto a TrackSession, redrawing only when something changed.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.RealmItem
import globus.glmap.MapGeoPoint
import io.realm.kotlin.types.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The constructor stores its arguments as given, and only the casts in emit decide what each one
 * must hold, so a wrong type for the chosen kind fails with ClassCastException on the first emit.
 */
class BookmarkFlowCollector(source: Any?, scope: Any?, state: Any?, target: Any?, kind: Int) : FlowCollector<Any?> {
    val kind: Int
    val source: Any?
    val scope: Any?
    val state: Any?
    val target: Any?

    init {
        this.kind = kind
        this.source = source
        this.scope = scope
        this.state = state
        this.target = target
    }

    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                // предыдущий запуск отменяется, новое значение обрабатывается в новом запуске
                val ref = this.source as ObjectRef
                val old = ref.value as Job?
                if (old != null) {
                    old.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    // join waits until the cancelled job has finished, so two transforms never run
                    // at once and the old one cannot reach the collector after the new one has
                    // started.
                    old.join()
                }
                val flow = this.state as TransformLatestFlow
                val collector = this.target as FlowCollector<Any?>
                // UNDISPATCHED runs the transform on the current thread up to its first
                // suspension, and the Job is kept in the ref so the next emit can cancel it.
                ref.value = (this.scope as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    flow.transform(collector, value)
                }
            }
            1 -> {
                val isInViewport = value as Boolean
                val item = this.state as MapScreenState
                val isOpen = this.source as TextFieldStateHolder
                // Both conditions must hold for the popup to show, and a false value or an
                // inactive holder takes the release path instead.
                if (isInViewport && isOpen.isActive()) {
                    showPopup(this.scope as PopupHost, isOpen, item.label(), this.target as PopupCallback, item.position)
                } else {
                    release(isOpen)
                }
            }
            2 -> {
                val interaction = value as Interaction
                val focusCount = this.state as IntRef
                val hoverCount = this.scope as IntRef
                val pressCount = this.source as IntRef
                // Interaction types not listed here change no counter, but the flags below are
                // still recomputed.
                when (interaction) {
                    is SendItem -> {
                        pressCount.count++
                    }
                    is ActionArg -> {
                        pressCount.count--
                    }
                    is ActionArgTwo -> {
                        pressCount.count--
                    }
                    is ActionRequestAlt -> {
                        hoverCount.count++
                    }
                    is ActionRequest -> {
                        hoverCount.count--
                    }
                    is FocusGained -> {
                        focusCount.count++
                    }
                    is FocusLost -> {
                        focusCount.count--
                    }
                }

                // A flag is true while its counter is positive, so two SendItem events followed by
                // one ActionArg leave pressCount at 1 and flagD becomes true.
                val flag2 = pressCount.count > 0
                val flag3 = hoverCount.count > 0
                val flag4 = focusCount.count > 0

                val indication = this.target as TrackSession
                var changed = false
                if (indication.flagD != flag2) {
                    indication.flagD = flag2
                    changed = true
                }
                if (indication.flagE != flag3) {
                    indication.flagE = flag3
                    changed = true
                }
                if (indication.flagF != flag4) {
                    indication.flagF = flag4
                    changed = true
                }
                // invalidateDraw runs at most once per event, and only if at least one flag
                // actually flipped.
                if (changed) invalidateDraw(indication)
            }
            // The other kinds (the collections screen's bookmarks) are BookmarkListCollector.
        }
    }
}
