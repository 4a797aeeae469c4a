/*
 * Sets up one map animation for SelneRexRenderer, choosing by kind what it changes. By default it
 * flies to the user's location. Kind 11 updates the route overlay for a navigation status, 12
 * flies to a point, 13 shrinks a marker and its label to 0.01 scale, and 14 grows them back to
 * 1.0. target and arg are cast differently for each kind, so whoever creates this must pair them
 * with the matching kind or a ClassCastException follows.
 */
package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapLabel;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * The map animations' settings (moved from CallbackDispatcher's animation cases): the map flies to
 * the user's location (any kind not listed), the route overlay follows a navigation status (11);
 * the selected bookmark marker's animations of MapOverlayManager: 12 flies the map to the
 * bookmark's new place, 13 shrinks the marker and its label away, 14 grows them back to full size.
 */
public final class DrawableAnimation implements SelneRexRenderer.AnimateCallback {
    public final int kind;
    public final Object arg;
    public final Object target;

    public DrawableAnimation(final Object target, final Object arg, final int kind) {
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
            default: {
                final SelneRexRenderer selneRexRenderer = (SelneRexRenderer)target;
                final LocationHolder locationHolder = (LocationHolder)arg;
                // getClass() is used only to throw NullPointerException early if no animation was
                // passed.
                glMapAnimation.getClass();
                glMapAnimation.setFlyToMode(2);
                // The centre is read from the holder's location at the time the animation runs,
                // not when this object was built.
                selneRexRenderer.setMapGeoCenterLatLon(locationHolder.location.getLatitude(), locationHolder.location.getLongitude());
                return;
            }
            case 11: {
                final MapOverlayManager mapOverlayManager = (MapOverlayManager)target;
                final NavigationStatus navigationStatus = (NavigationStatus)arg;
                glMapAnimation.getClass();
                final RouteTrackRenderer balloonLayer = mapOverlayManager.routeOverlay;
                // Without a route overlay the status is dropped and the animation changes nothing.
                if (balloonLayer != null) {
                    balloonLayer.updateVisibility(navigationStatus);
                }
                return;
            }
            case 12: {
                final MapOverlayManager mapOverlayManager2 = (MapOverlayManager)target;
                final MapPoint mapPoint2 = (MapPoint)arg;
                glMapAnimation.getClass();
                glMapAnimation.setFlyToMode(2);
                mapOverlayManager2.renderer.setMapCenter(mapPoint2);
                return;
            }
            case 14: {
                // Here target must be a GLMapImage or the cast throws; the label may be null. Case
                // 13, by contrast, accepts any draw object and scales it only if it is an image.
                final GLMapDrawable drawable = (GLMapImage)target;
                final GLMapDrawable drawable2 = (GLMapLabel)arg;
                glMapAnimation.getClass();
                // Cases 13 and 14 share the 0.25 duration, so shrinking and growing take the same
                // time.
                glMapAnimation.setDuration(0.25);
                drawable.setScale(1.0);
                if (drawable2 != null) {
                    drawable2.setScale(1.0);
                }
                return;
            }
            case 13: {
                final GLMapDrawObject glMapDrawObject = (GLMapDrawObject)target;
                final GLMapLabel glMapLabel = (GLMapLabel)arg;
                glMapAnimation.getClass();
                glMapAnimation.setDuration(0.25);
                GLMapImage glMapImage = null;
                if (glMapDrawObject instanceof GLMapImage) {
                    glMapImage = (GLMapImage)glMapDrawObject;
                }
                if (glMapImage != null) {
                    // 0.01 is the scale that case 14 later returns to 1.0.
                    glMapImage.setScale(0.01);
                }
                if (glMapLabel != null) {
                    glMapLabel.setScale(0.01);
                }
                return;
            }
        }
    }
}
