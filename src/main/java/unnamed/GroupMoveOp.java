/*
 * Slot-table operation that moves a later sibling group to the current group's position. It reads
 * an offset from the operation stream and walks that many siblings forward from currentGroup. It
 * then copies the found group's records and slot data into space reserved at the current position
 * and relocates its anchors. Groups are stored as five-int records, so index*5+3 and index*5+4
 * address fields of one record. The table must not be inserting, and each later step reads
 * positions that earlier shifts have already changed, so the steps must run in this order.
 */
package unnamed;

import androidx.compose.runtime.Anchor;
import java.util.ArrayList;

public final class GroupMoveOp extends GroupOperation {
    public static final GroupMoveOp DEFAULT = new GroupMoveOp(1, 0, 2);

    @Override
    public final void applyMove(
            OperationReader intStack, ChangeApplier recursiveChangeApplier,
            SlotTable slotTable, MyCollectionsBinding collectionsAndHelpers, ItemProvider itemProvider
    ) {
        int readInt = intStack.readInt(0);
        if (slotTable.insertCount != 0) {
            ErrorChecks.fail("Cannot move a group while inserting");
        }
        if (readInt < 0) {
            ErrorChecks.fail("Parameter offset is out of bounds");
        }
        // An offset of zero means the target is already the current group, so nothing moves.
        if (readInt != 0) {
            int i = slotTable.currentGroup;
            int i2 = i;
            int i3 = 0;
            // Steps over whole groups by adding each record's field at +3. For example, offset 2,
            // current group 10 and sizes 3 then 1 give i2 = 14.
            while (i3 < readInt) {
                i2 += slotTable.groups[slotTable.groupIndexOf(i2) * 5 + 3];
                // Stepping past currentEnd means the parent has fewer siblings than the offset.
                if (i2 > slotTable.currentEnd) {
                    ErrorChecks.fail("Parameter offset is out of bounds");
                }
                i3++;
            }
            // i4 is the moved group's size in records, and i6 = i2 + i4 is its end before any
            // space is opened.
            int i4 = slotTable.groups[slotTable.groupIndexOf(i2) * 5 + 3];
            int i5 = slotTable.currentSlot;
            int slotIndex = slotTable.slotIndex(slotTable.groupIndexOf(i), slotTable.groups);
            int slotIndex2 = slotTable.slotIndex(slotTable.groupIndexOf(i2), slotTable.groups);
            int i6 = i2 + i4;
            int slotIndex3 = slotTable.slotIndex(slotTable.groupIndexOf(i6), slotTable.groups);
            // i7 counts the slots the moved group owns, from its first slot up to the slot at its
            // end.
            int i7 = slotIndex3 - slotIndex2;
            // Room for the slots and for i4 group records is opened first. After that the source
            // group sits i4 records further on, which is why the copy below reads from i6.
            slotTable.shiftSlots(i7, Math.max(slotTable.currentGroup - 1, 0));
            slotTable.reserveGroups(i4);
            int[] groups = slotTable.groups;
            int groupIndexOf = slotTable.groupIndexOf(i6) * 5;
            // Copies i4 whole five-int records from their shifted place at i6 into the reserved
            // records starting at group i.
            ArrayUtils.copyRange(slotTable.groupIndexOf(i) * 5, groupIndexOf, (i4 * 5) + groupIndexOf, groups, groups);
            if (i7 > 0) {
                Object[] slots = slotTable.slots;
                // The source slots are read at slotIndex2 + i7 because the shift above moved them
                // forward by i7.
                int dataIndex = slotTable.dataIndex(slotIndex2 + i7);
                System.arraycopy(slots, dataIndex, slots, slotIndex, slotTable.dataIndex(slotIndex3 + i7) - dataIndex);
            }
            // i8 is how far each moved group's slot position drops; subtracting it points the
            // copied records at their new slots.
            int i8 = (slotIndex2 + i7) - slotIndex;
            int i9 = slotTable.groupGapStart;
            int i10 = slotTable.groupGapEnd;
            int length = slotTable.slots.length;
            int i11 = slotTable.slotGapStart;
            for (int i12 = i; i12 < i + i4; i12++) {
                int groupIndexOf2 = slotTable.groupIndexOf(i12);
                groups[(groupIndexOf2 * 5) + 4] = SlotTable.clampIndex(SlotTable.clampIndex(slotTable.slotIndex(groupIndexOf2, groups) - i8, i11 < groupIndexOf2 ? 0 : i9, i10, length), slotTable.groupGapStart, slotTable.groupGapEnd, slotTable.slots.length);
            }
            int i14 = i4 + i6;
            int anchorCount = slotTable.anchorCount();
            // Anchors in the moved group's old range [i6, i14) are pulled out in sorted order
            // until one falls outside that range.
            int findAnchorIndex = AnchorUtils.findAnchorIndex(slotTable.anchors, i6, anchorCount);
            ArrayList movedAnchors = new ArrayList();
            if (findAnchorIndex >= 0) {
                while (findAnchorIndex < slotTable.anchors.size()) {
                    Anchor anchor = (Anchor) slotTable.anchors.get(findAnchorIndex);
                    int anchorLocation = slotTable.anchorLocation(anchor);
                    if (anchorLocation < i6 || anchorLocation >= i14) {
                        break;
                    }
                    movedAnchors.add(anchor);
                    slotTable.anchors.remove(findAnchorIndex);
                }
            }
            // i15 moves each anchor back by the distance moved. For example, i = 10 and i6 = 16
            // give -6, so an anchor at 17 ends up at 11.
            int i15 = i - i6;
            int size = movedAnchors.size();
            for (int i16 = 0; i16 < size; i16++) {
                Anchor anchor2 = (Anchor) movedAnchors.get(i16);
                int anchorLocation2 = slotTable.anchorLocation(anchor2) + i15;
                // Locations at or past the group gap are stored as negative offsets from
                // anchorCount, others as plain indexes. Each anchor is then reinserted at its
                // sorted position.
                if (anchorLocation2 >= slotTable.groupGapStart) {
                    anchor2.location = -(anchorCount - anchorLocation2);
                } else {
                    anchor2.location = anchorLocation2;
                }
                ArrayList anchors = slotTable.anchors;
                int findAnchorIndex2 = AnchorUtils.findAnchorIndex(anchors, anchorLocation2, anchorCount);
                anchors.add(findAnchorIndex2, anchor2);
            }
            // Removes the group's old copy; any anchors found there would mean some were missed by
            // the relocation above.
            if (slotTable.removeAnchors(i6, i4)) {
                ErrorChecks.fail("Unexpectedly removed anchors");
            }
            // Uses the slot position saved in i5 before any shifting.
            slotTable.fixGroups(i5, slotTable.currentEnd, i);
            // Slot anchors only need updating when the group actually owned slots.
            if (i7 > 0) {
                slotTable.updateAnchors(slotIndex2 + i7, i7, i6 - 1);
            }
        }
    }

    public GroupMoveOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
