/*
 * Holds an enabled flag fixed at construction, an AtomicReference that starts out holding null,
 * and a float progress state that starts at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ProgressHolder {
    public final boolean enabled;
    public final AtomicReference ref;
    public final FloatStateHolder progress;

    public ProgressHolder(boolean enabled) {
        this.enabled = enabled;
        this.ref = new AtomicReference(null);
        this.progress = new FloatStateHolder(0.0f);
    }
}
