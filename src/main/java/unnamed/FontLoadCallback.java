/*
 * Font retrieval callback tied to one ProviderHolder. On success or failure it clears the pending
 * flag of the holder's TypefaceState, but only while not cancelled and only if that state matches
 * the typeface checked.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends CollectionUtils {
    public boolean cancelled;
    public final ProviderHolder holder;
    public final Typeface typeface;

    public FontLoadCallback(ProviderHolder providerHolder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = providerHolder;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!this.cancelled && ((TypefaceState) this.holder.provider).isSameTypeface(this.typeface)) {
            ((TypefaceState) this.holder.provider).setPending(false);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // Success checks the retrieved typeface, while failure checks the typeface given at
        // construction.
        if (!this.cancelled && ((TypefaceState) this.holder.provider).isSameTypeface(typeface)) {
            ((TypefaceState) this.holder.provider).setPending(false);
        }
    }
}
