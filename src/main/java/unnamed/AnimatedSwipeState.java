/*
 * Tracks a packed integer size and, when it shrinks along the swipe axis, launches an animation
 * that moves an item toward the offset ScrollSpec computes for it. onDragDelta stores each new
 * size in lastOffset and decides whether to launch. computeOffsetPacked and isWithinTolerance
 * measure how far an item's bounds sit from that computed offset. calculateAnchorOffset chooses
 * bounds from the providers and returns the axis offset. The isAnimating and hasPendingAnimation
 * flags gate launches so that a second animation is not started while one is running or pending.
 */
package unnamed;

import androidx.compose.animation.BoundsProvider;

// Sizes and offsets are packed into a long: x in the high 32 bits, y in the low 32 bits.
public final class AnimatedSwipeState extends ModifierNode implements NodeTraversable, LayoutAwareNode {
    public SwipeOrientation orientation;
    public final AnchorSet anchors;
    public boolean reverseDirection;
    public final BoundsSupplier itemBoundsProvider;
    public final ProviderHolder boundsProviders;
    /**
     * Latest size passed to onDragDelta, with integer halves. While it is 0, calculateAnchorOffset
     * returns 0.
     */
    public long lastOffset;
    public boolean isAnimating;
    /**
     * Set just before onDragDelta launches. It blocks further launches and lets
     * calculateAnchorOffset fall back to itemBoundsProvider.
     */
    public boolean hasPendingAnimation;

    public AnimatedSwipeState(SwipeOrientation orientation, AnchorSet anchorSet, boolean z, BoundsSupplier boundsSupplier) {
        this.orientation = orientation;
        this.anchors = anchorSet;
        this.reverseDirection = z;
        this.itemBoundsProvider = boundsSupplier;
        this.boundsProviders = new ProviderHolder(8);
        this.lastOffset = 0L;
    }

    /**
     * Bit 1 of i replaces j with lastOffset, and bit 2 replaces j2 with 0. The result is true when
     * both float halves of the computed offset are within 0.5 of zero. Because computeOffsetPacked
     * zeroes the cross axis, only the swipe-axis distance decides.
     */
    public static boolean isWithinTolerance(AnimatedSwipeState animatedSwipeState, Bounds bounds, long j, long j2, int i) {
        if ((i & 1) != 0) {
            j = animatedSwipeState.lastOffset;
        }
        if ((i & 2) != 0) {
            j2 = 0;
        }
        long computeOffsetPacked = animatedSwipeState.computeOffsetPacked(bounds, j, j2);
        if (Math.abs(Float.intBitsToFloat((int) (computeOffsetPacked >> 32))) <= 0.5f && Math.abs(Float.intBitsToFloat((int) (computeOffsetPacked & 4294967295L))) <= 0.5f) {
            return true;
        }
        return false;
    }

    /**
     * Scans the providers from last to first and skips null bounds. Each bounds whose axis start
     * does not exceed the size along the axis becomes the candidate. The first bounds that does
     * exceed it stops the scan, and it is used only if there is no candidate yet.
     */
    public final float calculateAnchorOffset(ScrollSpec scrollSpec, long j) {
        if (PackedSizes.isEqual(this.lastOffset, 0L)) {
            return 0.0f;
        }
        GrowableArray growableArray = (GrowableArray) this.boundsProviders.providers;
        int i = growableArray.size - 1;
        Object[] objArr = growableArray.elements;
        Bounds bounds = null;
        if (i < objArr.length) {
            for (; i >= 0; i--) {
                Bounds bounds2 = (Bounds) ((BoundsProvider) objArr[i]).supplier.invoke();
                if (bounds2 != null) {
                    long packedOffset = bounds2.getPackedOffset();
                    long size = SizeConversions.toSize(this.lastOffset);
                    int ordinal = this.orientation.ordinal();
                    int i2;
                    if (ordinal == 0) {
                        i2 = Float.compare(Float.intBitsToFloat((int) (packedOffset & 4294967295L)), Float.intBitsToFloat((int) (size & 4294967295L)));
                    } else {
                        if (ordinal != 1) {
                            MultiTypeHelper.throwInternal();
                            return 0.0f;
                        }
                        i2 = Float.compare(Float.intBitsToFloat((int) (packedOffset >> 32)), Float.intBitsToFloat((int) (size >> 32)));
                    }
                    if (i2 > 0) {
                        if (bounds == null) {
                            bounds = bounds2;
                        }
                        break;
                    }
                    bounds = bounds2;
                }
            }
        }
        // With no candidate, the item's own bounds are used only while an animation is pending;
        // otherwise the result is 0.
        if (bounds == null) {
            Bounds fallback = null;
            if (this.hasPendingAnimation) {
                fallback = (Bounds) this.itemBoundsProvider.invoke();
            }
            if (fallback == null) {
                return 0.0f;
            }
            bounds = fallback;
        }
        long j3 = SizeConversions.toSize(this.lastOffset);
        int ordinal2 = this.orientation.ordinal();
        if (ordinal2 == 0) {
            // Ordinal 0 uses the y axis. For example, top 120, j.y 20, bottom 170 and size height
            // 400 give calculate(100, 50, 400).
            float top = bounds.top;
            return scrollSpec.calculate(top - ((int) (j & 4294967295L)), bounds.bottom - top, Float.intBitsToFloat((int) (j3 & 4294967295L)));
        }
        if (ordinal2 != 1) {
            MultiTypeHelper.throwInternal();
            return 0.0f;
        }
        float left = bounds.left;
        return scrollSpec.calculate(left - ((int) (j >> 32)), bounds.right - left, Float.intBitsToFloat((int) (j3 >> 32)));
    }

