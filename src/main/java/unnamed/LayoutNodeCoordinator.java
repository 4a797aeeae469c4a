/*
 * Coordinates one layout node's measure policy: measuring and intrinsic sizing go to the policy,
 * which receives this coordinator and the wrapped inner coordinator. Placement positions this
 * coordinator and then lets the measure result place the children, with the wrapped coordinator's
 * alignment-placing flag set to this one's for that step. Drawing draws the wrapped coordinator
 * first and may then outline this layout's bounds. Alignment lines come from the node wrapper's
 * cached map whenever a wrapper exists, which is when the node has a lookahead root at
 * construction or after ensureNodeWrapper.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.functions.Function1;

public final class LayoutNodeCoordinator extends CoordinatorBase {
    /**
     * Stroke paint shared by all instances for the bounds outline, configured once in the static
     * block below.
     */
    public static final PaintBrush boundsPaint;

    public MeasurePolicyNode measurePolicy;
    public NodeWrapper nodeWrapper;

    static {
        PaintBrush paintBrush = PaintFactory.create();
        paintBrush.setColor(Colors.boundsColor);
        paintBrush.setStrokeWidth(1.0f);
        paintBrush.setStyle(1);
        boundsPaint = paintBrush;
    }

    public LayoutNodeCoordinator(LayoutNode layoutNode, MeasurePolicyNode policy) {
        super(layoutNode);
        this.measurePolicy = policy;
        // A wrapper is created up front only for nodes with a lookahead root; otherwise it stays
        // null until ensureNodeWrapper.
        this.nodeWrapper = layoutNode.lookaheadRoot != null ? new NodeWrapper(this) : null;
        // Policies whose node has bit 512 set in kindSet are rejected: the error helper is called,
        // and throw null raises a NullPointerException if the helper returns.
        if ((((ModifierNode) policy).node.kindSet & 512) != 0) {
            io.sentry.ErrorHelper.fail();
            throw null;
        }
    }

    public final void updateMeasurePolicy(MeasurePolicyNode policy) {
        // An equal policy is stored without the check; a different one whose node has bit 512 set
        // is reported and the current policy is kept.
        if (!policy.equals(this.measurePolicy)) {
            if ((((ModifierNode) policy).node.kindSet & 512) != 0) {
                io.sentry.ErrorHelper.fail();
                return;
            }
        }
        this.measurePolicy = policy;
    }

    @Override
    public final void ensureNodeWrapper() {
        if (this.nodeWrapper == null) {
            this.nodeWrapper = new NodeWrapper(this);
        }
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        MeasurePolicyNode policy = this.measurePolicy;
        CoordinatorBase wrappedCoordinator = this.wrapped;
        // getClass() acts as a null check: every intrinsic query and measure needs a wrapped
        // coordinator and throws NullPointerException without one.
        wrappedCoordinator.getClass();
        return policy.minIntrinsicWidth(this, wrappedCoordinator, i);
    }

    @Override
    public final NodeWrapperBase getNodeWrapper() {
        return this.nodeWrapper;
    }

    @Override
    public final ModifierNode getTailNode() {
        return ((ModifierNode) this.measurePolicy).node;
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        MeasurePolicyNode policy = this.measurePolicy;
        CoordinatorBase wrappedCoordinator = this.wrapped;
        wrappedCoordinator.getClass();
        return policy.minIntrinsicHeight(this, wrappedCoordinator, i);
    }

    @Override
    public final void placeAt(long j, float f, Function1 function1) {
        // The own position is set first; a shallow placement stops there, without onPlaced or
        // child placement.
        placeSelf(j, f, function1);
        if (this.isShallowPlacing) {
            return;
        }
        onPlaced();
        PlacementNode wrappedNode = this.wrapped;
        wrappedNode.getClass();
        // The wrapped node's flag is saved, overridden with this coordinator's value while
        // children are placed, and restored afterwards.
        boolean previous = wrappedNode.isPlacingForAlignment;
        wrappedNode.isPlacingForAlignment = this.isPlacingForAlignment;
        measureResult().placeChildren();
        wrappedNode.isPlacingForAlignment = previous;
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        MeasurePolicyNode policy = this.measurePolicy;
        CoordinatorBase wrappedCoordinator = this.wrapped;
        wrappedCoordinator.getClass();
        return policy.maxIntrinsicWidth(this, wrappedCoordinator, i);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLineKey alignmentLine) {
        int position;
        NodeWrapperBase wrapper = this.nodeWrapper;
        // With a wrapper, only its cached lines count: a line missing from the map yields
        // Integer.MIN_VALUE rather than a computed position.
        if (wrapper != null) {
            AlignmentLineMap lines = wrapper.alignmentLines;
            int index = lines.indexOf(alignmentLine);
            if (index >= 0) {
                return lines.values[index];
            }
            position = Integer.MIN_VALUE;
        } else {
            position = TypeIndex.alignmentLineOf(this, alignmentLine);
        }
        return position;
    }

    @Override
    public final void performDraw(DrawCanvas canvas, DrawLayer layer) {
        CoordinatorBase wrappedCoordinator = this.wrapped;
        wrappedCoordinator.getClass();
        wrappedCoordinator.draw(canvas, layer);
        // Outline this layout's bounds when the owner shows layout bounds
        if (OwnerLookup.requireOwner(this.layoutNode).getShowLayoutBounds()) {
            CoordinatorBase nodeCoordinator = this.wrapped;
            // No outline when the wrapped coordinator has the same measured size and sits at
            // offset 0, since the rectangle would match its bounds exactly.
            if (nodeCoordinator == null || (SizeCompare.equal(this.measuredSize, nodeCoordinator.measuredSize) && OffsetCompare.equal(nodeCoordinator.position, 0L))) {
                return;
            }
            long j = this.measuredSize;
            // measuredSize packs the width in the high 32 bits and the height in the low 32; the
            // half-pixel inset means a 100x40 size draws from (0.5, 0.5) to (99.5, 39.5), keeping
            // the 1-pixel stroke inside the bounds.
            canvas.drawRect(0.5f, 0.5f, ((int) (j >> 32)) - 0.5f, ((int) (j & 4294967295L)) - 0.5f, boundsPaint);
        }
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        MeasurePolicyNode policy = this.measurePolicy;
        CoordinatorBase wrappedCoordinator = this.wrapped;
        wrappedCoordinator.getClass();
        return policy.maxIntrinsicHeight(this, wrappedCoordinator, i);
    }

    @Override
    public final MeasuredElement measure(long j) {
        // Constraints are stored before the policy measures, and onMeasured runs only after the
        // result is recorded; the coordinator itself is returned as the measured element.
        setConstraints(j);
        MeasurePolicyNode policy = this.measurePolicy;
        CoordinatorBase wrappedCoordinator = this.wrapped;
        wrappedCoordinator.getClass();
        setMeasureResult(policy.measure(this, wrappedCoordinator, j));
        onMeasured();
        return this;
    }
}
