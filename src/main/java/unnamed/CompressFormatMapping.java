/*
 * Maps each Bitmap.CompressFormat ordinal to a small switch number: JPEG to 1, PNG to 2, WEBP to
 * 3, and any other format to 0. Each entry is filled in its own try block, so a constant missing
 * at runtime leaves its slot at 0 instead of failing class loading.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class CompressFormatMapping {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] iArr = new int[Bitmap.CompressFormat.values().length];
        try {
            iArr[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Bitmap.CompressFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Bitmap.CompressFormat.WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$android$graphics$Bitmap$CompressFormat = iArr;
    }
}
