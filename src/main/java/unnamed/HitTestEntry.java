/*
 * Links one callback to a layout node under a pointer id inside a HitTestRegistry. Entries form
 * singly linked chains through next: either stored per pointer id in the registry's IntEntryMap,
 * or in the list rooted at registry.listHead. dispatchMatch turns target offsets into a
 * PositionEvent stamped with the registry's dispatch time and hands it to the callback. remove
 * unlinks the entry from whichever chain holds it and, when it was the last entry for its pointer
 * id, clears flag bits in the node's rect record.
 */
package unnamed;

import androidx.compose.ui.spatial.RectList;
import androidx.compose.ui.node.LayoutNode;

public final class HitTestEntry {
   public HitTestEntry next;
   public long lastMinX;
   public long lastMinY;
   public final HitTestRegistry hitTestMap;
   public final int pointerId;
   public final BringIntoViewNode nodeRef;
   public final LambdaSwitch callback;
   public long lastDispatchTime;

   public HitTestEntry(HitTestRegistry hitTestMap, int pointerId, BringIntoViewNode nodeRef, LambdaSwitch callback) {
      this.hitTestMap = hitTestMap;
      this.pointerId = pointerId;
      this.nodeRef = nodeRef;
      this.callback = callback;
      this.lastDispatchTime = Long.MIN_VALUE;
   }

   public final void dispatchMatch(long targetOffset, long targetMin, long targetMax, long viewportMin, float[] matrix) {
      // The event carries the registry's current dispatch time, not this entry's lastDispatchTime.
      long dispatchTime = this.hitTestMap.dispatchTime;
      BringIntoViewNode node = this.nodeRef;
      LayoutCoordinator lookahead = ListUtils.requireCoordinator(node, 2);
      LayoutNode lookaheadNode = ListUtils.requireLayoutNode(node);
      PositionEvent match;
      // When lookaheadNode.L() is false, no event is built and the callback is skipped.
      if (!lookaheadNode.L()) {
         match = null;
      } else if (lookaheadNode.getOuterCoordinator$ui() != lookahead) {
         // Convert the packed integer offset into packed float coordinates
         long highBits = Float.floatToRawIntBits((int) (targetOffset >> 32));
         // targetOffset packs two ints, x in the high 32 bits and y in the low 32. Each is widened
         // to float and its raw bits are re-packed the same way, because localPositionOf takes
         // packed floats. For example, (3, 5) becomes the bit patterns of 3.0f and 5.0f.
         long packedOffset = Float.floatToRawIntBits((int) (targetOffset & 0xffffffffL)) & 0xffffffffL | highBits << 32;
         long targetPosition = lookahead.position;
         LayoutCoordinator outer = lookaheadNode.getOuterCoordinator$ui();
         // Maps the offset from lookahead's space into the node's outer coordinator, then rounds
         // it back to packed ints.
         long offsetFromRoot = DecoderSupport.roundPackedFloats(outer.localPositionOf(lookahead, packedOffset));
         // In place of targetMin, the second argument is the rounded offset plus
         // lookahead.position, added per half in 32-bit int arithmetic so no carry crosses halves.
         // For example, (10, 20) plus (4, 6) gives (14, 26).
         match = new PositionEvent(offsetFromRoot,
                 0xffffffffL & (int) (offsetFromRoot & 0xffffffffL) + (int) (targetPosition & 0xffffffffL)
                 | (long) ((int) (offsetFromRoot >> 32) + (int) (targetPosition >> 32)) << 32,
                 targetMax, viewportMin, dispatchTime, matrix, node);
      } else {
         // When the outer coordinator is the lookahead coordinator, the offsets pass through
         // unchanged.
         match = new PositionEvent(targetOffset, targetMin, targetMax, viewportMin, dispatchTime, matrix, node);
      }

      if (match == null) {
         return;
      }
      this.callback.invoke(match);
   }

   /**
    * The map chain for pointerId is tried first, then the listHead list; next is cleared whenever
    * the entry is found and unlinked.
    */
   public final void remove() {
      HitTestRegistry registry = this.hitTestMap;
      IntEntryMap entries = (IntEntryMap) registry.entryMap;
      int pointerId = this.pointerId;
      HitTestEntry head = (HitTestEntry) entries.get(pointerId);
      search: {
         if (head != null) {
            // The slot is rewritten with the head it already holds, and then the chain is walked.
            // If this entry isn't in the chain, control breaks out to the listHead search.
            if (head != this) {
               int index = entries.findInsertIndex(pointerId);
               Object[] values = entries.values;
               Object previous = values[index];
               entries.keys[index] = pointerId;
               values[index] = head;
               while (true) {
                  HitTestEntry cursor = head.next;
                  if (cursor == null) {
                     break search;
                  }
                  if (cursor == this) {
                     head.next = this.next;
                     this.next = null;
                     return;
                  }
                  head = cursor;
               }
            }

            // This entry heads its chain, so its successor, if any, becomes the new head stored
            // under pointerId.
            HitTestEntry following = this.next;
            this.next = null;
            if (following != null) {
               int index = entries.findInsertIndex(pointerId);
               Object[] values = entries.values;
               Object previous = values[index];
               entries.keys[index] = pointerId;
               values[index] = following;
               return;
            }
            // Last entry for this pointer id: the slot's value is nulled, and then the node's rect
            // flags may be updated.
            entries.values[entries.findInsertIndex(pointerId)] = null;

            LayoutNode lookaheadNode = ListUtils.requireLayoutNode(this.nodeRef.node);
            if (lookaheadNode.K()) {
               SpatialRects rectManager = OwnerUtils.requireOwner(lookaheadNode).getRectManager();
               if (lookaheadNode.u != -4) {
                  RectList rects = rectManager.rects;
                  // The AND clears bit 63 and bit 60, the zero bits of the mask
                  // 0x6fffffffffffffff, in the long at indexOf(node) + 2.
                  int index = rectManager.indexOf(lookaheadNode);
                  // Clear flag bits on this node's rect entry
                  ((long[]) rects.items)[index + 2] &= 0x6fffffffffffffffL;
                  return;
               }
            }
            return;
         }
      }

      // Fallback for entries not found in the map: the singly linked list rooted at
      // registry.listHead, unlinked while tracking the previous node.
      HitTestEntry cursor = (HitTestEntry) registry.listHead;
      if (cursor == this) {
         registry.listHead = cursor.next;
         this.next = null;
         return;
      }

      HitTestEntry nextEntry = cursor != null ? cursor.next : null;
      while (true) {
         HitTestEntry prev = cursor;
         cursor = nextEntry;
         if (cursor == null) {
            break;
         }
         if (cursor == this) {
            if (prev != null) {
               prev.next = cursor.next;
            }
            this.next = null;
            return;
         }
         nextEntry = cursor.next;
      }
   }
}
