package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.SelneRexRenderer;

/**
 * The car map's fling (AndroidAutoScreen.onFling): the map slows down from the host's fling
 * speed, as the map view's gestures do (GLMapGesturesDetector.onFling). The speed is converted in
 * the screen's scratch point.
 */
public final class FlingAnimationTask implements SelneRexRenderer.AnimateCallback {
    public final SelneRexRenderer renderer;
    public final float speedX;
    public final float speedY;
    public final AndroidAutoScreen screen;

    public FlingAnimationTask(SelneRexRenderer renderer, float speedX, float speedY, AndroidAutoScreen screen) {
        this.renderer = renderer;
        this.speedX = speedX;
        this.speedY = speedY;
        this.screen = screen;
    }

    @Override
    public final void run(GLMapAnimation animation) {
        animation.decelerate(renderer.convertDisplayDeltaToInternal(speedX, speedY, screen.scrollDeltaPoint));
    }
}
