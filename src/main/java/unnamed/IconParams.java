package unnamed;

import android.graphics.RectF;

import globus.glmap.SVGRender;

/**
 * How an SVG icon is drawn: at {@link #size} (density times scale; half as large again on large
 * screens, {@link #largeScreen}) and, unless {@link #color} is 0, blended over that colour.
 */
public class IconParams implements SVGRender.Transform {
    public final float size;
    public final int color;
    public final boolean largeScreen;

    public IconParams(float size, int color, boolean largeScreen) {
        this.size = size;
        this.color = color;
        this.largeScreen = largeScreen;
    }

    private float scale() {
        return largeScreen ? size * 1.5f : size;
    }

    /** The bitmap cache's key of the icon [name] drawn with these parameters. */
    public String cacheKey(String name) {
        return name + "-" + Math.round(scale() * 100f) + "-" + Integer.toHexString(color);
    }

    /** The marker image's key of the icon [name] drawn with these parameters. */
    public String keyFor(String name) {
        return cacheKey(name);
    }

    @Override
    public int transformColor(int c) {
        return color == 0 ? c : SVGRender.overlayBlend(color, c);
    }

    @Override
    public RectF transformRect(RectF rect) {
        float scale = scale();
        rect.left *= scale;
        rect.top *= scale;
        rect.right *= scale;
        rect.bottom *= scale;
        return rect;
    }
}
