package globus.shadows;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import globus.glmap.SVGRender;

/**
 * Robolectric shadow standing in for the SDK's native SVG renderer: the image gets the size the
 * SVG declares (width/height, else its viewBox), passed through the transform's rect; drawing
 * stays plain, so the bitmap is blank.
 */
@Implements(value = SVGRender.class, isInAndroidSdk = false)
public class ShadowSVGRender {
    private static final Pattern WIDTH = Pattern.compile("<svg[^>]*\\swidth=\"([0-9.]+)");
    private static final Pattern HEIGHT = Pattern.compile("<svg[^>]*\\sheight=\"([0-9.]+)");
    private static final Pattern VIEW_BOX = Pattern.compile("<svg[^>]*\\sviewBox=\"[-0-9.]+[ ,]+[-0-9.]+[ ,]+([0-9.]+)[ ,]+([0-9.]+)");

    @Implementation
    protected static Bitmap render(byte[] data, SVGRender.Transform transform) {
        String svg = new String(data, StandardCharsets.UTF_8);
        float width = size(WIDTH, svg, 1);
        float height = size(HEIGHT, svg, 1);
        if (width <= 0 || height <= 0) {
            width = size(VIEW_BOX, svg, 1);
            height = size(VIEW_BOX, svg, 2);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, width, height);
        if (transform != null) {
            rect = transform.transformRect(rect);
        }
        return Bitmap.createBitmap(Math.max(1, Math.round(rect.width())), Math.max(1, Math.round(rect.height())),
                Bitmap.Config.ARGB_8888);
    }

    private static float size(Pattern pattern, String svg, int group) {
        Matcher m = pattern.matcher(svg);
        return m.find() ? Float.parseFloat(m.group(group)) : -1;
    }
}
