/*
 * Function type returning a float for a given time, with a Compose Density supplied by the caller.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public interface ValueAtTime {
    public abstract float valueAt(long time, Density density);
}
