package globus.glmap;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's missing GLMapLineArrow: an arrow drawn along a part of a line (the
 * next turn of a route). It keeps its line and style; nothing is drawn.
 */
public class GLMapLineArrow extends GLMapDrawable {
    private GLMapVectorStyle style;
    private Bitmap arrowBitmap;
    private MapPoint[] line;
    private int startIndex;

    public GLMapLineArrow(int drawOrder) {
        super(drawOrder);
    }

    public void setLineStyle(GLMapVectorStyle style, Bitmap arrowBitmap) {
        this.style = style;
        this.arrowBitmap = arrowBitmap;
    }

    public void setLine(MapPoint[] line, int startIndex) {
        this.line = line;
        this.startIndex = startIndex;
    }
}
