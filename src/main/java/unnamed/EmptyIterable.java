/*
 * Shared empty sequence that yields no elements and returns itself for every child index, so
 * nested child lookups stay empty at any depth.
 */
package unnamed;

import java.util.Collections;
import kotlin.sequences.Sequence;
import java.util.Iterator;

public final class EmptyIterable implements Sequence, ChildProvider {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Sequence getChild(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return Collections.emptyIterator();
    }
}
