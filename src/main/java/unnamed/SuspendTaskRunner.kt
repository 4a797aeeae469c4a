/*
 * Runs one of many unrelated coroutine bodies, chosen by the integer kind and each applied to the
 * shared target after casting it to the type that branch needs. Most branches return Unit once
 * their work ends, while branches 4, 10 and 12 return the value of their own call. Several
 * branches move work to another dispatcher through a SuspendCaseLambda body, and others collect
 * flows or loop on a channel. Any kind not listed in the when, negatives included, falls to the
 * last branch.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Several coroutine bodies sharing one suspend lambda class; [kind] selects which body runs against [target].
 */
class SuspendTaskRunner(private val target: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {

	/**
	 * If target is not of the type the chosen branch casts to, the cast throws ClassCastException
	 * before any work starts.
	 */
	override suspend fun invoke(scope: CoroutineScope): Any? {
		when (this.kind) {
			// Case 0 (the car's close-navigation with trips recorded) is FinishNavigationTask.
			1 -> {
				((this.target as BillingController).activity).subscriptions().queryAllPurchases()
			}
			2 -> {
				val adapter: RouteActionAdapter = this.target as RouteActionAdapter
				val realm = App.instance.realm
				// The selection's bookmark ids are bound as the $0 argument, so only bookmarks
				// with those _id values match, and each emission of the result flow goes to
				// ActionCollector tagged 1.
				val bookmarks = realm.query(ModelBookmark::class, "_id in \$0", adapter.selection.bookmarkIds).find()
				DimensionUtils.asFlow(bookmarks).collect(ActionCollector(1, adapter))
			}
			3 -> {
				val action: DelayedAction = this.target as DelayedAction
				val timeoutMillis: Long = (NodeLocals.read(action, ParamKeys.timeouts) as FilterParams).timeoutMillis()
				// The wait length comes from the node-local timeout, and delay returns at once for
				// zero or negative values; with a null callback nothing runs after the wait.
				delay(timeoutMillis)
				action.callback?.invoke()
			}
			4 -> {
				// An Exception from load is handled in the catch, and its result becomes the
				// return value; a null target returns null.
				return try {
					(this.target as ConfigPointerHolder?)?.load()
				} catch (e: Exception) {
					io.sentry.q4.b(e)
				}
			}
			5 -> {
				// These three holders are shared with ScanHandler so it can keep values from one
				// emission to the next.
				val first = ValueRef()
				val second = ValueRef()
				val third = ValueRef()
				val session: TrackSession = this.target as TrackSession
				// Collecting this flow never completes
				session.state.flow.collect(ScanHandler(first, second, third, session, 2))
			}
			6 -> {
				val node: TimerNode = this.target as TimerNode
				TreeWalker.visitAncestorsSuspend(node, null)
			}
			// Case 7 (a folder's page following the data) is FolderPageObserver.
			8 -> {
				// The track is loaded on the background dispatcher first, so setTrack runs only
				// after the load has returned.
				val track = withContext(AppDispatchers.background, SuspendCaseLambda(QueryBlock(13), null, 1)) as ModelTrack
				(this.target as GalileoApp).trackController().setTrack(track, true)
			}
			9 -> {
				val animation = ((this.target as DialogSingleInputBinding).state) as FlingHandler
				val spec = TreeWalker.springSpec(0.0f, 400.0f, 0.5f, 1)
				RandomAccessSubList.animate(animation, 0.0f, spec, true, KeyValueHolder(15))
			}
			10 -> {
				val input: DispatchedInput = this.target as DispatchedInput
				val dispatcher = input.dispatchers.io()
				val block: SuspendCaseLambda = SuspendCaseLambda(input, null, 3)
				return withContext(dispatcher, block)
			}
			11 -> {
				val mapper: MapController = this.target as MapController
				// Waits for one update before the loop starts; after that, each update waits for a
				// frame before refreshing the magnifier, and only while one is set.
				mapper.updates?.receive()
				// This loop has no exit, so the branch ends only through cancellation or an
				// exception.
				while (true) {
					if (mapper.magnifier != null) {
						FrameClock.awaitFrame(FunctionDispatcher(24))
						(mapper.magnifier as MagnifierWrapper?)?.update()
					}
					mapper.updates?.receive()
				}
			}
			12 -> {
				val channel = (this.target as EventChannelHolder).channel as EventChannel
				return ScopeRunner.runScoped(ContextPairTask(channel, null, 28))
			}
			13 -> {
				val registry: ClientRegistry = this.target as ClientRegistry
				val records = registry.records
				// The finally block stops every record's worker and shuts down its executor both
				// after a normal join and when join throws, for example on cancellation.
				try {
					(registry.context.elementFor(ContextKeys.job)!! as CleanupJob).join()
				} finally {
					for (record in records.values) {
						record.worker.stop()
						record.owner.executor().shutdown()
					}
				}
			}
			14 -> {
				val realm: RealmInstance = this.target as RealmInstance
				realm.notifier.changes().collect(ActionCollector(7, realm))
			}
			15 -> {
				(this.target as Sequencer).advance()
			}
			// Case 17 (scrolling the subscription screen to its end) is PurchaseClick.scrollToEnd.
			18 -> {
				val owner: RealmOwner = this.target as RealmOwner
				owner.currentReference()
				val versionFlow = owner.versionFlow
				// The current realm version is emitted so that collectors of versionFlow see it.
				val version = owner.currentReference().realmState().version()
				versionFlow.emit(version)
			}
			19 -> {
				val holder: RealmHolder = this.target as RealmHolder
				// The flag is set before the dispatched work starts.
				holder.flag.value = true
				val io = holder.dispatcher
				val block: SuspendCaseLambda = SuspendCaseLambda(holder, null, 8)
				withContext(io, block)
			}
			20 -> {
				val node: GestureInputNode = this.target as GestureInputNode
				val handler: PointerInputEventHandler = node.handler
				// Calls the node's invoke with the handler as its receiver.
				with(handler) { node.invoke() }
			}
			21 -> {
				ScopeRunner.runScoped(ScopedTask(this.target as ScopedOwner, null, 1))
			}
			22 -> {
				(this.target as suspend () -> Unit).invoke()
			}
			else -> {
				val observer: StateObserver = this.target as StateObserver
				val tracker: ChangeTracker = ChangeTracker()
				// Collecting this flow never completes
				observer.source.flow.collect(StateCollector(tracker, observer, 6))
			}
		}
		return Unit
	}
}
