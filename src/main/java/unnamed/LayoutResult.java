/*
 * Carries the result of a Compose measure pass: the measured width and height, the alignment lines
 * and the placement block, each returned unchanged by its getter. placeChildren does not run the
 * placement block. Instead it passes layout coordinates of the held node's LayoutCoordinator to
 * the rulers callback. It chooses the lookahead coordinates when the measure scope is looking
 * ahead and a lookahead delegate exists, and the regular coordinates otherwise.
 */
package unnamed;

import androidx.compose.ui.node.LookaheadDelegate;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.LayoutNode;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LayoutResult implements MeasureResult {
   public final int width;
   public final int height;
   public final Map alignmentLines;
   public final Function1 placementBlock;
   public final MeasureScope scope;
   public final NodeHolder holder;
   public final Function1 rulers;

   public LayoutResult(int width, int height, Map alignmentLines, Function1 placementBlock, MeasureScope scope, NodeHolder holder, Function1 rulers) {
      this.width = width;
      this.height = height;
      this.alignmentLines = alignmentLines;
      this.placementBlock = placementBlock;
      this.scope = scope;
      this.holder = holder;
      this.rulers = rulers;
   }

   @Override
   public final Map getAlignmentLines() {
      return this.alignmentLines;
   }

   @Override
   public final void placeChildren() {
      LayoutNode layoutNode = this.holder.layoutNode;
      boolean lookingAhead = this.scope.isLookingAhead();
      Function1 callback = this.rulers;
      // In a lookahead pass without a lookahead delegate, control falls through to the regular
      // coordinates below, so the callback runs exactly once in every case.
      if (lookingAhead) {
         LookaheadDelegate lookaheadDelegate = ((LayoutCoordinator) layoutNode.T.d).lookaheadDelegate;
         if (lookaheadDelegate != null) {
            callback.invoke(lookaheadDelegate.coordinates);
            return;
         }
      }

      callback.invoke(((LayoutCoordinator) layoutNode.T.d).coordinates);
   }

   @Override
   public final Function1 getPlacement() {
      return this.placementBlock;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }
}
