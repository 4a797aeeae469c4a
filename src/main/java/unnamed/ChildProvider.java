/*
 * A Kotlin sequence that can also return a child sequence for an int.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface ChildProvider extends Sequence {
    Sequence getChild(int i);
}
