/*
 * Holds many unrelated orderings in one Comparator; the selector picks one, and each case casts
 * both arguments to the type it expects. The six public constants cover selectors 0 to 5; other
 * selectors are reached only by constructing an instance with that number. The orderings include
 * focus-tree position, window-bounds sorts in both horizontal directions, node-kind ranking,
 * layout-node depth, list and string keys, view elevation, and pane priority. Selectors with no
 * case fall to the default, which compares Map.Entry string keys. Objects of the wrong type for
 * the selector throw ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.node.LayoutNode;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.galileo.models.FolderItem;

import globus.glmap.GLMapStorageFile;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderedComparator implements Comparator {
    public final int selector;
    public static final OrderedComparator FOCUS_NODE_ORDER = new OrderedComparator(0);
    public static final OrderedComparator BOUNDS_ASCENDING = new OrderedComparator(1);
    /**
     * Selector 2 compares TransformableNode values by getRank and name; NamedItem values are
     * handled by selector 25.
     */
    public static final OrderedComparator NAMED_ITEM_ORDER = new OrderedComparator(2);
    public static final OrderedComparator LAYOUT_NODE_DEPTH = new OrderedComparator(3);
    public static final OrderedComparator BOUNDS_DESCENDING = new OrderedComparator(4);
    public static final OrderedComparator BOUNDS_SIZE_ORDER = new OrderedComparator(5);

    public OrderedComparator(int selector) {
        this.selector = selector;
    }

    /**
     * Ranks node kinds for selector 2: placeholder 8, RootNode 7, MemberNode 6 without a target or
     * 5 with one, ScopedNode 4 or 3 likewise, ShapeNode 2, PlainNode 1, anything else 0; the
     * placeholder test runs first and overrides the type checks.
     */
    public static int getRank(TransformableNode transformableNode) {
        if (NodeUtils.isPlaceholder(transformableNode)) {
            return 8;
        }
        if (transformableNode instanceof RootNode) {
            return 7;
        }
        if (transformableNode instanceof MemberNode) {
            return ((MemberNode) transformableNode).getTarget() == null ? 6 : 5;
        } else if (transformableNode instanceof ScopedNode) {
            return ((ScopedNode) transformableNode).getTarget() == null ? 4 : 3;
        } else if (transformableNode instanceof ShapeNode) {
            return 2;
        } else {
            if (transformableNode instanceof PlainNode) {
                return 1;
            }
            return 0;
        }
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                Cacheable leftFocus = (Cacheable) obj;
                Cacheable rightFocus = (Cacheable) obj2;
                // When both are focus nodes, tree position decides; when only one is, it sorts
                // first; when neither is, they tie.
                if (FocusUtils.isFocusNode(leftFocus) && FocusUtils.isFocusNode(rightFocus)) {
                    LayoutNode leftNode = ListUtils.toLayoutNode(leftFocus);
                    LayoutNode rightNode = ListUtils.toLayoutNode(rightFocus);
                    if (!ObjectUtils.areEqual(leftNode, rightNode)) {
                        // Ancestor chains, root first
                        LayoutNode[] leftAncestors = new LayoutNode[16];
                        int leftCount = 0;
                        // Each step shifts the array right by one and puts the node at index 0
                        // before moving up via w(), so index 0 ends as the root; the array doubles
                        // when full, for example from 16 to 32 on the 17th node.
                        while (leftNode != null) {
                            int needed = leftCount + 1;
                            if (leftAncestors.length < needed) {
                                LayoutNode[] grown = new LayoutNode[Math.max(needed, leftAncestors.length * 2)];
                                System.arraycopy(leftAncestors, 0, grown, 0, leftAncestors.length);
                                leftAncestors = grown;
                            }
                            if (leftCount != 0) {
                                System.arraycopy(leftAncestors, 0, leftAncestors, 0 + 1, leftCount + 0);
                            }
                            leftAncestors[0] = leftNode;
                            leftCount++;
                            leftNode = leftNode.w();
                        }
                        LayoutNode[] rightAncestors = new LayoutNode[16];
                        int rightCount = 0;
                        while (rightNode != null) {
                            int needed = rightCount + 1;
                            if (rightAncestors.length < needed) {
                                LayoutNode[] grown = new LayoutNode[Math.max(needed, rightAncestors.length * 2)];
                                System.arraycopy(rightAncestors, 0, grown, 0, rightAncestors.length);
                                rightAncestors = grown;
                            }
                            if (rightCount != 0) {
                                System.arraycopy(rightAncestors, 0, rightAncestors, 0 + 1, rightCount + 0);
                            }
                            rightAncestors[0] = rightNode;
                            rightCount++;
                            rightNode = rightNode.w();
                        }
                        // Compares the chains index by index from the root; at the first index
                        // where they differ, the x() values of those two nodes decide. If one node
                        // is an ancestor of the other, every shared index matches, so the warning
                        // is logged and 0 returned.
                        int min = Math.min(leftCount - 1, rightCount - 1);
                        if (min >= 0) {
                            int index = 0;
                            while (true) {
                                if (!ObjectUtils.areEqual(leftAncestors[index], rightAncestors[index])) {
                                    return ObjectUtils.compareValues(leftAncestors[index].x(), rightAncestors[index].x());
                                }
                                if (index == min) {
                                    break;
                                }
                                index++;
                            }
                        }
                        Logger2.warn("Could not find a common ancestor between the two FocusModifiers.");
                    }
                    return 0;
                } else if (FocusUtils.isFocusNode(leftFocus)) {
                    return -1;
                } else {
                    if (FocusUtils.isFocusNode(rightFocus)) {
                        return 1;
                    }
                    return 0;
                }
            case 1:
                SemanticsNode leftSemantics = (SemanticsNode) obj;
                SemanticsNode rightSemantics = (SemanticsNode) obj2;
                Bounds leftBounds = leftSemantics.getBoundsInWindow();
                Bounds rightBounds = rightSemantics.getBoundsInWindow();
                // Selector 1 orders by left edge, then top, bottom and right, all ascending; lefts
                // 10 and 20 put the first node first whatever the other edges are.
                int compare = Float.compare(leftBounds.left, rightBounds.left);
                if (compare == 0 && (compare = Float.compare(leftBounds.top, rightBounds.top)) == 0 && (compare = Float.compare(leftBounds.bottom, rightBounds.bottom)) == 0) {
                    return Float.compare(leftBounds.right, rightBounds.right);
                }
                return compare;
            case 2:
                TransformableNode leftDescriptor = (TransformableNode) obj;
                TransformableNode rightDescriptor = (TransformableNode) obj2;
                // Subtracting the left rank from the right puts higher ranks first: RootNode (7)
                // against PlainNode (1) gives 1 - 7 = -6; equal ranks fall back to name order,
                // except that two placeholders tie.
                int rank = getRank(rightDescriptor) - getRank(leftDescriptor);
                if (rank == 0) {
                    if (NodeUtils.isPlaceholder(leftDescriptor) && NodeUtils.isPlaceholder(rightDescriptor)) {
                        rank = 0;
                    } else {
                        rank = leftDescriptor.getName().value.compareTo(rightDescriptor.getName().value);
                    }
                }
                if (rank != 0) {
                    return rank;
                }
                return 0;
            case 3:
                LayoutNode leftLayout = (LayoutNode) obj;
                LayoutNode rightLayout = (LayoutNode) obj2;
                // Selector 3 puts larger D first and breaks ties by hash code; selector 16 does
                // the same with D ascending.
                int depthOrder = ObjectUtils.compareValues(rightLayout.D, leftLayout.D);
                return depthOrder == 0 ? ObjectUtils.compareValues(leftLayout.hashCode(), rightLayout.hashCode()) : depthOrder;
            case 4:
                SemanticsNode rtlLeft = (SemanticsNode) obj;
                SemanticsNode rtlRight = (SemanticsNode) obj2;
                Bounds rtlLeftBounds = rtlLeft.getBoundsInWindow();
                Bounds rtlRightBounds = rtlRight.getBoundsInWindow();
                // Selector 4 mirrors selector 1 horizontally: right edge descending, then top and
                // bottom ascending, then left descending.
                int rtlCompare = Float.compare(rtlRightBounds.right, rtlLeftBounds.right);
                if (rtlCompare == 0 && (rtlCompare = Float.compare(rtlLeftBounds.top, rtlRightBounds.top)) == 0 && (rtlCompare = Float.compare(rtlLeftBounds.bottom, rtlRightBounds.bottom)) == 0) {
                    return Float.compare(rtlRightBounds.left, rtlLeftBounds.left);
                }
                return rtlCompare;
            case 5:
                AnalyticsPair leftPair = (AnalyticsPair) obj;
                AnalyticsPair rightPair = (AnalyticsPair) obj2;
                // Selector 5 compares the Bounds in each pair's first field: top, then bottom.
                int topCompare = Float.compare(((Bounds) leftPair.first).top, ((Bounds) rightPair.first).top);
                return topCompare == 0 ? Float.compare(((Bounds) leftPair.first).bottom, ((Bounds) rightPair.first).bottom) : topCompare;
            case 6:
                // Selectors 6 and 7 are identical: ascending TrackPosition.position.
                return Integer.valueOf(((TrackPosition) obj).position).compareTo(Integer.valueOf(((TrackPosition) obj2).position));
            case 7:
                return Integer.valueOf(((TrackPosition) obj).position).compareTo(Integer.valueOf(((TrackPosition) obj2).position));
            case 8:
                byte[] leftBytes = (byte[]) obj;
                byte[] rightBytes = (byte[]) obj2;
                // Shorter arrays sort first; the difference cannot overflow because both lengths
                // lie between 0 and Integer.MAX_VALUE.
                return leftBytes.length - rightBytes.length;
            case 9:
                // Selectors 9 and 10 are identical and compare each item's first value by its
                // string form, passing null when that value is null; each item needs at least one
                // value.
                Object leftValue = ((ListItem) obj).values.get(0);
                String leftText = leftValue != null ? leftValue.toString() : null;
                Object rightValue = ((ListItem) obj2).values.get(0);
                return ObjectUtils.compareNullable(leftText, rightValue != null ? rightValue.toString() : null);
            case 10:
                Object firstValue = ((ListItem) obj).values.get(0);
                String firstText = firstValue != null ? firstValue.toString() : null;
                Object secondValue = ((ListItem) obj2).values.get(0);
                return ObjectUtils.compareNullable(firstText, secondValue != null ? secondValue.toString() : null);
            case 11:
                String leftString = (String) obj;
                String rightString = (String) obj2;
                // Selector 11 skips the first four characters, and from index 4 on, the first
                // differing char decides: "abcdX1" against "wxyzX2" gives -1. If no char differs,
                // the shorter string comes first, so strings of length four or less compare only
                // by length.
                int minLength = Math.min(leftString.length(), rightString.length());
                for (int index = 4; index < minLength; index++) {
                    char leftChar = leftString.charAt(index);
                    char rightChar = rightString.charAt(index);
                    if (leftChar != rightChar) {
                        return ObjectUtils.compareValues(leftChar, rightChar) < 0 ? -1 : 1;
                    }
                }
                int leftLength = leftString.length();
                int rightLength = rightString.length();
                if (leftLength == rightLength) {
                    return 0;
                }
                return leftLength < rightLength ? -1 : 1;
            case 12:
                // Selectors 12 and 27 are identical: they compare the looked-up value of each
                // ShapeNode, which must be Comparable.
                return ((Comparable) NodeLookup.lookup((ShapeNode) obj).getValue()).compareTo(NodeLookup.lookup((ShapeNode) obj2).getValue());
            case 13:
                // Selector 13 orders disabled items before enabled ones, as false sorts before
                // true.
                return Boolean.valueOf(((FlagItem) obj).enabled).compareTo(((FlagItem) obj2).enabled);
            case 14:
                View leftView = (View) obj;
                View rightView = (View) obj2;
                WeakHashMap tags = ViewCompatStorage.tags;
                // Selector 14 puts higher elevation Z first; equal Z ties.
                float leftZ = leftView.getZ();
                float rightZ = rightView.getZ();
                if (leftZ > rightZ) {
                    return -1;
                }
                return leftZ < rightZ ? 1 : 0;
            // case 15 (backup files, newest first) moved to BackupDateComparator.
            case 16:
                LayoutNode leftLayoutNode = (LayoutNode) obj;
                LayoutNode rightLayoutNode = (LayoutNode) obj2;
                int order = ObjectUtils.compareValues(leftLayoutNode.D, rightLayoutNode.D);
                return order == 0 ? ObjectUtils.compareValues(leftLayoutNode.hashCode(), rightLayoutNode.hashCode()) : order;
            case 20:
                // Selector 20 puts constructors with more parameters first, because the operands
                // are swapped.
                return Integer.valueOf(((Constructor) obj2).getParameterTypes().length).compareTo(Integer.valueOf(((Constructor) obj).getParameterTypes().length));
            case 21:
                PaneState leftPane = (PaneState) obj;
                PaneState rightPane = (PaneState) obj2;
                // Selector 21 puts panes with a view before panes without one. When both have a
                // view or both lack one, pinned panes come first, then higher priority, then lower
                // order. A left pane with a view against one without returns -1.
                RecyclerView paneView = leftPane.view;
                int leftDetached = paneView == null ? 1 : 0;
                int rightDetached = rightPane.view == null ? 1 : 0;
                if (leftDetached != rightDetached) {
                    if (paneView == null) {
                        return 1;
                    }
                } else {
                    boolean leftPinned = leftPane.pinned;
                    if (leftPinned == rightPane.pinned) {
                        int priorityDiff = rightPane.priority - leftPane.priority;
                        if (priorityDiff != 0) {
                            return priorityDiff;
                        }
                        int orderDiff = leftPane.order - rightPane.order;
                        return orderDiff != 0 ? orderDiff : 0;
                    } else if (!leftPinned) {
                        return 1;
                    }
                }
                return -1;
            case 22:
                Charset leftCharset = (Charset) obj;
                CharBuffer emptyBuffer = CharBuffers.EMPTY;
                // Selector 22 compares canonical charset names in String order.
                String leftName = leftCharset.name();
                Charset rightCharset = (Charset) obj2;
                String rightName = rightCharset.name();
                return leftName.compareTo(rightName);
            case 23:
                // Selector 23 puts the larger Float in second first, because the operands are
                // swapped.
                return ObjectUtils.compareNullable((Float) ((AnalyticsPair) obj2).second, (Float) ((AnalyticsPair) obj).second);
            case 24:
                // Selectors 24 and 25 order by name, with nulls handled by compareNullable.
                return ObjectUtils.compareNullable(((Method) obj).getName(), ((Method) obj2).getName());
            case 25:
                return ObjectUtils.compareNullable(((NamedItem) obj).getName(), ((NamedItem) obj2).getName());
            case 26:
                Attribute leftAttribute = (Attribute) obj;
                Attribute rightAttribute = (Attribute) obj2;
                Registry registry = PropertyOwner.REGISTRY;
                // Selector 26 counts a null result as a tie.
                Integer attributeOrder = Comparisons.compareValues(leftAttribute, rightAttribute);
                return attributeOrder != null ? attributeOrder.intValue() : 0;
            case 27:
                return ((Comparable) NodeLookup.lookup((ShapeNode) obj).getValue()).compareTo(NodeLookup.lookup((ShapeNode) obj2).getValue());
            case 28:
                // Selector 28 uses natural ordering; both objects must be mutually Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            default:
                // Every other selector, including 15 and 17 to 19, compares Map.Entry keys cast to
                // String.
                return ObjectUtils.compareNullable((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
        }
    }
}
