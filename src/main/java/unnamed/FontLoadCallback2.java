/*
 * Relays font-loading results to a FontOwner by setting its failed flag and notifying the callback
 * held through owner.callbackRef.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback2 extends CollectionUtils {
    public final FontOwner owner;

    public FontLoadCallback2(FontOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        FontOwner owner = this.owner;
        owner.failed = true;
        // callbackRef can yield null, in which case only the flag changes and no one is notified.
        FontCallback cb = (FontCallback) owner.callbackRef.get();
        if (cb != null) {
            cb.notifyFinished();
        }
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean cached) {
        // A cached result does nothing; only an uncached one updates the owner and notifies.
        if (!cached) {
            FontOwner owner = this.owner;
            owner.failed = true;
            FontCallback cb = (FontCallback) owner.callbackRef.get();
            if (cb != null) {
                cb.notifyFinished();
            }
        }
    }
}
