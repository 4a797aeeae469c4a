/*
 * Lazy value that can also provide a TypeSystemAdapter through getGroup.
 */
package unnamed;

import kotlin.Lazy;

public interface PropertySource extends Lazy {
    TypeSystemAdapter getGroup ();
}
