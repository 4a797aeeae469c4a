/*
 * Renderer animation step that keeps the focus point on the current map centre and moves the zoom
 * by a fixed delta, rounded to a whole level.
 */
package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;

public final class ZoomAnimationCallback implements SelneRexRenderer.AnimateCallback {

    public final SelneRexRenderer renderer;
    public final double zoomDelta;

    public ZoomAnimationCallback(SelneRexRenderer selneRex, double zoomIncrement) {
        this.renderer = selneRex;
        this.zoomDelta = zoomIncrement;
    }

    @Override
    public final void run(GLMapAnimation glMapAnimation) {
        SelneRexRenderer renderer = this.renderer;
        glMapAnimation.setFocusPoint(renderer.getMapCenter());
        // Example: zoom 12.4 with delta 1 gives 13.4, which rint turns into 13.0; rint rounds
        // exact halves to even, so 12.5 becomes 12.
        double roundedZoom = Math.rint(renderer.getMapZoom() + this.zoomDelta);
        renderer.setMapZoom(roundedZoom);
    }
}
