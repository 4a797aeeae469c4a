package unnamed

/**
 * Holds the current and target index, the offset and the bounds used to clamp the offset.
 */
class OffsetState(
    initialIndex: Int?,
    initialBounds: DragDelta
) {
    val mutatorQueue = MutatorQueue(4)
    val mutex = MutationGuard()

    val currentIndexState: ParcelableMutableState = StateFactory.mutableStateOf(initialIndex)

    /** Updated together with [currentIndexState], but before a mutation finishes. */
    val targetIndexState: ParcelableMutableState = StateFactory.mutableStateOf(initialIndex)

    val derivedTarget = DerivedStates.derivedOf(OffsetLambdas(this, 0))

    /** NaN until an offset has been set; read it through [getOffset]. */
    val offsetState = FloatStateHolder(Float.NaN)

    init {
        IntCell(0)
        SnapshotMarker(SnapshotAccess.current().id())
    }

    val offsetLimit = FloatStateHolder(0f)

    val pendingMutation: ParcelableMutableState = StateFactory.mutableStateOf(null)

    val boundsState: ParcelableMutableState = StateFactory.mutableStateOf(DragDelta(EmptyValues.list, FloatArray(0)))

    val dragHandler = OffsetDragHandler(this)

    /**
     * Initialisers and init blocks run in declaration order, so every state above exists here and
     * boundsState still holds empty bounds.
     */
    init {
        boundsState.value = initialBounds
        val lock = mutex.lock
        // Only applied when the lock is free; nothing is done otherwise.
        if (lock.tryLock()) {
            try {
                // If the index has no offset this yields NaN, the offset stays unset, and
                // getOffset throws until a mutation sets it.
                val offset = getBounds().computeOffset(initialIndex)
                if (!offset.isNaN()) {
                    dragHandler.onDragDelta(offset, 0f)
                    pendingMutation.value = null
                }
                // Both indices are set even when no offset was applied.
                currentIndexState.value = initialIndex
                targetIndexState.value = initialIndex
            } finally {
                lock.unlock(null)
            }
        }
    }

    suspend fun mutate(
        targetIndex: Any?,
        mutatePriority: MutationPriority,
        block: Function4<Any?, Any?, Any?, Any?, Any?>,
    ) {
        // A target that is not within the bounds is set directly, without running the block.
        if (getBounds().keys.indexOf(targetIndex) == -1) {
            targetIndexState.value = targetIndex
            currentIndexState.value = targetIndex
            return
        }

        try {
            val guard = mutex
            ScopeRunner.runScoped(PriorityMutation(mutatePriority, guard, AnchoredMutation(this, targetIndex, block, null), null))
        } finally {
            // Cleared whether the mutation completes, fails or is cancelled.
            pendingMutation.value = null
        }
    }

    fun getBounds(): DragDelta {
        return boundsState.value as DragDelta
    }

    /** Adds [delta] to the current offset and clamps the sum to the smallest and largest bound offsets. */
    fun limitByRange(delta: Float): Float {
        val scaleZ = offsetState
        // An unset offset counts as 0. For example, with offsets [0, 100], NaN plus 5 gives 5 and
        // 90 plus 20 clamps to 100.
        val target = (if (scaleZ.getValue().isNaN()) 0f else scaleZ.getValue()) + delta
        // With empty offsets both limits are NaN.
        val min = getBounds().offsets.minOrNull() ?: Float.NaN
        val max = getBounds().offsets.maxOrNull() ?: Float.NaN
        return RangeMath.clamp(target, min, max)
    }

    fun getOffset(): Float {
        val f = offsetState
        if (f.getValue().isNaN()) {
            InternalChecks.throwIllegalState("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?")
        }
        return f.getValue()
    }
}
