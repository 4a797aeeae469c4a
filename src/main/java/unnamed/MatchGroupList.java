/*
 * A read-only List view over one source, chosen by kind: either the capture groups of a regex
 * match or another list read through reversed indices. Element reads and the size both switch on
 * kind and read the source directly. The other operations reuse BookmarkList behaviour or return a
 * ReversedListIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Lista de los grupos de una coincidencia (kind 0) o vista invertida de una lista (kind 1).
 */
public final class MatchGroupList extends BookmarkList {
    public final int kind;
    public final Object source;

    /**
     * For the reversed view, getClass() rejects a null list.
     */
    public MatchGroupList(List source) {
        super(0);
        this.kind = 1;
        source.getClass();
        this.source = source;
    }


    public MatchGroupList(RegexMatch source) {
        super(0);
        this.kind = 0;
        this.source = source;
    }

    @Override
    public boolean contains(Object o) {
        switch (kind) {
            case 0:
                // get only ever returns Strings, so any other object is reported absent without
                // searching.
                return !(o instanceof String) ? false : super.contains((String) o);
            default:
                return super.contains(o);
        }
    }

    @Override
    public final Object get(int i) {
        switch (kind) {
            case 0:
                String m = ((RegexMatch) this.source).matcher.group(i);
                // Matcher.group returns null for a group that did not take part in the match, and
                // that null is turned into an empty string.
                return m != null ? m : "";
            default:
                // The index is translated by CollectionUtils2.reverseIndex before the source list
                // is read.
                return ((List) this.source).get(CollectionUtils2.reverseIndex(i, this));
        }
    }

    @Override
    public int indexOf(Object o) {
        switch (kind) {
            case 0:
                return !(o instanceof String) ? -1 : super.indexOf((String) o);
            default:
                return super.indexOf(o);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object o) {
        switch (kind) {
            case 0:
                return !(o instanceof String) ? -1 : super.lastIndexOf((String) o);
            default:
                return super.lastIndexOf(o);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (kind) {
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (kind) {
            case 1:
                return new ReversedListIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }

    @Override
    public final int getMSize2() {
        switch (kind) {
            case 0:
                // Group 0, the whole match, is counted as well, so a pattern with two groups gives
                // size 3.
                return ((RegexMatch) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

}
