package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapImage;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * The track's snap marker moving to a new point: the marker takes the point's colour and slides
 * there in the renderer's animation.
 */
public final class MarkerMoveAnimation implements SelneRexRenderer.AnimateCallback {
    public final GLMapDrawObject marker;
    public final MapPoint point;
    public final int color;

    public MarkerMoveAnimation(GLMapDrawObject marker, MapPoint point, int color) {
        this.marker = marker;
        this.point = point;
        this.color = color;
    }

    @Override
    public void run(GLMapAnimation animation) {
        ((GLMapImage) marker).setTint(color);
        animation.setPosition((GLMapDrawable) marker, point);
    }
}
