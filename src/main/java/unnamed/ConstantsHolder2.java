/*
 * Exposes defaultFlags, which is always 0. Loading the class also reads SharedBindings.bottomBar,
 * which initializes that class.
 */
package unnamed;

public abstract class ConstantsHolder2 {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        BottomBarBinding bottomBar = SharedBindings.bottomBar;
    }
}
