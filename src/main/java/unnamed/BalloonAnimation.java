package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapImage;
import globus.glmap.SelneRexRenderer;

/**
 * Runs once the bookmark layer hid the long-pressed marker: the balloon image that stands in for
 * it shows and lifts 20 px off its point, so the bookmark can be dragged.
 */
public final class BalloonAnimation implements Runnable, SelneRexRenderer.AnimateCallback {
    public final int offsetX;
    public final int offsetY;
    public final GLMapImage image;
    public final SelneRexRenderer renderer;

    public BalloonAnimation(int offsetX, int offsetY, GLMapImage image, SelneRexRenderer renderer) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.image = image;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        image.setHidden(false);
        renderer.animate(this);
    }

    @Override
    public void run(GLMapAnimation animation) {
        animation.setOffset(image, (short) offsetX, (short) (offsetY + 20));
    }
}
