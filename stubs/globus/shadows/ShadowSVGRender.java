/*
 * Takes width and height from the svg tag, else viewBox's last two numbers; a size not above zero
 * gives null, otherwise a blank bitmap of at least 1×1.
 */
package globus.shadows;

import android.graphics.Bitmap;
import android.graphics.RectF;

import globus.glmap.SVGRender;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the map SDK's native SVG renderer: an image gets the size
 * its svg element declares (width/height, else the viewBox), scaled by the transform's rectangle;
 * nothing is drawn into it.
 */
@Implements(value = SVGRender.class, isInAndroidSdk = false)
public class ShadowSVGRender {
    private static final Pattern WIDTH = Pattern.compile("<svg[^>]*?\\swidth=\"([0-9.]+)");
    private static final Pattern HEIGHT = Pattern.compile("<svg[^>]*?\\sheight=\"([0-9.]+)");
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox=\"[-0-9.]+[ ,]+[-0-9.]+[ ,]+([0-9.]+)[ ,]+([0-9.]+)");

    @Implementation
    protected static Bitmap render(byte[] data, SVGRender.Transform transform) {
        String svg = new String(data, StandardCharsets.UTF_8);
        Matcher box = VIEW_BOX.matcher(svg);
        boolean hasBox = box.find();
        float width = size(WIDTH.matcher(svg), hasBox ? Float.parseFloat(box.group(1)) : 0);
        float height = size(HEIGHT.matcher(svg), hasBox ? Float.parseFloat(box.group(2)) : 0);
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

    private static float size(Matcher matcher, float fallback) {
        return matcher.find() ? Float.parseFloat(matcher.group(1)) : fallback;
    }
}
