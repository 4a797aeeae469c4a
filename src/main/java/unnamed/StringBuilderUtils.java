package unnamed;

import java.io.File;

/** Of the helpers the renamer named StringBuilderUtils, what the settings screen calls. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** The file of a bitmap cache entry (BitmapCache's folder). */
    public static File resolvePath(String name) {
        return new File(BitmapCache.cacheDir, name);
    }
}
