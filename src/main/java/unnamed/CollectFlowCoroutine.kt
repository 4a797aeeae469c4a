package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * mode selects the updater: modes 0 and 1 pass key before target with 1 or 2, and any other mode
 * uses the target-first constructor with 4.
 */
class CollectFlowCoroutine(
    private val source: SourceFlowHolder,
    private val collector: TrackListAdapter,
    private val key: String,
    private val target: MyCollectionsFragment,
    completion: Continuation<Any?>?,
    private val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Takes target before key and always fixes mode to 2.
     */
    constructor(
        source: SourceFlowHolder,
        collector: TrackListAdapter,
        target: MyCollectionsFragment,
        key: String,
        completion: Continuation<Any?>?
    ) : this(source, collector, key, target, completion, 2)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (mode) {
            // The copy keeps this instance's mode, so it builds the same kind of updater.
            0 -> CollectFlowCoroutine(source, collector, key, target, completion as Continuation<Any?>, 0)
            1 -> CollectFlowCoroutine(source, collector, key, target, completion as Continuation<Any?>, 1)
            else -> CollectFlowCoroutine(source, collector, target, key, completion as Continuation<Any?>)
        } as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as ScopeOwner, p2 as Continuation<*>) as CollectFlowCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val rz = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ExceptionThrower.throwOnFailure(result)
                val iv = RepoFlow.create(source)
                val iv2 = FlowFactory.flowOn(iv, IoDispatcher)
                val gw = when (mode) {
                    0 -> FolderTrackUpdater(collector, key, target, 1)
                    1 -> FolderTrackUpdater(collector, key, target, 2)
                    else -> FolderTrackUpdater(collector, target, key, 4)
                }
                // Set before collect, so a resume lands in branch 1, which only rethrows a
                // failure.
                label = 1
                if (iv2.collect(gw, this) === rz) return rz
            }
            1 -> ExceptionThrower.throwOnFailure(result)
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private var label = 0
}
