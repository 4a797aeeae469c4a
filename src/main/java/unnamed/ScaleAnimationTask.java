package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;

/**
 * The car map's pinch (AndroidAutoScreen.onScale, the host's focus point and scale factor): the
 * map scales around the focus point at once, as the map view's gestures do
 * (GLMapGesturesDetector.onZoom). The focus is converted in the screen's scratch point.
 */
public final class ScaleAnimationTask implements SelneRexRenderer.AnimateCallback {
    public final SelneRexRenderer renderer;
    public final float focusX;
    public final float focusY;
    public final AndroidAutoScreen screen;
    public final float scaleFactor;

    public ScaleAnimationTask(SelneRexRenderer renderer, float focusX, float focusY, AndroidAutoScreen screen, float scaleFactor) {
        this.renderer = renderer;
        this.focusX = focusX;
        this.focusY = focusY;
        this.screen = screen;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final void run(GLMapAnimation animation) {
        animation.setTransition(GLMapAnimation.None);
        animation.setFocusPoint(renderer.convertDisplayToInternal(focusX, focusY, screen.scrollCenterPoint));
        renderer.setMapScale(renderer.getMapScale() * scaleFactor);
    }
}
