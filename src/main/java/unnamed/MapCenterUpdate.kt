/*
 * Two suspend helpers for offsets. `animateOffsetToZero` sets an animatable to the offset that the
 * swipe state computes for the spec and elapsed time, then animates it back to zero.
 * `updateCenterFromText` runs a text suggestion off the caller's context, maps the returned range
 * through the projection, and applies it to the screen state if that state still matches.
 */
package unnamed

import kotlin.Unit

suspend fun animateOffsetToZero(
    animatable: AnchorAnimation,
    state: AnimatedSwipeState,
    spec: SwipeSpec,
    durationNanos: Long,
    job: JobHandle, scope: ScopeReceiver
) {
    animatable.value = state.calculateAnchorOffset(spec, durationNanos)

    animatable.animateToZero(
        SwipeAnimationBlock(state, animatable, job, scope),
        DispatchLambda(state, animatable, spec, 2)
    )
}

suspend fun updateCenterFromText(
    manager: TextClassificationManager,
    text: String,
    offset: MapPoint2,
    holder: MapScreenState,
    projection: MapProjection,
    offsetLong: Long
) {
    val impl = manager as TextClassificationManagerImpl
    val result = if (text.length != 0 && !MapPoint2.isEmpty(offsetLong)) {
        CoroutineLauncher.runIn(
            impl.workContext,
            SuspendWorker(impl, SuggestSelectionCoroutine(offsetLong, null, impl, text), null, 12)
        ) as MapPoint2?
    } else null
    result?.let {
        // Start and end are packed into the high and low 32 bits
        val packed = it.packedValue
        // The packed value 0x0000000500000009 unpacks to start 5 and end 9, and each is mapped
        // separately before repacking.
        val shifted = AwaitUtil.pack(
            projection.mapOffset((packed shr 32).toInt()),
            projection.mapOffset((packed and 0xFFFFFFFFL).toInt())
        )
        // While the worker suspended, the text or projection may have changed. A result for stale
        // input, or one equal to the current offset, is dropped.
        if (!MapPoint2.equalsPacked(shifted, offset) &&
            ObjectUtils.areEqual(holder.currentValue().content.text, text) &&
            projection === holder.projection
        ) {
            holder.onChange.invoke(MapScreenState.withRange(holder.currentValue().content, shifted))
            holder.pendingOffset = MapPoint2(shifted)
        }
    }
    return Unit
}
