/*
 * Routes values from many different flows through one FlowCollector: the constructor's branch
 * number picks a handler, and target and payload are cast to whatever that handler needs. Some
 * handlers forward a changed value to another collector, such as an indexed pair, a query
 * aggregate or a sum. Others keep a running list of interaction diffs and publish whether it is
 * empty or which kinds it holds, drive ripple or velocity animations, or post dialog work to the
 * application's handler. All state lives in the target and payload objects, and a wrong pairing
 * fails with ClassCastException on the first emit.
 */
package unnamed

import android.app.AlertDialog
import androidx.compose.material.ripple.RippleNode
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelDeletedAt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Collector shared by several flows; `branch` selects how a value is handled.
class GalileoFlowCollector(
    val target: Any?,
    val payload: Any?,
    val branch: Int
) : FlowCollector<Any?> {

    /**
     * Dispatches on branch alone; value is cast to the branch's expected base type without a
     * check, so each branch assumes its flow emits only that kind.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val spec = value as MessageSpec
                val mainActivity = target as MainActivity
                val handler = (mainActivity.application as GalileoApp).mainHandler
                val dialog = payload as AlertDialog
                // The dialog work is posted to the application's mainHandler, so it runs on that
                // handler's thread and not in the collecting coroutine.
                handler.post(PostedTask(dialog, spec, 11))
            }
            // 1 (the trash screen's list) moved to DeletedListCollector.
            2 -> {
                val predicate = target as suspend (Any?) -> Boolean
                // On the first value the predicate accepts, the value is stored in the payload's o
                // and m(this) is thrown, so emit never returns normally for that value.
                if (predicate(value)) {
                    val ref = payload as i15
                    ref.o = value
                    throw m(this)
                }
            }
            3 -> {
                val collector = target as FlowCollector<Any?>
                val counter = payload as g15
                val currentIndex = counter.o
                counter.o = currentIndex + 1
                // counter.o is bumped before this check, so indices run 0, 1, 2. After
                // Int.MAX_VALUE the stored counter wraps negative, and the next emit throws
                // instead of pairing a negative index.
                if (currentIndex < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                collector.emit(gh2(currentIndex, value))
            }
            4 -> {
                val diff = value as ActionArgTwo
                val list = target as ArrayList<Any?>
                // Inserted diffs are kept, and a Removed diff drops the item its origin points at.
                // The payload then gets true while any remain; for example insert, insert, remove
                // one gives true.
                if (diff is Inserted) {
                    list.add(diff)
                } else if (diff is Removed) {
                    list.remove(diff.origin)
                }
                (payload as jv3).setValue(list.isNotEmpty())
            }
            5 -> {
                val diff = value as ActionArgTwo
                val list = target as ArrayList<Any?>
                if (diff is Inserted) {
                    list.add(diff)
                } else if (diff is Removed) {
                    list.remove(diff.origin)
                }
                val hasValue = list.isNotEmpty()
                val holder = payload as VisibilityHost
                // Unlike branch 4, the holder is written and notified only when emptiness flips,
                // so repeated inserts cause a single callback.
                if (hasValue != holder.hasItems) {
                    holder.hasItems = hasValue
                    holder.onHasItemsChanged()
                }
            }
            6 -> {
                val diff = value as ActionArgTwo
                val bottomBar = payload as BottomBarState
                val buffer = target as EventBuffer
                // ActionRequest, Inserted and SendItem go into the buffer as items; the other four
                // kinds hand their origin to addSourceItem; any other kind leaves the buffer as it
                // was.
                if (diff is ActionRequest || diff is Inserted || diff is SendItem) {
                    buffer.addItem(diff)
                } else if (diff is ActionRequestAlt) {
                    buffer.addSourceItem(diff.origin)
                } else if (diff is Removed) {
                    buffer.addSourceItem(diff.origin)
                } else if (diff is SendOption) {
                    buffer.addSourceItem(diff.origin)
                } else if (diff is ActionArg) {
                    buffer.addSourceItem(diff.origin)
                }
                var bars = 0
                var index = 0
                // Flags are ORed over the whole buffer: Inserted 1, ActionRequest 2, SendItem 4. A
                // buffer holding an Inserted and a SendItem sends 5.
                while (index < buffer.count) {
                    when (buffer.items[index] as ActionArgTwo) {
                        is ActionRequest -> bars = bars or 2
                        is Inserted -> bars = bars or 1
                        is SendItem -> bars = bars or 4
                        else -> {}
                    }
                    index++
                }
                bottomBar.barController.update(bars)
            }
            7 -> {
                val collector = target as FlowCollector<Any?>
                // Each result set becomes a value by reading the payload aggregate query against
                // its realm reference and realm, and that value is emitted.
                val changes = (value as ModelDataSource).results as ResultsList
                val size = (payload as RealmAggregateQuery).readValue(
                    changes.realmReference,
                    changes.realm
                )
                collector.emit(size)
            }
            8 -> {
                val collector = target as FlowCollector<Any?>
                val diff = value as gh2
                val index = diff.a
                val changes = diff.b as qi2
                // The pair with index 0 is replaced by a fresh qi2 built from the payload query;
                // pairs with later indices pass their own changes through unchanged.
                val emitted = if (index == 0) {
                    qi2(payload as RealmQueryable)
                } else {
                    changes
                }
                collector.emit(emitted)
            }
            9 -> {
                val diff = value as ActionArgTwo
                val isPressEvent = diff is PressEvent
                val node = target as RippleNode
                if (isPressEvent) {
                    // Press events go straight to K0 when node.J is set; otherwise they wait in
                    // node.K.
                    if (node.J) {
                        node.K0(diff as PressEvent)
                    } else {
                        node.K.addItem(diff)
                    }
                } else {
                    val scope = payload as CoroutineScope
                    // The state holder is created lazily on the first non-press interaction. It is
                    // seeded from node.D and node.F with a value starting at 0, and invalidateNode
                    // runs before it is stored in node.G.
                    val wave = node.G ?: StateHolder(0).also { created ->
                        created.first = node.D
                        created.second = node.F
                        created.third = AnimatedValue(0.0f, floatConverter, 0.01f)
                        created.fourth = ArrayList<ActionArgTwo>()
                        invalidateNode(node)
                        node.G = created
                    }
                    val interactions = wave.fourth as ArrayList<ActionArgTwo>
                    if (diff is ActionRequest) {
                        interactions.add(diff)
                    } else if (diff is ActionRequestAlt) {
                        interactions.remove(diff.origin)
                    } else if (diff is Inserted) {
                        interactions.add(diff)
                    } else if (diff is Removed) {
                        interactions.remove(diff.origin)
                    } else if (diff is EmptyMarker) {
                        interactions.add(diff)
                    } else if (diff is ReleaseMarker) {
                        interactions.remove(diff.origin)
                    } else {
                        // Interaction kinds not listed above return here without changing the list
                        // or the animation.
                        if (diff !is CancelMarker) {
                            return
                        }
                        interactions.remove(diff.origin)
                    }
                    val latest = interactions.lastOrNull()
                    // The animation restarts only when the newest interaction differs from the one
                    // stored in fifth. For example, a list [ActionRequest, Inserted] targets 0.10
                    // with TimedSpec(45, 0, standardEasing), while an emptied list animates back
                    // to 0 with a spec picked from the previous interaction.
                    if ((wave.fifth as ActionArgTwo?) != latest) {
                        if (latest != null) {
                            (wave.second as androidx.compose.material3.a).invoke()
                            val radius = when (latest) {
                                is ActionRequest -> 0.08f
                                is Inserted -> 0.10f
                                is EmptyMarker -> 0.16f
                                else -> 0.0f
                            }
                            val animationSpec = when (latest) {
                                is Inserted, is EmptyMarker -> TimedSpec(45, 0, standardEasing)
                                else -> defaultSpec
                            }
                            scope.launch {
                                (wave.third as AnimatedValue).animateTo(radius, animationSpec)
                            }
                        } else {
                            val current = wave.fifth as ActionArgTwo?
                            val animationSpec = when (current) {
                                is ActionRequest, is Inserted -> defaultSpec
                                is EmptyMarker -> TimedSpec(150, 0, standardEasing)
                                else -> defaultSpec
                            }
                            scope.launch {
                                (wave.third as AnimatedValue).animateTo(0.0f, animationSpec)
                            }
                        }
                        // Storing latest here makes the next emit compare against the interaction
                        // now being shown.
                        wave.fifth = latest
                    }
                }
            }
            10 -> {
                val velocity = value as VelocityVector
                val current = velocity.packed
                val sink = target as AnimatedValue
                val before = sink.currentValue() as VelocityVector
                val beforePacked = before.packed
                // It animates only when neither the old nor the new packed value equals the
                // constant after masking, and their low 32-bit floats differ. Otherwise it snaps
                // straight to the new value.
                if ((beforePacked and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                    (current and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                    Float.fromBits((beforePacked and 0xffffffffL).toInt()) != Float.fromBits((current and 0xffffffffL).toInt())
                ) {
                    (payload as CoroutineScope).launch {
                        sink.animateTo(velocity)
                    }
                } else {
                    sink.snapTo(velocity)
                }
            }
            else -> {
                // Any branch value without its own case lands here and emits the payload query's
                // sum over the results' realm reference.
                val collector = target as FlowCollector<Any?>
                val diff = value as ModelDataSource
                val sumResult = (payload as ScalarQueryImpl).sum(
                    (diff.results as ResultsList).realmReference
                )
                collector.emit(sumResult)
            }
        }
    }
}
