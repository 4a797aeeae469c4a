/*
 * Adapts an Android Magnifier to MagnifierControl. show unpacks two floats from one packed long,
 * and getSize packs the width and height into one long.
 */
package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements MagnifierControl {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    @Override
    public void show(float zoom, long sourcePoint, long magnifierCenter) {
        // The high 32 bits of sourcePoint hold the raw bits of the first float and the low 32 bits
        // hold the second. The two are passed to Magnifier.show as the source center coordinates.
        float widthInDp = (float) (Float.intBitsToFloat((int) (sourcePoint >> 32)));
        float heightInDp = (float) (Float.intBitsToFloat((int) (sourcePoint & 0xFFFFFFFFL)));

        this.magnifier.show(widthInDp, heightInDp);
    }

    public final void dismiss() {
        this.magnifier.dismiss();
    }

    public final long getSize() {
        long width = this.magnifier.getWidth();
        long height = this.magnifier.getHeight();

        // Width goes in the high half and height in the low half, e.g. 100 by 50 gives (100 << 32)
        // | 50.
        return width << 32 | (height & 0xFFFFFFFFL);
    }

    public final void update() {
        this.magnifier.update();
    }
}
