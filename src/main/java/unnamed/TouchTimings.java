/*
 * Holds the platform tap timeout, read once when the class loads, and zero flags.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class TouchTimings {
    public static final long   TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public static final int    DEFAULT_FLAGS = 0;
}
