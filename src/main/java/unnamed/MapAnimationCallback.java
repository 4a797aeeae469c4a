/*
 * Applies a camera move to the map renderer inside an animation. It sets the origin and center,
 * then zoom and rotation when given, in either fly-to mode or a fixed one-second transition, and
 * tilts the map when the navigation tilt setting is on.
 */
package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;

public final class MapAnimationCallback implements SelneRexRenderer.AnimateCallback {
    public final SelneRexRenderer renderer;
    public final float originX;
    public final float originY;
    public final boolean flyTo;
    public final MapPoint center;
    public final double zoom;
    public final int angleMode;
    public final float angle;

    public MapAnimationCallback(SelneRexRenderer renderer, float f, float f2, boolean z, MapPoint point, double d, int i, float f3) {
        this.renderer = renderer;
        this.originX = f;
        this.originY = f2;
        this.flyTo = z;
        this.center = point;
        this.zoom = d;
        this.angleMode = i;
        this.angle = f3;
    }

    @Override
    public final void run(GLMapAnimation glMapAnimation) {
        glMapAnimation.getClass();
        this.renderer.setMapOrigin(this.originX, this.originY);
        if (this.flyTo) {
            glMapAnimation.setFlyToMode(2);
            this.renderer.setMapCenter(this.center);
            // Math.abs(x) <= Double.MAX_VALUE is false for NaN and both infinities, so a
            // non-finite zoom leaves the current zoom alone.
            if (Math.abs(this.zoom) <= Double.MAX_VALUE) {
                this.renderer.setMapZoom(this.zoom);
            }
            // angleMode 1 turns rotation on, and the same finiteness test guards the angle.
            if (this.angleMode == 1 && Math.abs(this.angle) <= Float.MAX_VALUE) {
                this.renderer.setMapAngle(this.angle);
            }
        } else {
            glMapAnimation.setDuration(1.0d);
            glMapAnimation.setTransition(1);
            this.renderer.setMapCenter(this.center);
            // Small zoom changes are skipped: at a current zoom of 15.0, a target of 15.1 is
            // ignored while 15.3 is applied.
            if (Math.abs(this.zoom) <= Double.MAX_VALUE && Math.abs(this.zoom - this.renderer.getMapZoom()) > 0.2d) {
                this.renderer.setMapZoom(this.zoom);
            }
            // Likewise, the angle is applied only when the angleDelta between the target and
            // current angles is above 0.1.
            if (this.angleMode == 1 && Math.abs(this.angle) <= Float.MAX_VALUE && Math.abs(MapUtils.angleDelta(this.angle, this.renderer.getMapAngle())) > 0.1f) {
                this.renderer.setMapAngle(this.angle);
            }
        }
        if (AppSettings.INSTANCE.getTiltMapInNavigation()) {
            // Pitch is set to 20 in both modes whenever tilting is enabled.
            this.renderer.setMapPitch(20.0f);
        }
    }
}
