/*
 * Immutable value holding the start and end anchors of a text selection and whether its handles
 * are crossed, with a mask-driven copy helper and equality, hashing and text form built from those
 * three fields.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection.AnchorInfo;

public final class Selection {
    public final boolean handlesCrossed;
    public final AnchorInfo end;
    public final AnchorInfo start;

    public Selection(AnchorInfo start, AnchorInfo end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    /**
     * Mask bit 1 keeps the receiver's start and bit 2 keeps its end, ignoring the passed anchor;
     * handlesCrossed is taken from the argument in every case. E.g. copy(s, a, b, true, 1) gives
     * s.start, b and true.
     */
    public static Selection copy(Selection selection, AnchorInfo start, AnchorInfo end, boolean handlesCrossed, int mask) {
        AnchorInfo start2;
        if ((mask & 1) != 0) {
            start2 = selection.start;
        } else {
            start2 = start;
        }
        AnchorInfo end2;
        if ((mask & 2) != 0) {
            end2 = selection.end;
        } else {
            end2 = end;
        }
        selection.getClass();
        return new Selection(start2, end2, handlesCrossed);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Selection)) {
            return false;
        }
        Selection selection = (Selection) obj;
        if (!EqualityUtils.areEqual(this.start, selection.start)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.end, selection.end)) {
            return false;
        }
        return this.handlesCrossed == selection.handlesCrossed;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (start * 31 + end) * 31 plus the flag's hash, using the same
        // three fields equals compares, so equal selections hash alike.
        return Boolean.hashCode(this.handlesCrossed) + ((this.end.hashCode() + (this.start.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Selection(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", handlesCrossed=");
        return HashUtils.appendAndClose(sb, this.handlesCrossed, ')');
    }
}
