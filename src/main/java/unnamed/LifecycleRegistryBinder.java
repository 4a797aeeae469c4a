package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;

/** Of the helpers the renamer named LifecycleRegistryBinder, what the settings screen calls. */
public final class LifecycleRegistryBinder {
    private LifecycleRegistryBinder() {
    }

    /**
     * The picture stored in file, scaled to a square of the dimension sizeRes and, when round, cut
     * to a circle; null when there is no such picture.
     */
    public static Bitmap loadBitmap(Context context, File file, int sizeRes, boolean round) {
        Bitmap stored = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (stored == null) {
            return null;
        }
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Bitmap scaled = Bitmap.createScaledBitmap(stored, size, size, true);
        if (!round) {
            return scaled;
        }
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
