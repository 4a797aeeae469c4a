/*
 * Orders accessibility nodes in reading order by their bounds: rows by top edge, then by
 * horizontal position, with left and right mirrored when isRtl. Each compare refills the two
 * scratch Rects held in fields.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectRowComparator implements Comparator {
    public final Rect tmpRect1;
    public final Rect tmpRect2;
    public final boolean isRtl;
    public final BoundsAdapter owner;

    public RectRowComparator(boolean isRtl, BoundsAdapter owner) {
        this.tmpRect1 = new Rect();
        this.tmpRect2 = new Rect();
        this.isRtl = isRtl;
        this.owner = owner;
    }

    // Orders by top, then left (mirrored for RTL), then bottom, then right (mirrored for RTL).
    @Override
    public final int compare(Object obj1, Object obj2) {
        ((NodeBoundsAdapter) this.owner).getClass();
        Rect first = this.tmpRect1;
        ((AccessibilityNodeWrapper) obj1).getBounds(first);
        ((NodeBoundsAdapter) this.owner).getClass();
        Rect second = this.tmpRect2;
        ((AccessibilityNodeWrapper) obj2).getBounds(second);
        if (first.top < second.top) {
            return -1;
        }
        if (first.top > second.top) {
            return 1;
        }
        // Example: with equal tops, a node at left 50 sorts before one at left 10 in RTL, and
        // after it in LTR.
        if (first.left < second.left) {
            if (!this.isRtl) {
                return -1;
            }
        } else if (first.left > second.left) {
            if (this.isRtl) {
                return -1;
            }
        } else {
            // When the left edges are the same, the box with the smaller bottom comes first, and
            // after that the right edge decides.
            if (first.bottom < second.bottom) {
                return -1;
            }
            if (first.bottom <= second.bottom) {
                if (first.right < second.right) {
                    if (!this.isRtl) {
                        return -1;
                    }
                } else {
                    if (first.right <= second.right) {
                        // Only identical bounds compare as equal.
                        return 0;
                    }
                    if (this.isRtl) {
                        return -1;
                    }
                }
            }
        }
        return 1;
    }
}
