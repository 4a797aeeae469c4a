/*
 * Loads image assets as bitmaps. SVG files are rendered by native code at the stored screenScale,
 * and other formats are decoded with BitmapFactory and copied into a new ARGB_8888 bitmap.
 * screenScale is either given directly or derived from a display's scaled density. A failed load
 * is logged and returns null.
 */
package globus.glmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.InputStream;

public class ImageManager {
    private final AssetManager assetManager;
    public  float screenScale;

    public ImageManager(final AssetManager assetManager, final float screenScale) {
        this.assetManager = assetManager;
        this.screenScale = screenScale;
    }

    public ImageManager(final AssetManager assetManager, final Display display) {
        this.assetManager = assetManager;

        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Rounds to the nearest half: a scaledDensity of 2.625 gives 5.25, which rounds to 5 and
        // halves to 2.5.
        screenScale = (Math.round(metrics.scaledDensity*2.0f))/2.0f;
        Log.w("ImageManager", String.format("Density %f (dpi=%d, scale=%f)", metrics.density, metrics.densityDpi, metrics.scaledDensity));
    }

    private native Bitmap renderSVG(final byte[] data, final float density, final float scale, final int id);

    public Bitmap open(String path, float scale, int id) {
        // The extension test ignores case, so "icon.SVG" is rendered as SVG as well.
        final int res = android.webkit.MimeTypeMap.getFileExtensionFromUrl(path).equalsIgnoreCase("svg") ? 1 : 0;
        if (res!=0) {
            try {
                InputStream is = assetManager.open(path);
                final byte[] data = new byte[is.available()];
                is.read(data);
                is.close();

                // Hands the native renderer the raw file bytes together with the stored screen
                // scale, the caller's scale and its id.
                final Bitmap bitmap = renderSVG(data, screenScale, scale, id);
                return bitmap;
            } catch (Exception e) {
                Log.v("ImageManager", "svg loading failed:"+e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                InputStream is = assetManager.open(path);
                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();

                // If the stream cannot be decoded, decodeStream returns null, and the exception
                // thrown here is caught below.
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();
                final int[] pixels = new int[width * height];

                // The pixels are copied out before recycle, and the new bitmap built from them is
                // always ARGB_8888, whatever config decoding chose.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                bitmap.recycle();
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                Log.v("ImageManager", "loading failed:"+e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached only after an exception has been caught in one of the branches.
        return null;
    }
}
