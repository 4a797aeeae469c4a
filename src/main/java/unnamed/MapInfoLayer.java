package unnamed;

import android.graphics.Paint;

import globus.glmap.GLMapScaleRuler;
import globus.glmap.SelneRexRenderer;

/**
 * The text under the map's scale ruler: the default mode shows the centre's coordinates, zoom and
 * elevation and the azimuth and distance from the fix there. The ruler draws it; this layer also
 * tells whether a tap (px in the map view) falls on it.
 */
public final class MapInfoLayer {
    /** The text's size in sp. */
    private static final float TEXT_SIZE = 12.0f;

    public final SelneRexRenderer renderer;
    public final GLMapScaleRuler ruler;

    public MapInfoLayer(SelneRexRenderer renderer, GLMapScaleRuler ruler) {
        this.renderer = renderer;
        this.ruler = ruler;
    }

    /** Empty text shows none. */
    public void setBottomText(String text) {
        ruler.setBottomText(text == null || text.isEmpty() ? null : text);
    }

    /**
     * The text's lines stack upwards from the ruler's bottom offset; a bottom-centre ruler centres
     * them, a bottom-left or bottom-right one aligns them to its side. A hidden ruler shows no text.
     */
    public boolean hitTestBottomText(float x, float y) {
        String text = ruler.getBottomText();
        int placement = ruler.getPlacement();
        if (text == null || placement < SelneRexRenderer.GLMapPlacement.BottomLeft
                || placement > SelneRexRenderer.GLMapPlacement.BottomRight) {
            return false;
        }
        float scale = renderer.screenScale;
        Paint paint = new Paint();
        paint.setTextSize(TEXT_SIZE * scale);
        String[] lines = text.split("\n");
        float width = 0.0f;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float bottom = renderer.surfaceHeight - ruler.getOffsetY() * scale;
        float top = bottom - lines.length * paint.getFontSpacing();
        float left;
        if (placement == SelneRexRenderer.GLMapPlacement.BottomLeft) {
            left = ruler.getOffsetX() * scale;
        } else if (placement == SelneRexRenderer.GLMapPlacement.BottomRight) {
            left = renderer.surfaceWidth - ruler.getOffsetX() * scale - width;
        } else {
            left = (renderer.surfaceWidth - width) / 2.0f;
        }
        return x >= left && x <= left + width && y >= top && y <= bottom;
    }
}
