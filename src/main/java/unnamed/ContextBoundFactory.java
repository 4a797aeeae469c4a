/*
 * Contract for building a BoundInstance from a Context and InstanceOptions.
 */
package unnamed;

import android.content.Context;

public interface ContextBoundFactory {
    BoundInstance create(Context context, InstanceOptions options);
}
