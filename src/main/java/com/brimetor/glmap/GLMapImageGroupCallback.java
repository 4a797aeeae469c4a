/*
 * Supplies an image group's content: each image has a position and a variant index, and each
 * variant has a bitmap and an offset.
 */
package com.brimetor.glmap;

import android.graphics.Bitmap;

public interface GLMapImageGroupCallback {
    void updateStarted();
    void updateFinished();

    int getImagesCount();
    int getImageVariantsCount();
    MapPoint getImagePos(int i);
    int getImageIndex(int i);
    Bitmap getImageVariantBitmap(int index);
    MapPoint getImageVariantOffset(int index);
}
