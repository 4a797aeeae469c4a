package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;

/** Turns the map to {@link #angle} degrees (kind 0: the compass in tracking mode 3). */
public final class AngleAnimation implements SelneRexRenderer.AnimateCallback {
    public final float angle;
    public final int kind;
    public final MapOverlayManager controller;

    public AngleAnimation(float angle, int kind, MapOverlayManager controller) {
        this.angle = angle;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run(GLMapAnimation animation) {
        controller.renderer.setMapAngle(angle);
    }
}
