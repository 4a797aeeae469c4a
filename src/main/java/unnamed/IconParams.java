package unnamed;

import android.graphics.RectF;

import globus.glmap.SVGRender;

/**
 * How an SVG icon is drawn: its scale, the colour it is blended over (0 keeps the icon's own
 * colours) and whether it is drawn for a large screen. Rendered icons are cached by cacheKey.
 */
public class IconParams implements SVGRender.Transform {
    public final float scale;
    public final int color;
    public final boolean highlight;

    public IconParams(float scale, int color, boolean highlight) {
        this.scale = scale;
        this.color = color;
        this.highlight = highlight;
    }

    /** The cache key of the icon named name drawn with these parameters. */
    public final String cacheKey(String name) {
        return name + "-" + scale + "-" + color + "-" + highlight;
    }

    @Override
    public int transformColor(int color) {
        return this.color == 0 ? color : SVGRender.overlayBlend(this.color, color);
    }

    @Override
    public RectF transformRect(RectF rect) {
        rect.top *= scale;
        rect.bottom *= scale;
        rect.left *= scale;
        rect.right *= scale;
        return rect;
    }
}
