package globus.shadows;

import globus.glmap.MapPoint;

/**
 * Part of the map SDK's native stand-in: what a draw object (drawable, label, track, layer)
 * holds. Nothing is drawn; the values are kept so they can be read back.
 */
public final class DrawData {
    int drawOrder;
    boolean hidden;
    MapPoint position = new MapPoint();
    float angle;
    double scale = 1;
    MapPoint offset = new MapPoint();
    boolean rotatesWithMap;
    int width, height;
    String text;
    Object data;

    DrawData(int drawOrder) {
        this.drawOrder = drawOrder;
    }
}
