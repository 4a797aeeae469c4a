package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's bitmap cache: rendered icons and the profile picture by key, in memory (an LruCache
 * sized by bitmap bytes) and as PNG files under the cache folder, once {@link #init} named it.
 * profilePictureDir and profilePictureCache are the same folder and cache under the names other
 * callers use.
 */
public final class BitmapCache {
    private static final String TAG = "BitmapCache";

    public static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    public static final LruCache<String, Bitmap> profilePictureCache = memoryCache;
    public static File cacheDir;
    public static File profilePictureDir;

    private BitmapCache() {
    }

    /** Names the disk folder: "bitmaps" in the app's cache dir. */
    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "bitmaps");
        dir.mkdirs();
        cacheDir = dir;
        profilePictureDir = dir;
    }

    /** The bitmap for key: from memory, else from its file (then kept in memory); null if neither. */
    public static Bitmap get(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null && cacheDir != null) {
            File file = new File(cacheDir, key);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap getCachedBitmap(String key) {
        return get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    /** Writes the bitmap as PNG to its file; without a cache folder nothing is written. */
    public static void store(String key, Bitmap bitmap) {
        File dir = cacheDir;
        if (dir == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "Could not store " + key, e);
        }
    }

    public static void save(String key, Bitmap bitmap) {
        store(key, bitmap);
    }
}
