/*
 * Runs one of several unrelated actions, chosen by type, on three untyped arguments, and casts
 * each argument to the classes its branch expects. Most branches change the objects they are given
 * and return Unit. Cases 1, 7 and 12 compute a value instead. Cases 3 and 17 also touch app-wide
 * state in Common and AppSettings. Case 14 hands its work to an executor as a type-17
 * DispatchTask.
 */
package unnamed

import android.os.Bundle
import android.util.LongSparseArray
import android.view.View
import android.view.Window
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.CacheCategory
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapBBox
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

/**
 * The action is a zero-argument function whose arguments are cast again on each call, so a type
 * paired with the wrong argument classes fails with ClassCastException.
 */
class DispatchedAction(val first: Any?, val second: Any?, val third: Any?, val type: Int) : () -> Any? {
	/**
	 * Fixes the type at 6; the fourth argument is accepted but not stored.
	 */
	constructor(composer: t32, provider: ih0, group: gp5, extra: qs3) : this(composer, provider, group, 6)

	override fun invoke(): Any? {
		var result: Any? = Unit
		when (this.type) {
			0 -> {
				val handle = this.first as mu
				val holder = this.second as j8
				val expected = this.third as g15

				handle.a()

				val counter: AtomicInteger = holder.q as vp
				val mode = expected.o

				var current: Int
				// Decrements the counter only while bits 27..30 still hold the expected mode.
				do {
					// compareAndSet is attempted even when the mode differs, writing back the same
					// value so the loop ends; under contention it rereads and retries. For
					// example, with mode 2, a current value of 0x10000005 (bits 27..30 equal 2)
					// becomes 0x10000004.
					current = counter.get()
				} while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == mode) current - 1 else current))
			}
			
			1 -> {
				val responder = this.first as t30
				val bounds = t30.K0(responder, this.second as c24, this.third as oa)

				// Stays null when K0 yields no bounds; otherwise it becomes the result of i on the
				// bounds.
				result = null
				if (bounds != null) {
					val node = responder.C

					if (ol2.a(node.I, 0L)) {
						bj2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
					}

					// Flips the sign bits of both packed coordinates.
					result = bounds.i(node.N0(bounds, node.I, 0L) xor 0x8000000080000000uL.toLong())
				}
			}
			
			2 -> {
			    val node = this.first as iw0
				val ref = this.second as jk6
				val spec = this.third as w30

				val requests = node.G

				// Walks the vector from its end. Each entry whose bounds are null or pass L0 is
				// removed and its continuation is resumed with Unit. The walk stops at an empty
				// vector or at the first entry whose non-null bounds fail L0.
				while (true) {
					val vector = requests.p as mv3
					var size = vector.q

					if (size == 0) {
						break
					}

					if (size == 0) {
						tz4.g("MutableVector is empty.")
						return null
					}

					size--

					val bounds = (vector.o[size] as fw0).a.invoke() as pz4?

					if (bounds != null && !iw0.L0(node, bounds, 0L, 0L, 3)) {
						break
					}

					val pending = requests.p as mv3
					(pending.l(pending.q - 1) as fw0).b.resumeWith(Result.success(Unit))
				}

				// H is cleared only once the bounds from F pass the same L0 check.
				if (node.H) {
					val bounds = node.F.invoke() as pz4?

					if (bounds != null && iw0.L0(node, bounds, 0L, 0L, 3)) {
						node.H = false
					}
				}
				
				ref.e = node.K0(spec, 0L)
			}
			
			3 -> {
			   	val ids = this.first as LongSparseArray<*>
				val updater = this.second as ListUpdater
	 			val items = this.third as ArrayList<*>

	 			val count = Common.counter

	 			// Grows the shared counter by the number of ids before the list is handed on; for
	 			// example, 10 with 3 ids becomes 13.
	 			Common.counter = ids.size() + count

	 			updater.update(items)
			}
			
			// cases 4 (a fix of the location service) and 5 (the settings it observes) moved to
			// LocationFixAction and SettingKeysAction.
			
			6 -> {
			    val composer = this.first as t32
				val provider = this.second as ih0
				val group = this.third as gp5
	 
				val state = composer.M
				val savedProvider = state.b
	
				// Installs provider, group, a false e and null o and v only for the call to B.
				// Each nested finally restores exactly what its try replaced, in reverse order, so
				// all of these are put back even if B throws.
				try {
					state.b = provider

					val savedGroup = composer.G
					val savedIds = composer.o
					val savedSlots = composer.v
					composer.o = null
					composer.v = null
	
					try {
						composer.G = group
	
						val savedFlag = state.e
	
						try {
							state.e = false
							composer.B(null, null)
						} finally {
							state.e = savedFlag
						}
					} finally {
						composer.G = savedGroup
						composer.o = savedIds
						composer.v = savedSlots
					}
				} finally {
					state.b = savedProvider
				}
			}
			
			7 -> {
				val state = this.first as da1
				val source = this.second as f53
				val key = this.third as m23

				val value = state.value as v43

				val combined = fb0((source.e.e as g43).value as jl2, value)

				return w43(source, value, key, combined)
			}
			
			8 -> {
			    val block = this.first as (Any?, Any?) -> Any?
				val holder = this.second as i15
				val key = this.third as c92

				val owner = holder.o as ce3
				// The cache and its per-key entry are both created on first use. A repeated key
				// reuses the stored ae3, whose o flag is reset to false before block runs with it
				// and the key.
				var cache = owner.A
				if (cache == null) {
					cache = cv3()
					owner.A = cache
				}
				var entry = cache.g(key)
				if (entry == null) {
					entry = ae3(owner)
					cache.n(key, entry)
				}
				val recorder = entry as ae3

				recorder.o = false
				block.invoke(recorder, key)
			}
			
			// Case 9 (the main map fits a box, a new bookmark's point) is ThreeArgTask.
			
			11 -> { 
				val configure = this.first as (Any?) -> Any?
				val node = this.second as c24
				val changed = this.third as e15

				var bounds = pz4.e
				val scope = c24.k0

				// configure writes into the shared scope c24.k0, and the values there are then
				// compared with those stored on node.
				configure.invoke(scope)

				val sameShape = node.X == scope.C
				val clipChanged = node.a0 != scope.D

				val outline = scope.C.a(scope.F, scope.I, scope.H)
				scope.L = outline
				val sameBounds = node.Z == outline.C()

				// Reports only whether the outline bounds differ; a change of shape or clip alone
				// leaves o false.
				changed.o = !sameBounds

				if (!sameShape || clipChanged || !sameBounds) {
					node.X = scope.C
					node.a0 = scope.D
					node.Z = scope.L?.C() ?: bounds
					val outlineBounds = scope.L?.C()
					if (outlineBounds != null) {
						val rounded = pb.m0(outlineBounds)
						bounds = pz4(rounded.a.toFloat(), rounded.b.toFloat(), rounded.c.toFloat(), rounded.d.toFloat())
					}
					node.Y = bounds

					// b0 becomes true only after this check, so while it is still false I.I() is
					// skipped. Otherwise I.I() runs when the clip changed, or when the clip is on
					// and the shape changed.
					if (node.b0 && (clipChanged || node.a0 && !sameShape)) {
						node.I.I()
					}
				}

				node.b0 = true
			}
			
			12 -> {
				val target = this.first as ScrollTarget?
				val scroll = this.second as ItemScroll
				val provider = this.third as ItemProvider

				if (target != null) {
					// Scrolls by the gap between the target's offset and the current position; an
					// offset of 300 at position 120 scrolls by 180.
					scroll.scrollBy(scroll.offsetOf(target) - scroll.position)
				}

				val slots = ExtraHelpers.visibleSlots(scroll, null, scroll.position, null)
				val last = on0.O0(slots) as ItemSlot?
				val groupId = last?.groupId
				var following = provider.slotsFor(groupId)

				// When the last visible slot has a group and the provider returns slots for it,
				// the head slot is rebuilt as an ItemSlot that keeps its index, has a null second
				// field and carries that groupId.
				if (groupId != null && !following.isEmpty()) {
					val head = on0.D0(following) as ItemSlot
					val rest = on0.A0(following)

					following = on0.T0(qq.J(ItemSlot(head.index, null, groupId)), rest)
				}

				return ItemResult(on0.T0(slots, following), provider.footer())
			}
			
			13 -> {
				val recorder = this.first as sm4
				val view = this.second as View
				val state = this.third as vv6

				if (recorder.p.y == "posthog-flutter" && !state.a && (view.hasTransientState() || recorder.m(view))) {
					val animation = view.getAnimation()
					if (animation != null && animation.hasStarted()) {
						view.getAnimation()?.hasEnded()
					}
				}

				synchronized(state.b) {
				}
			}
			
			14 -> {
  			    val recorder = this.first as sm4
 				val view = this.second as View
 				val window = this.third as Window

				// Uses the opposite p.y comparison to case 13. When w is set, the work is
				// submitted to the executor held in t rather than run here.
				if (recorder.w && recorder.p.y != "posthog-flutter") {
					(recorder.t.value as ExecutorService).submit(DispatchTask(recorder, view, window, 17))
				}
			}
			
			// Case 15 (the relation page's Save) is SaveRelationAction.

			// Case 16 (the subscription screen's purchase button) is PurchaseClick.

			17 -> {
				val changes = this.first as ChangeSet
				val text = this.second as CharSequence
				val holder = this.third as i15

	 			val key = text.toString()
	 			val category = holder.o as CacheCategory?
	 			val overrides = changes.overrides

				// A non-null category overrides the key, and null removes the override. If the key
				// is the selected category, the change is applied at once, falling back to the
				// defaults' value on removal.
				if (category != null) {
					overrides[key] = category
					if (AppSettings.selectedCategory() == key) {
						AppSettings.applyCategory(category.value)
					}
				} else {
					overrides.remove(key)
					if (AppSettings.selectedCategory() == key) {
						AppSettings.applyCategory(changes.defaults.value)
					}
				}
			}
			
			else -> {
			    // Every type without its own branch, including 4, 5, 9, 10, 15 and 16, ends here,
			    // so its arguments must be p0, zc and pr6.
			    val view = this.first as p0
	 			val listener = this.second as zc
	 			val poolListener = this.third as pr6
	
				view.removeOnAttachStateChangeListener(listener)
				vz2.z(view).a.remove(poolListener)
			}
		}
		
		return result
	} 
	
}
