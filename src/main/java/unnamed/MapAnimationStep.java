package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;

/**
 * A map animation's settings: the map flies to the user's location (any kind but 11), the route
 * overlay follows a navigation status (11) (moved from CallbackDispatcher's animation cases, its
 * default and 11).
 */
public final class MapAnimationStep implements SelneRexRenderer.AnimateCallback {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MapAnimationStep(final Object target, final Object arg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run(final GLMapAnimation glMapAnimation) {
        final int kind = this.kind;
        final Object arg = this.arg;
        final Object target = this.target;
        switch (kind) {
            // Covers every kind not listed below: recentres the map on the stored location.
            default: {
                final SelneRexRenderer selneRexRenderer = (SelneRexRenderer)target;
                final LocationHolder locationHolder = (LocationHolder)arg;
                glMapAnimation.getClass();
                glMapAnimation.setFlyToMode(2);
                selneRexRenderer.setMapGeoCenterLatLon(locationHolder.location.getLatitude(), locationHolder.location.getLongitude());
                return;
            }
            case 11: {
                final MapOverlayManager mapOverlayManager = (MapOverlayManager)target;
                final NavigationStatus navigationStatus = (NavigationStatus)arg;
                glMapAnimation.getClass();
                final RouteTrackRenderer balloonLayer = mapOverlayManager.routeOverlay;
                if (balloonLayer != null) {
                    balloonLayer.updateVisibility(navigationStatus);
                }
                return;
            }
        }
    }
}