    /**
     * Reads ScrollSpec from the node's local at AnimationDefaults.key. It then launches, in the
     * node's scope, an ExclusiveRunCoroutine carrying a default-curve SwipeAnimation and the delta
     * j.
     */
    public final void launchAnimation(long j) {
        LocalKey key = AnimationDefaults.key;
        ScrollSpec scrollSpec = (ScrollSpec) CategoryStrategy.get(this, key);
        if (this.isAnimating) {
            AnimationChecks.warn("launchAnimation called when previous animation was running");
        }
        CategoryStrategy.get(this, key);
        AnimationCurve animationCurve = ScrollSpecDefaults.defaultAnimation;
        SwipeAnimation swipeAnimation = new SwipeAnimation(animationCurve);
        NodeScope scope = getCoroutineScope();
        ExclusiveRunCoroutine coroutine = new ExclusiveRunCoroutine(this, swipeAnimation, scrollSpec, j, null);
        TaskLauncher.launch(scope, null, StartMode.UNDISPATCHED, coroutine, 1);
    }

    /**
     * Packs ScrollSpec's result into the orientation's axis and 0 into the other: ordinal 1 yields
     * (offset, 0) and ordinal 0 yields (0, offset). The axis extent of j is the viewport, and the
     * integer half of j2 is subtracted from the bounds' start.
     */
    public final long computeOffsetPacked(Bounds bounds, long j, long j2) {
        long size = SizeConversions.toSize(j);
        int ordinal = this.orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ScrollSpec scrollSpec = (ScrollSpec) CategoryStrategy.get(this, AnimationDefaults.key);
                float left = bounds.left;
                return (long) Float.floatToRawIntBits(scrollSpec.calculate(left - ((int) (j2 >> 32)), bounds.right - left,
                        Float.intBitsToFloat((int) (size >> 32)))) << 32 | Float.floatToRawIntBits(0.0f) & 4294967295L;
            }
            MultiTypeHelper.throwInternal();
            return 0L;
        }
        ScrollSpec scrollSpec = (ScrollSpec) CategoryStrategy.get(this, AnimationDefaults.key);
        float top = bounds.top;
        float offset = scrollSpec.calculate(top - ((int) (j2 & 4294967295L)), bounds.bottom - top, Float.intBitsToFloat((int) (size & 4294967295L)));
        return (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(offset) & 4294967295L;
    }

    @Override
    public final void onDragDelta(long j) {
        long j2 = this.lastOffset;
        this.lastOffset = j;
        int ordinal = this.orientation.ordinal();
        int i;
        if (ordinal != 0) {
            if (ordinal != 1) {
                MultiTypeHelper.throwInternal();
                return;
            }
            i = ValueChecks.compare((int) (j >> 32), (int) (j2 >> 32));
        } else {
            i = ValueChecks.compare((int) (4294967295L & j), (int) (4294967295L & j2));
        }
        // Only a shrink along the axis can trigger an animation. The delta is the amount lost: for
        // example, a vertical change from 800 to 500 packs 300 into the low half. When
        // reverseDirection is set, the delta stays 0.
        if (i < 0) {
            long j3 = 0;
            if (!this.reverseDirection) {
                if (this.orientation == SwipeOrientation.Vertical) {
                    j3 = ((int) (4294967295L & j2)) - ((int) (4294967295L & j)) & 4294967295L;
                } else {
                    j3 = (long) (((int) (j2 >> 32)) - ((int) (j >> 32))) << 32;
                }
            }
            Bounds bounds = (Bounds) this.itemBoundsProvider.invoke();
            // Launch only if the item was within tolerance at the old size with no offset (mask
            // 2), is no longer within tolerance at the new size shifted by the delta (mask 1), and
            // no animation is running or pending.
            if (bounds != null && !this.isAnimating && !this.hasPendingAnimation && isWithinTolerance(this, bounds, j2, 0L, 2) && !isWithinTolerance(this, bounds, 0L, j3, 1)) {
                this.hasPendingAnimation = true;
                launchAnimation(j3);
            }
        }
    }

    @Override
    public final boolean canSwipe() {
        return false;
    }
}
