/*
 * Implements DrawScope2 by forwarding drawing, size and unit conversion to one PaintingDrawScope,
 * and adds drawing driven by a chain of nodes. drawWithNode points the shared draw context at a
 * given canvas, size, layer and coordinator, records the node as currentNode, runs the node's
 * onResult with this delegate, then puts the previous context back. drawNodeContent, called from
 * within that onResult, draws what follows the current node: the next child or delegate nodes with
 * kind bit 4, or else a coordinator. currentNode is the state linking the two calls.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import org.jetbrains.annotations.NotNull;

public final class DrawScopeDelegate implements DrawScope2 {

    public final PaintingDrawScope scope;

    /**
     * Node whose drawing is in progress; drawNodeContent throws while it is null.
     */
    public ResultCallback3 currentNode;

    public DrawScopeDelegate() {
        PaintingDrawScope drawScope = new PaintingDrawScope();
        scope = drawScope;
    }

    @Override
    public final void drawCircle(float radius, long color, long center) {
        scope.drawCircle(radius, color, center);
    }

    @Override
    public final void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, StrokeStyle style) {
        this.scope.drawArc(color, startAngle, sweepAngle, topLeft, size, style);
    }

    @Override
    public final void drawLine(long color, long start, long end, float strokeWidth, int cap) {
        this.scope.drawLine(color, start, end, strokeWidth, cap);
    }

    @Override
    public final void drawRoundRect(long color, long topLeft, long size, long cornerRadius, StrokeStyle style) {
        this.scope.drawRoundRect(color, topLeft, size, cornerRadius, style);
    }

    @Override
    public final long getSize() {
        return scope.getSize();
    }

    public final void drawNodeContent() {
        PaintingDrawScope scope = this.scope;
        DrawContextHolder drawContext = scope.drawContext;
        Canvas2 canvas = scope.drawContext.getCanvas();
        ResultCallback3 current = this.currentNode;
        if (current == null) {
            // Reached when drawNodeContent runs with no node drawing, e.g. from a captured scope
            // called after drawWithNode has returned.
            throw Errors.newError("Attempting to drawContent for a `null` node. " +
                    "This usually means that a call to ContentDrawScope#drawContent() " +
                    "has been captured inside a lambda, " +
                    "and is being invoked outside of the draw pass. " +
                    "Capturing the scope this way is unsupported " +
                    "- if you are trying to record drawContent with " +
                    "graphicsLayer.record(), make sure you are using " +
                    "the GraphicsLayer#record function within DrawScope, " +
                    "instead of the member function on GraphicsLayer.");
        }
        ChainNode node = (ChainNode) current;
        ChainNode child = node.self.child;
        // finds the next child with kind 4, stopping at one with kind 2
        findChild:
        {
            // The walk runs only if child.childKinds has bit 4; bit 2 is checked first, so a node
            // with bit 2 ends the search with no result even when it also has bit 4.
            if (child != null && (child.childKinds & 4) != 0) {
                for (; child != null; child = child.child) {
                    int kinds = child.kinds;
                    if ((kinds & 2) != 0) {
                        break;
                    }
                    if ((kinds & 4) != 0) {
                        break findChild;
                    }
                }
            }
            child = null;
        }
        // A found node is drawn together with any draw nodes it delegates to; with none found,
        // drawing falls back to a coordinator below.
        if (child != null) {
            GrowableArray stack = null;
            while (child != null) {
                // Each draw node is drawn by the shared draw scope of its layout node's owner, on
                // the same canvas and layer, at its coordinator's measured size.
                if (child instanceof ResultCallback3) {
                    ResultCallback3 drawNode = (ResultCallback3) child;
                    DrawLayer layer = (DrawLayer) drawContext.layer;
                    DrawCoordinator coordinator = ListUtils.coordinatorOf(drawNode, 4);
                    long size = ListUtils.toSize(coordinator.measuredSize);
                    LayoutNode layoutNode = coordinator.layoutNode;
                    NodeOwners.require(layoutNode).getSharedDrawScope().drawWithNode(canvas, size, coordinator, drawNode, layer);
                } else if ((child.kinds & 4) != 0 && child instanceof DelegatorNode) {
                    ChainNode delegate = ((DelegatorNode) child).delegate;
                    int count = 0;
                    for (; delegate != null; delegate = delegate.child) {
                        if ((delegate.kinds & 4) != 0) {
                            if (++count == 1) {
                                child = delegate;
                            } else {
                                if (stack == null) {
                                    stack = new GrowableArray(new ChainNode[16]);
                                }
                                if (child != null) {
                                    stack.add(child);
                                    child = null;
                                }
                                stack.add(delegate);
                            }
                        }
                    }
                    // Exactly one match continues with it; zero matches fall through to take the
                    // next stacked node.
                    if (count == 1) {
                        continue;
                    }
                }
                // The loop ends when popNode returns null.
                child = ListUtils.popNode(stack);
            }
            return;
        }
        DrawCoordinator coordinator = ListUtils.coordinatorOf(current, 4);
        // When the current node is the coordinator's tail node, the following coordinator is drawn
        // instead.
        if (coordinator.getTailNode() == node.self) {
            coordinator = coordinator.next;
        }
        // Draws on the current canvas and the layer held in the draw context.
        coordinator.draw(canvas, (DrawLayer) drawContext.layer);
    }

    @Override
    public final void drawImage(
            @NotNull ImageData image,
            long srcOffset,
            long srcSize,
            long dstSize,
            float alpha,
            @NotNull ColorFilterRef colorFilter,
            int blendMode
    ) {
        this.scope.drawImage(image, srcOffset, srcSize, dstSize, alpha, colorFilter, blendMode);
    }

    @Override
    public final void drawRect(int mode, long color, long topLeft, long size) {
        this.scope.drawRect(mode, color, topLeft, size);
    }

    @Override
    public final void drawOutline(@NotNull ShapePath path, long color, @NotNull StrokeStyle style) {
        this.scope.drawOutline(path, color, style);
    }

    public final void drawWithNode(
            Canvas2 canvas,
            long size,
            DrawCoordinator coordinator,
            ResultCallback3 node,
            DrawLayer layer
    ) {
        // Saving the previous node and context values lets calls nest: an inner drawWithNode hands
        // the outer state back when it returns.
        ResultCallback3 previousNode = this.currentNode;
        this.currentNode = node;
        LayoutDir direction = coordinator.layoutNode.N;
        DrawContextHolder drawContext = this.scope.drawContext;
        DensityConverter previousDensity = drawContext.getDensity();
        LayoutDir previousDirection = drawContext.getLayoutDirection();
        Canvas2 previousCanvas = drawContext.getCanvas();
        long previousSize = drawContext.getSize();
        DrawLayer previousLayer = (DrawLayer) drawContext.layer;
        // The coordinator itself serves as the density source while the node draws.
        drawContext.setDensity(coordinator);
        drawContext.setLayoutDirection(direction);
        drawContext.setCanvas(canvas);
        drawContext.setSize(size);
        drawContext.layer = layer;
        // save here and restore in finally keep canvas changes made by the node from reaching
        // later drawing, even if onResult throws.
        canvas.save();

        try {
            node.onResult(this);
        } finally {
            canvas.restore();
            drawContext.setDensity(previousDensity);
            drawContext.setLayoutDirection(previousDirection);
            drawContext.setCanvas(previousCanvas);
            drawContext.setSize(previousSize);
            drawContext.layer = previousLayer;
        }

        this.currentNode = previousNode;
    }

    @Override
    public final float pxToDp(float px) {
        // E.g. 30 px at density 3 gives 10.
        return px / this.scope.getDensity();
    }

    @Override
    public final float dpToPx(float dp) {
        // E.g. 10 at density 3 gives 30 px.
        return this.scope.getDensity() * dp;
    }

    @Override
    public final int roundToPx(float f) {
        return scope.roundToPx(f);
    }

    @Override
    public final float pxToDpInt(int px) {
        return scope.pxToDpInt(px);
    }

    @Override
    public final long dpSizeToPx(long dpSize) {
        return scope.dpSizeToPx(dpSize);
    }

    @Override
    public final long pxSizeToDp(long pxSize) {
        return scope.pxSizeToDp(pxSize);
    }

    @Override
    public final float getDensity() {
        return scope.getDensity();
    }

    @Override
    public final long dpToSp(float dp) {
        return scope.dpToSp(dp);
    }

    @Override
    public final long toSp(float value) {
        return scope.toSp(value);
    }

    @Override
    public final float spToPx(long sp) {
        return scope.spToPx(sp);
    }

    @Override
    public final float spToDp(long sp) {
        return scope.spToDp(sp);
    }

    @Override
    public final void drawPath(@NotNull ShapePath path, @NotNull PaintBrush brush, float alpha, @NotNull StrokeStyle style, int blendMode) {
        this.scope.drawPath(path, brush, alpha, style, blendMode);
    }

    @NotNull
    @Override
    public final LayoutDir getLayoutDirection() {
        // Read from drawParams rather than from drawContext, which drawWithNode changes.
        return this.scope.drawParams.layoutDirection;
    }

    @NotNull
    @Override
    public final DrawContextHolder getDrawContext() {
        return this.scope.drawContext;
    }

    @Override
    public final long getCenter() {
        return this.scope.getCenter();
    }

    @Override
    public final float getFontScale() {
        return this.scope.getFontScale();
    }
}
