/*
 * Computes the insets the map renderer keeps clear. It takes the fragment's overlay insets at the
 * renderer's screen scale and, unless the screen is full screen, raises them to the manager's
 * default insets.
 */
package unnamed;

import androidx.core.graphics.Insets;

import kotlin.jvm.functions.Function0;

/** The area of a map screen's map that its renderer keeps clear (moved from LambdaDispatcher2 case 19). */
public final class MapInsetsProvider implements Function0<Insets> {
    public final Object first;
    public final Object second;

    public MapInsetsProvider(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Insets invoke() {
        Object first = this.first;
        Object second = this.second;
                // The fields are held as Object and cast here, so first must be a MapBaseFragment
                // and second a MapOverlayManager, or invoke throws ClassCastException.
                MapBaseFragment fragment = (MapBaseFragment) first;
                MapOverlayManager manager = (MapOverlayManager) second;
                Insets systemInsets = fragment.computeOverlayInsets(manager.renderer.screenScale, false, false);
                // Insets.max takes the larger value on each side, so outside full screen the
                // default insets act as a floor.
                return !fragment.isFullScreen()
                        ? Insets.max(systemInsets, manager.defaultInsets)
                        : systemInsets;
    }
}
