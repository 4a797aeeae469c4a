/*
 * Keeps the measure and layout bookkeeping for one Compose LayoutNode: its phase, pending flags, a
 * MeasurePass and an optional LookaheadPass. Two counters sum up the subtree. A node adds 1 to
 * measureCount while either of its two measure flags is set, and 1 to lookaheadCount while either
 * lookahead flag is set. A parent adds 1 for each child whose count is non-zero, so a count above
 * zero means some node at or below is flagged. The counters are changed only through the paired
 * setters.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class LayoutStateTracker {

    public final LayoutNode layoutNode;

    public final MeasurePass pass;

    /**
     * May be null. In that case performLookaheadMeasure returns at once, updateParentData skips
     * its lookahead half, and markChildrenDirty falls back to setLookaheadMeasuring.
     */
    public LookaheadPass lookaheadDelegate;

    public LayoutPhase state;

    public int measureCount;

    public int layoutDepth;

    public boolean layoutPending;

    public boolean remeasurePending;

    public int measureDepth;

    public boolean measurePending;

    public boolean lookaheadMeasured;

    public boolean lookaheadPlaced;

    public boolean lookaheadMeasuring;

    public boolean lookaheadPlacing;

    public boolean measureDirty;

    public boolean lookaheadDirty;

    public int lookaheadCount;

    public LayoutStateTracker(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
        this.state = LayoutPhase.Idle;
        this.pass = new MeasurePass(this);
    }

    public final LayoutCoordinator outerCoordinator() {
        return (LayoutCoordinator) this.layoutNode.T.e;
    }

    /**
     * The phase is read from the node's U tracker. In LayingOut or LookaheadLayingOut it sets
     * lookaheadDirty if the measure pass is laying out children, otherwise measureDirty. In
     * LookaheadLayingOut it also sets lookaheadPlacing or lookaheadMeasuring the same way, based
     * on the lookahead pass. Any other phase changes nothing.
     */
    public final void markChildrenDirty() {
        LayoutPhase mode = this.layoutNode.U.state;
        if (mode == LayoutPhase.LayingOut || mode == LayoutPhase.LookaheadLayingOut) {
            if (this.pass.layingOutChildren) {
                setLookaheadDirty(true);
            } else {
                setMeasureDirty(true);
            }
        }
        if (mode == LayoutPhase.LookaheadLayingOut) {
            LookaheadPass node = this.lookaheadDelegate;
            if (node != null && node.layingOutChildren) {
                setLookaheadPlacing(true);
                return;
            }
            setLookaheadMeasuring(true);
        }
    }

    /**
     * Works on the lookahead pass's own tracker. The constraints are stored on the pass before its
     * measure block runs, so the block can see them. The block runs under the owner's snapshot
     * observer, which records reads against the node with onLookaheadMeasureCommit. If the block
     * throws, the phase stays LookaheadMeasuring.
     */
    public final void performLookaheadMeasure(long constraints) {
        LookaheadPass node = this.lookaheadDelegate;
        if (node == null) {
            return;
        }
        LayoutStateTracker tracker = node.tracker;
        tracker.state = LayoutPhase.LookaheadMeasuring;
        LayoutNode layoutNode = tracker.layoutNode;
        tracker.layoutPending = false;
        node.constraints = constraints;
        LayoutSnapshotObserver snapshotObserver = OwnerLookup.requireOwner(layoutNode).getSnapshotObserver();
        MeasureBlock measureBlock = node.measureBlock;
        CommitCallback onCommit = snapshotObserver.onLookaheadMeasureCommit;
        snapshotObserver.stateObserver.observeReads(layoutNode, onCommit, measureBlock);
        tracker.lookaheadMeasured = true;
        tracker.lookaheadPlaced = true;
        boolean outermostRoot = LookaheadRoots.isOutermostRoot(layoutNode);
        MeasurePass measurePass = tracker.pass;
        // An outermost lookahead root marks layout pending, including for alignment, on the
        // regular pass. Any other node marks the regular pass for measuring.
        if (outermostRoot) {
            measurePass.layoutPending = true;
            measurePass.layoutPendingForAlignment = true;
        } else {
            measurePass.measurePending = true;
        }
        tracker.state = LayoutPhase.Idle;
    }

    /**
     * Example: a leaf going 0→1 adds 1 to its parent, and if the parent was at 0 its own parent
     * also gains 1, and so on upward. A change from 1→2 stops here. The climb ends at a node with
     * no parent or no parent tracker.
     */
    public final void setMeasureCount(int count) {
        int previous = this.measureCount;
        this.measureCount = count;
        // propagate only when the count switches between zero and non-zero
        if ((previous == 0) ^ (count == 0)) {
            LayoutNode parentNode = this.layoutNode.w();
            LayoutStateTracker parent = null;
            if (parentNode != null) {
                parent = parentNode.U;
            }
            if (parent != null) {
                if (count == 0) {
                    parent.setMeasureCount(parent.measureCount - 1);
                } else {
                    parent.setMeasureCount(parent.measureCount + 1);
                }
            }
        }
    }

    /**
     * Same zero/non-zero propagation as setMeasureCount, applied to lookaheadCount.
     */
    public final void setLookaheadCount(int count) {
        int previous = this.lookaheadCount;
        this.lookaheadCount = count;
        if ((previous == 0) ^ (count == 0)) {
            LayoutNode parentNode = this.layoutNode.w();
            LayoutStateTracker parent = null;
            if (parentNode != null) {
                parent = parentNode.U;
            }
            if (parent != null) {
                if (count == 0) {
                    parent.setLookaheadCount(parent.lookaheadCount - 1);
                } else {
                    parent.setLookaheadCount(parent.lookaheadCount + 1);
                }
            }
        }
    }

    /**
     * measureDirty and lookaheadDirty count as one unit. The count rises only when the first of
     * the pair is set and falls only when the last one clears, and setting the current value again
     * does nothing. For example: set measureDirty 0→1, set lookaheadDirty stays 1, clear
     * measureDirty stays 1, clear lookaheadDirty 1→0.
     */
    public final void setMeasureDirty(boolean z) {
        if (this.measureDirty != z) {
            this.measureDirty = z;
            if (z && !this.lookaheadDirty) {
                setMeasureCount(this.measureCount + 1);
            } else if (!z && !this.lookaheadDirty) {
                setMeasureCount(this.measureCount - 1);
            }
        }
    }

    public final void setLookaheadDirty(boolean z) {
        if (this.lookaheadDirty != z) {
            this.lookaheadDirty = z;
            if (z && !this.measureDirty) {
                setMeasureCount(this.measureCount + 1);
            } else if (!z && !this.measureDirty) {
                setMeasureCount(this.measureCount - 1);
            }
        }
    }

    /**
     * lookaheadMeasuring and lookaheadPlacing pair up the same way in lookaheadCount.
     */
    public final void setLookaheadMeasuring(boolean z) {
        if (this.lookaheadMeasuring != z) {
            this.lookaheadMeasuring = z;
            if (z && !this.lookaheadPlacing) {
                setLookaheadCount(this.lookaheadCount + 1);
            } else if (!z && !this.lookaheadPlacing) {
                setLookaheadCount(this.lookaheadCount - 1);
            }
        }
    }

    public final void setLookaheadPlacing(boolean z) {
        if (this.lookaheadPlacing != z) {
            this.lookaheadPlacing = z;
            if (z && !this.lookaheadMeasuring) {
                setLookaheadCount(this.lookaheadCount + 1);
            } else if (!z && !this.lookaheadMeasuring) {
                setLookaheadCount(this.lookaheadCount - 1);
            }
        }
    }

    /**
     * Regular pass first: it acts only while parentDataDirty is set and either a cached value or
     * the outer coordinator's value exists. It then caches the coordinator's value, clears the
     * flag and calls LayoutNode.Y on the parent. When both values are null, the dirty flag stays
     * set.
     */
    public final void updateParentData() {
        MeasurePass measurePass = this.pass;
        LayoutStateTracker tracker = measurePass.tracker;
        LayoutNode layoutNode = this.layoutNode;
        if ((measurePass.parentData != null || tracker.outerCoordinator().parentData() != null) && measurePass.parentDataDirty) {
            measurePass.parentDataDirty = false;
            measurePass.parentData = tracker.outerCoordinator().parentData();
            LayoutNode parentNode = layoutNode.w();
            if (parentNode != null) {
                LayoutNode.Y(parentNode, false, 7);
            }
        }
        // The lookahead half reads parent data from the outer coordinator's lookahead layer and
        // returns early when neither side has any. After a refresh, an outermost lookahead root
        // calls Y on its parent and any other node calls W.
        LookaheadPass node = this.lookaheadDelegate;
        if (node != null) {
            LayoutStateTracker lookaheadTracker = node.tracker;
            if (node.parentData == null) {
                LookaheadLayer layer = lookaheadTracker.outerCoordinator().lookaheadLayer();
                if (layer.coordinator.parentData() == null) {
                    return;
                }
            }
            if (node.parentDataDirty) {
                node.parentDataDirty = false;
                LookaheadLayer layer = lookaheadTracker.outerCoordinator().lookaheadLayer();
                node.parentData = layer.coordinator.parentData();
                if (LookaheadRoots.isOutermostRoot(layoutNode)) {
                    LayoutNode parentNode = layoutNode.w();
                    if (parentNode != null) {
                        LayoutNode.Y(parentNode, false, 7);
                    }
                } else {
                    LayoutNode parentNode = layoutNode.w();
                    if (parentNode != null) {
                        LayoutNode.W(parentNode, false, 7);
                    }
                }
            }
        }
    }
}
