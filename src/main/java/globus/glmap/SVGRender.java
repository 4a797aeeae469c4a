/*
 * Turns SVG data into Bitmaps through a native renderer that is given a Transform for colors and
 * rectangles. The asset overload reads the whole file into memory before the native call. The
 * factory methods build Transforms that tint colors by overlay-blending them with a base color,
 * scale rectangles, or do both.
 */
package globus.glmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import java.io.InputStream;

public class SVGRender {

    public interface Transform {
        int transformColor(int color);
        RectF transformRect(RectF rect);
    }

    public static native Bitmap render(byte[] data, Transform transform);

    /**
     * Returns null instead of throwing when opening, reading or rendering fails, after logging the
     * message; try-with-resources closes the stream either way.
     */
    public static Bitmap render(AssetManager assetManager, String fileName, Transform transform) {
        try (InputStream is = assetManager.open(fileName)) {
            return render(GLMapUtils.readAllBytes(is), transform);
        } catch (Exception ex) {
            Log.v("SVGRender", "svg loading failed:" + ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    public static Transform transform(final int baseColor)
    {
        return new Transform() {
            @Override
            public int transformColor(int color) {
                return overlayBlend(baseColor, color);
            }
            @Override
            public RectF transformRect(RectF rect) {
                return rect;
            }
        };
    }

    public static Transform transform(final double scale)
    {
        return new SVGRender.Transform() {
            @Override
            public int transformColor(int color) {
                return color;
            }
            @Override
            public RectF transformRect(RectF rect) {
                // Scales the given rect in place and returns it, so the caller's RectF changes
                // too; scale 2 turns (0,0,24,24) into (0,0,48,48).
                rect.top *= scale;
                rect.bottom *= scale;
                rect.left *= scale;
                rect.right *= scale;
                return rect;
            }
        };
    }

    public static Transform transform(final double scale, final int baseColor)
    {
        return new SVGRender.Transform() {
            @Override
            public int transformColor(int color) {
                return overlayBlend(baseColor, color);
            }
            @Override
            public RectF transformRect(RectF rect) {
                // Scales in place as the scale-only transform does, combined with the base-color
                // tint.
                rect.top *= scale;
                rect.bottom *= scale;
                rect.left *= scale;
                rect.right *= scale;
                return rect;
            }
        };
    }

    public static native int overlayBlend(int backColor, int frontColor);
}
