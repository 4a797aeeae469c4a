/*
 * One Comparator whose type, fixed at construction, selects an ordering for types 0 to 21, with a
 * default for any other value. Each case casts both arguments to its own element type, so an
 * instance only works on that type. Cases 0, 1, 2, 3, 19 and 20 sort descending by comparing the
 * second argument with the first. Case 7 builds fresh type-9 and type-10 comparators to find each
 * list's best RouteOption.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        switch (this.type) {
            case 0:
                // Descending by sortKey.
                return ObjectUtils.compare(((SortItem) obj2).sortKey, ((SortItem) obj).sortKey);
            case 1:
                // More set bits come first. For example, compare(7, 8) gives bitCount(8) -
                // bitCount(7) = 1 - 3 = -2, so 7 sorts first.
                return Integer.bitCount(((Integer) obj2).intValue()) - Integer.bitCount(((Integer) obj).intValue());
            case 2:
                return Integer.compare(((Format) obj2).rank, ((Format) obj).rank);
            case 3:
                return Integer.compare(((OrderedItem) obj2).order, ((OrderedItem) obj).order);
            case 4:
                // Lists are compared by their first Candidate only.
                return ((Candidate) ((List) obj).get(0)).compareWith((Candidate) ((List) obj2).get(0));
            case 5:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // -1 sorts before every other value and equals itself, and other values ascend by
                // subtraction. For example, (-1, 4) gives -1 and (3, 9) gives -6.
                if (num.intValue() == -1) {
                    return num2.intValue() != -1 ? -1 : 0;
                } else if (num2.intValue() == -1) {
                    return 1;
                } else {
                    return num.intValue() - num2.intValue();
                }
            case 6:
                return Integer.compare(((Lane) ((List) obj).get(0)).index, ((Lane) ((List) obj2).get(0)).index);
            case 7:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Lists are ordered by their best option under type 9, then by size, then by their
                // best option under type 10, with that last pair compared by a type-10 comparator.
                return ComparisonChain.start(RouteOption.compareOptions((RouteOption) Collections.max(list, new SortComparator(9)), (RouteOption) Collections.max(list2, new SortComparator(9)))).compareInts(list.size(), list2.size()).compareWith((RouteOption) Collections.max(list, new SortComparator(10)), (RouteOption) Collections.max(list2, new SortComparator(10)), new SortComparator(10)).result();
            case 8:
                // Collections.max uses Score's natural order, and the two maxima are then compared
                // with compareScore.
                return ((Score) Collections.max((List) obj)).compareScore((Score) Collections.max((List) obj2));
            case 9:
                return RouteOption.compareOptions((RouteOption) obj, (RouteOption) obj2);
            case 10:
                RouteOption routeOption3 = (RouteOption) obj;
                RouteOption routeOption4 = (RouteOption) obj2;
                boolean z3 = routeOption3.pinned;
                int alternativeRenderCount = routeOption3.alternativeRenderCount;
                Order build2;
                // Only the first option's pinned and reversed flags choose the order:
                // DEFAULT_ORDER when both are set, otherwise its reverse. That order applies to
                // hasNavigableRoute and alternativeRenderCount.
                if (z3 && routeOption3.reversed) {
                    build2 = SortOptions.DEFAULT_ORDER;
                } else {
                    build2 = SortOptions.DEFAULT_ORDER.reversed();
                }
                // Throws NullPointerException when the first option's source is null.
                routeOption3.source.getClass();
                boolean z4 = routeOption3.sequence;
                boolean z5 = routeOption4.sequence;
                ComparisonChain2 comparisonChain22 = ComparisonChain2.START.compareValues(z4, z5).compareWith(routeOption3.hasNavigableRoute, routeOption4.hasNavigableRoute, build2);
                // Priority scores are compared only when the first option has both priorityValid
                // and priorityAllowed. Otherwise that step is skipped and isTrustedRoute decides
                // next.
                return (routeOption3.priorityValid && routeOption3.priorityAllowed ? comparisonChain22.compareInts(routeOption3.priorityScore, routeOption4.priorityScore) : comparisonChain22).compareValues(routeOption3.isTrustedRoute, routeOption4.isTrustedRoute).compareWith(alternativeRenderCount, routeOption4.alternativeRenderCount, build2).result();
            case 11:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays come first. Equal lengths are compared byte by byte as signed
                // values, so {1, 2} against {1, 5} gives -3.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i3 = 0; i3 < bArr.length; i3++) {
                    if (bArr[i3] != bArr2[i3]) {
                        return bArr[i3] - bArr2[i3];
                    }
                }
                return 0;
            case 12:
                return ObjectUtils.compare(((Entry) obj).key, ((Entry) obj2).key);
            case 13:
                SpanItem spanItem = (SpanSegment) obj;
                SpanItem spanItem2 = (SpanSegment) obj2;
                // Shorter segments, measured as end minus start, come first.
                return (spanItem.end - spanItem.start) - (spanItem2.end - spanItem2.start);
            case 14:
                LayoutNode layoutNode = (LayoutNode) obj;
                LayoutNode layoutNode2 = (LayoutNode) obj2;
                float f = layoutNode.U.p.R;
                float f2 = layoutNode2.U.p.R;
                return f == f2 ? ObjectUtils.compare(layoutNode.x(), layoutNode2.x()) : Float.compare(f, f2);
            case 15:
                return ObjectUtils.compare(((SortableItem) obj).key, ((SortableItem) obj2).key);
            case 16:
                // The delegated function's result is converted to an int.
                return ((Number) CompareHolder.function.invoke(obj, obj2)).intValue();
            case 17:
                return ((SizedItem) obj).size - ((SizedItem) obj2).size;
            case 18:
                return Float.compare(((SizedItem) obj).weight, ((SizedItem) obj2).weight);
            case 19:
                ScoredItem scoredItem = (ScoredItem) obj;
                ScoredItem scoredItem2 = (ScoredItem) obj2;
                // Higher score comes first, with ties broken by label and then sortName, both
                // ascending.
                i = Integer.compare(scoredItem2.score, scoredItem.score);
                if (i == 0 && (i = (scoredItem.label.compareTo(scoredItem2.label))) == 0) {
                    return scoredItem.sortName.compareTo(scoredItem2.sortName);
                }
                return i;
            case 20:
                ScoredItem scoredItem3 = (ScoredItem) obj;
                ScoredItem scoredItem4 = (ScoredItem) obj2;
                // Higher priority comes first, and label and sortName are also compared in
                // reverse, so every key descends.
                i = Integer.compare(scoredItem4.priority, scoredItem3.priority);
                if (i == 0 && (i = (scoredItem4.label.compareTo(scoredItem3.label))) == 0) {
                    return scoredItem4.sortName.compareTo(scoredItem3.sortName);
                }
                return i;
            case 21:
                return Integer.compare(((Ranked) obj).info.index, ((Ranked) obj2).info.index);
            default:
                // Any type outside 0 to 21 orders TimedItem by ascending timestamp.
                return Long.compare(((TimedItem) obj).timestamp, ((TimedItem) obj2).timestamp);
        }
    }
}
