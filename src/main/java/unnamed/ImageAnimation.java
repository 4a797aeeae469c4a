package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapImage;
import globus.glmap.SelneRexRenderer;

/**
 * The long-pressed bookmark's balloon (DialogProgressUpdater's case 1 starts it once the marker is
 * hidden): the image lifts 20 px off its point, so the bookmark can be dragged.
 */
public final class ImageAnimation implements SelneRexRenderer.AnimateCallback {
    public final int offsetX;
    public final int offsetY;
    public final GLMapImage image;
    public final SelneRexRenderer renderer;

    public ImageAnimation(int offsetX, int offsetY, GLMapImage image, SelneRexRenderer renderer) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.image = image;
        this.renderer = renderer;
    }

    @Override
    public void run(GLMapAnimation animation) {
        animation.setOffset(image, (short) offsetX, (short) (offsetY + 20));
    }
}
