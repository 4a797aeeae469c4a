/*
 * Supplies a GLMapImageGroup with counts, variant bitmaps and offsets, image positions and
 * indexes, and receives update start and finish calls.
 */
package com.selnerex;

import android.graphics.Bitmap;

public interface GLMapImageGroupCallback {
    int getImagesCount();

    int getImageVariantsCount();

    Bitmap getImageVariantBitmap(int variant);

    MapPoint getImagePos(int index);

    MapPoint getImageVariantOffset(int variant);

    int getImageIndex(int index);

    void updateStarted();

    void updateFinished();
}
