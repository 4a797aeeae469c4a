package unnamed;

import globus.glmap.GLMapImage;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;

/**
 * A bookmark lifted by a long press (DefaultMode.onMapLongPress): the balloon image that stands in
 * for its hidden marker, the bookmark's id and marker object, and the image's offset. The map
 * fragment holds it as its pending balloon until a touch drops it.
 */
public final class BalloonCallback {
    public final GLMapImage image;
    public final SelneRexRenderer renderer;
    public final String bookmarkId;
    public final MapOverlayManager controller;
    public final int offsetX;
    public final int offsetY;
    public final GLMapVectorObject marker;

    public BalloonCallback(GLMapImage image, SelneRexRenderer renderer, String bookmarkId, MapOverlayManager controller,
            int offsetX, int offsetY, GLMapVectorObject marker) {
        this.image = image;
        this.renderer = renderer;
        this.bookmarkId = bookmarkId;
        this.controller = controller;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.marker = marker;
    }
}
